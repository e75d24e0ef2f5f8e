/*
 * Bundles the resend OTP button so it can travel as one value.
 */
package com.login.model

import android.widget.Button

data class LIBLoginBottomSheetVerifyOtpView(
    val btnResendOtp: Button,
)
