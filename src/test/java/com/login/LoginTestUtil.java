/*
 * Drives the login flow in tests. startLoginSdk loads the config, waits for it and then builds the
 * LoginSdk. signIn opens the sign-in screen from a host, types the number, reads the OTP the stub
 * server recorded for that number, enters it and waits for the screen to finish. signIn calls
 * LoginSdk.getInstance() with no arguments, so the shown tests call startLoginSdk before it.
 */
package com.login;

import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.config.R;
import com.config.config.ConfigManager;
import com.google.gson.JsonElement;
import com.otpview.OTPTextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The app's start as far as login goes (config, LoginSdk), and a sign-in on the sign-in screen by
 * mobile number and the OTP the stub server sent.
 */
public final class LoginTestUtil {

    private LoginTestUtil() {
    }

    public static LoginSdk startLoginSdk() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigManager configManager = ConfigManager.getInstance(app, "code-1", "enc-1", false);
        configManager.loadConfig();
        // Blocks until the config has loaded, so LoginSdk is built only after the config has
        // arrived.
        await(configManager::isConfigLoaded);
        return LoginSdk.getInstance(app, configManager);
    }

    /**
     * The sign-in screen that LoginSdk started from the host.
     */
    public static LoginActivity nextLoginScreen(Activity host) {
        // Takes the intent that openLogin left on the host's shadow and builds the sign-in screen
        // from it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    public static String requestOtp(StubServer server, LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.login_et_mobile_number)).setText(phone);
        login.findViewById(R.id.login_btn_get_otp).performClick();
        // The OTP box becoming visible is the sign that the request came back, and only then is
        // the server's otp_codes entry read.
        await(() -> login.findViewById(R.id.login_ll_otp).getVisibility() == View.VISIBLE);
        // If the server holds no code for this number, get returns null and getAsString throws.
        JsonElement code = server.data("login").getAsJsonObject().getAsJsonObject("otp_codes").get(phone);
        return code.getAsString();
    }

    public static void enterOtp(LoginActivity login, String otp) {
        ((OTPTextView) login.findViewById(R.id.otp_view)).setOTP(otp);
        login.findViewById(R.id.login_btn_verify_otp).performClick();
    }

    public static void signIn(StubServer server, Activity host, String phone) {
        LoginSdk.getInstance().openLogin(host);
        LoginActivity login = nextLoginScreen(host);
        enterOtp(login, requestOtp(server, login, phone));
        // The sign-in screen finishing is the sign that sign-in is done.
        await(login::isFinishing);
    }
}
