package com.login.authutil;

import androidx.appcompat.app.AppCompatActivity;

import com.login.listeners.LibLoginCallback;
import com.login.util.LoginAuthUtil;

/**
 * The Google and phone-number drop-ins of a screen (registered at once, as launchers must be
 * before the screen starts), and reading the OTP from the SMS that brings it.
 */
public class MobileSmsUtil {

    private final LoginAuthUtil loginAuthUtil = new LoginAuthUtil();

    public MobileSmsUtil(AppCompatActivity activity, LibLoginCallback<String> otpCallback) {
        // The launchers are registered here, so an instance must be made in the screen's onCreate,
        // as LoginActivity does.
        loginAuthUtil.register(activity);
    }

    /**
     * Stand-in for Google's SMS User Consent: this host receives no SMS, so no code is ever handed
     * to the OTP callback and the user types it.
     */
    public void startSmsUserConsent() {
    }

    /**
     * The Google button must use this instance, whose launchers were registered.
     */
    public LoginAuthUtil getLoginAuthUtil() {
        return loginAuthUtil;
    }
}
