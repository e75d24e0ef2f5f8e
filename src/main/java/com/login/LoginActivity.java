/*
 * Lets the user sign in with Google or with a mobile number confirmed by an OTP, then registers
 * that user on the login server. The OTP path has two steps that share otpPhone: sendOtp asks the
 * server to send a code and remembers the number, and verifyOtp checks the typed code against that
 * number. Both paths end in registerUser, which reports the server's answer to LoginSdk before
 * closing the screen. isResultSent keeps the back and skip paths from reporting a skip once a
 * result is out.
 */
package com.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.config.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.helper.callback.Response;
import com.login.authutil.MobileSmsUtil;
import com.login.model.LibLoginModelLoginUser;
import com.login.util.LoginNetworkManager;
import com.login.util.LoginToast;
import com.login.util.LoginUtil;
import com.otpview.OTPTextView;

import java.util.Map;

/**
 * The sign-in screen: Google (the name and e-mail of the account), or a mobile number confirmed by
 * an OTP from the login server. The signed-in user is then registered on the login server, and
 * LoginSdk tells the callbacks. Leaving the screen tells them the sign-in was skipped.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Set by LoginSdk.openLogin; true switches the titles to sign-up wording.
     */
    static final String EXTRA_SIGN_UP = "sign_up";
    /**
     * The provider names are sent as login_provider and stored by LoginSdk on success.
     */
    private static final String PROVIDER_GOOGLE = "google";
    private static final String PROVIDER_MOBILE = "mobile_otp";
    /**
     * Passed with both the send and the verify request.
     */
    private static final String HOST_OTP = "host_login_otp";

    private MobileSmsUtil mobileSmsUtil;
    private EditText etMobile;
    private OTPTextView otpView;
    private View llOtp;
    private View progressBar;
    /**
     * The number the last code was sent to. It stays null until a send succeeds, and while it is
     * null verifyOtp refuses.
     */
    private String otpPhone;
    /**
     * Set once a sign-in outcome has been reported, so onBackPressed does not also report a skip.
     */
    private boolean isResultSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_login_activity_login);
        boolean isSignUp = getIntent().getBooleanExtra(EXTRA_SIGN_UP, false);
        setTitle(isSignUp ? "Sign up" : "Login");
        ((TextView) findViewById(R.id.login_tv_title)).setText(isSignUp ? "Create your account" : "Login to your account");

        etMobile = findViewById(R.id.login_et_mobile_number);
        otpView = findViewById(R.id.otp_view);
        llOtp = findViewById(R.id.login_ll_otp);
        progressBar = findViewById(R.id.progress_bar);

        // The OTP callback fills the code boxes when a code is handed over; a null code leaves
        // them for the user to type.
        mobileSmsUtil = new MobileSmsUtil(this, (isSuccess, otp) -> {
            if (otp != null) {
                otpView.setOTP(otp);
            }
        });
        LoginSdk loginSdk = LoginSdk.getInstance();
        // Each way to sign in is hidden when LoginSdk disables it.
        findViewById(R.id.login_btn_google).setVisibility(loginSdk.isEnableGoogleLogin() ? View.VISIBLE : View.GONE);
        findViewById(R.id.login_ll_mobile).setVisibility(loginSdk.isEnableMobileLogin() ? View.VISIBLE : View.GONE);

        // The e-mail from the Google drop-in is not used here; registerUser reads uid, name and
        // e-mail from the user FirebaseAuth currently holds.
        findViewById(R.id.login_btn_google).setOnClickListener(v ->
                mobileSmsUtil.getLoginAuthUtil().openDropInUiGoogle(email -> registerUser(FirebaseAuth.getInstance().getCurrentUser(), PROVIDER_GOOGLE)));
        findViewById(R.id.login_btn_get_otp).setOnClickListener(v -> sendOtp());
        findViewById(R.id.login_btn_verify_otp).setOnClickListener(v -> verifyOtp());
        // Skip goes through onBackPressed, so a skip is reported by the same single path as the
        // back key.
        findViewById(R.id.login_tv_skip).setOnClickListener(v -> onBackPressed());
    }

    private void sendOtp() {
        String phone = etMobile.getText().toString().trim();
        // Requires exactly ten digits after trimming: "9876543210" passes, while "98765 43210" or
        // a leading "+91" fails.
        if (!phone.matches("\\d{10}")) {
            etMobile.setError("Enter your 10-digit mobile number");
            return;
        }
        showProgress(true);
        LoginNetworkManager.sendVerificationCode(this, phone, HOST_OTP, new Response.Callback<String>() {
            @Override
            public void onSuccess(String message) {
                showProgress(false);
                // The number is remembered only after the server accepted the request, so the code
                // is later verified against the number it was sent to.
                otpPhone = phone;
                llOtp.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.login_tv_otp_text)).setText("Please enter the OTP sent to " + phone);
                mobileSmsUtil.startSmsUserConsent();
            }

            @Override
            public void onFailure(Exception e) {
                showProgress(false);
                LoginToast.failure(LoginActivity.this, e.getMessage());
            }
        });
    }

    private void verifyOtp() {
        String otp = otpView.getOtp();
        // A code shorter than four characters, or any code entered before a send succeeded, only
        // marks the boxes in error.
        if (otpPhone == null || TextUtils.isEmpty(otp) || otp.length() < 4) {
            otpView.showError();
            return;
        }
        showProgress(true);
        LoginNetworkManager.verifyOtpCodeOnly(this, otpPhone, otp, HOST_OTP, new Response.Callback<String>() {
            @Override
            public void onSuccess(String message) {
                // A FirebaseUser built from the confirmed number is made the current user, because
                // registerUser reads the user from FirebaseAuth.
                FirebaseAuth.getInstance().updateCurrentUser(new FirebaseUser(null, null, otpPhone));
                registerUser(FirebaseAuth.getInstance().getCurrentUser(), PROVIDER_MOBILE);
            }

            @Override
            public void onFailure(Exception e) {
                showProgress(false);
                otpView.showError();
                LoginToast.failure(LoginActivity.this, e.getMessage());
            }
        });
    }

    /**
     * Registers the signed-in user on the login server with the profile kept so far.
     */
    private void registerUser(FirebaseUser user, String provider) {
        // With no current user, nothing is sent or reported and the screen stays open.
        if (user == null) {
            return;
        }
        showProgress(true);
        // Starts from the profile details already kept, so fields the sign-in does not supply are
        // sent unchanged. The signed-in values then overwrite theirs, with missing values sent as
        // empty strings.
        Map<String, String> params = LoginUtil.getUserDetail();
        params.put("uid", user.getUid());
        params.put("name", user.getDisplayName() != null ? user.getDisplayName() : "");
        params.put("email", user.getEmail() != null ? user.getEmail() : "");
        params.put("phone", user.getPhoneNumber() != null ? user.getPhoneNumber() : "");
        params.put("login_provider", provider);
        // The application context is passed because the request may answer after this screen is
        // gone.
        LoginNetworkManager.requestUpdateProfile(getApplicationContext(), params, null, false, new Response.Callback<LibLoginModelLoginUser>() {
            @Override
            public void onSuccess(LibLoginModelLoginUser response) {
                // Marked before finishing, so a later back press cannot add a skip.
                isResultSent = true;
                LoginSdk.getInstance().onLoginSuccess(provider);
                finish();
            }

            @Override
            public void onFailure(Exception e) {
                isResultSent = true;
                LoginToast.failure(LoginActivity.this, e.getMessage());
                // A failed registration is reported as a failed sign-in, and the screen still
                // closes.
                LoginSdk.getInstance().onLoginFailure(e);
                finish();
            }
        });
    }

    private void showProgress(boolean isShow) {
        progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Reports a skip at most once, and never after a success or failure was reported.
        if (!isResultSent) {
            isResultSent = true;
            LoginSdk.getInstance().onLoginSkipped();
        }
        super.onBackPressed();
    }
}
