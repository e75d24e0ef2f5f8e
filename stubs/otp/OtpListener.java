// Stand-in for the OTP view library's listener (otp.OtpListener), told by com.otpview.OTPTextView
// when the user types and when all digits are in.
package otp;

public interface OtpListener {
    void onInteractionListener();

    void onOTPComplete(String otp);
}
