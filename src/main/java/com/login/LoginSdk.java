package com.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.config.config.ConfigManager;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.OnLoginCallback;
import com.squareup.picasso.Picasso;

/**
 * Login state and the user's profile (kept through LoginSharedPrefUtil), and the sign-in and
 * profile screens. A sign-in reports to the app-wide callback and to the one set for that request.
 * The login server is reached through the application's ConfigManager.
 */
public class LoginSdk {

    public interface OnAccessTokenComplete {
        void onComplete(boolean refreshed, String idSession);
    }

    private static final String KEY_LOGIN_COMPLETE = "lib_login_is_login_complete";
    private static final String KEY_REG_COMPLETE = "lib_login_is_reg_complete";

    private static LoginSdk instance;

    private final Context context;
    private OnLoginCallback loginCallbackSingleton;
    private OnLoginCallback loginCallback;
    private boolean enableGoogleLogin = true;
    private boolean enableMobileLogin = true;
    private String userImageUrl = "";
    private Picasso picasso;

    /**
     * Prefs are initialised here, before any getter reads them.
     */
    private LoginSdk(Context context) {
        this.context = context.getApplicationContext();
        LoginSharedPrefUtil.init(this.context);
    }

    /**
     * Null until the application made it.
     */
    public static LoginSdk getInstance() {
        // Null until getInstance(Context, ConfigManager) has run, so callers check for null.
        return instance;
    }

    /**
     * One per application: a new application (a new start) gets a new one. The config manager must
     * exist first, as the login calls go through it.
     */
    public static LoginSdk getInstance(Context context, ConfigManager configManager) {
        // A new application context replaces the instance, so callbacks, enabled ways and the
        // Picasso of the old one are lost.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LoginSdk(context);
        }
        return instance;
    }

    public static String getUserFirebaseId(Context context) {
        return LoginSharedPrefUtil.getString("userUid");
    }

    public static String getUserPhoneNumber(Context context) {
        return LoginSharedPrefUtil.getUserPhoneNumber(context);
    }

    /**
     * Which ways to sign in the sign-in screen offers.
     */
    public LoginSdk setEnableFeatures(boolean enableGoogleLogin, boolean enableMobileLogin) {
        this.enableGoogleLogin = enableGoogleLogin;
        this.enableMobileLogin = enableMobileLogin;
        return this;
    }

    boolean isEnableGoogleLogin() {
        return enableGoogleLogin;
    }

    boolean isEnableMobileLogin() {
        return enableMobileLogin;
    }

    /**
     * Told of every sign-in, for as long as the application runs.
     */
    public LoginSdk setLoginCallbackSingleton(OnLoginCallback callback) {
        this.loginCallbackSingleton = callback;
        return this;
    }

    /**
     * Told of the next sign-in only.
     */
    public LoginSdk setLoginCallback(OnLoginCallback callback) {
        this.loginCallback = callback;
        return this;
    }

    /**
     * The address that relative picture names of users are under.
     */
    public void setUserImageUrl(String baseUrl) {
        // Null is stored as "".
        this.userImageUrl = baseUrl == null ? "" : baseUrl;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public String getUserFirebaseId() {
        return getUserFirebaseId(context);
    }

    public String getUserId() {
        return LoginSharedPrefUtil.getString("auto_id");
    }

    public String getUserName() {
        return LoginSharedPrefUtil.getString("userName");
    }

    public String getEmailId() {
        return LoginSharedPrefUtil.getString("userEmail");
    }

    public String getUserImage() {
        return LoginSharedPrefUtil.getString("photoUrl");
    }

    public boolean isRegComplete() {
        return LoginSharedPrefUtil.getBoolean(KEY_REG_COMPLETE);
    }

    public void setRegComplete(boolean isRegComplete) {
        LoginSharedPrefUtil.setBoolean(KEY_REG_COMPLETE, isRegComplete);
    }

    public boolean isUserLoginComplete() {
        return LoginSharedPrefUtil.getBoolean(KEY_LOGIN_COMPLETE);
    }

    public void setLoginComplete(boolean isLoginComplete) {
        LoginSharedPrefUtil.setBoolean(KEY_LOGIN_COMPLETE, isLoginComplete);
    }

    /**
     * Whether the mobile number was confirmed by OTP.
     */
    public boolean isMobileVerify() {
        return LoginSharedPrefUtil.getBoolean(LoginSharedPrefUtil.KEY_MOBILE_VERIFIED);
    }

    /**
     * Whether the login server counts the user as a prime member.
     */
    public boolean isUserPrime(Activity activity) {
        return LoginSharedPrefUtil.getBoolean(LoginSharedPrefUtil.KEY_IS_PRIME);
    }

    public Picasso getPicasso() {
        if (picasso == null) {
            picasso = new Picasso.Builder(context).build();
        }
        return picasso;
    }

    public void openLogin(Activity activity) {
        openLogin(activity, false, false);
    }

    /**
     * Opens the sign-in (or sign-up) screen. A signed-in user asked to edit the profile gets the
     * profile page in edit mode instead, and one asked to sign up (having an account) the page itself.
     */
    public void openLogin(Context context, boolean isEditProfile, boolean isSignUp) {
        // The profile page opens only for a registered user asked to edit or sign up. Example:
        // sign up requested but not registered gives LoginActivity in sign-up mode.
        Intent intent = (isEditProfile || isSignUp) && isRegComplete() ? LoginProfileActivity.getIntent(context, isEditProfile)
                : new Intent(context, LoginActivity.class).putExtra(LoginActivity.EXTRA_SIGN_UP, isSignUp);
        // Starting an activity from a non-activity context needs NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The profile page of a signed-in user (in edit mode with edit), else the sign-in screen.
     */
    public void openLoginPage(Activity activity, boolean edit) {
        activity.startActivity(getLoginPageIntent(activity, edit));
    }

    public void openLoginPageCallBack(Activity activity, boolean edit, int requestCode) {
        activity.startActivityForResult(getLoginPageIntent(activity, edit), requestCode);
    }

    private Intent getLoginPageIntent(Activity activity, boolean edit) {
        return isRegComplete() ? LoginProfileActivity.getIntent(activity, edit) : new Intent(activity, LoginActivity.class);
    }

    /**
     * The sign-in screen registered the user on the login server (LoginSharedPrefUtil holds it).
     */
    void onLoginSuccess(String loginProvider) {
        // The flags are stored before the callbacks run, so callbacks reading isRegComplete see
        // true.
        LoginSharedPrefUtil.setString("login_provider", loginProvider);
        setLoginComplete(true);
        setRegComplete(true);
        // The app-wide callback is told first, then the one-shot one.
        if (loginCallbackSingleton != null) {
            loginCallbackSingleton.onLoginSuccess();
        }
        OnLoginCallback callback = takeLoginCallback();
        if (callback != null) {
            callback.onLoginSuccess();
        }
    }

    /**
     * A failure leaves the stored login and registration flags unchanged.
     */
    void onLoginFailure(Exception e) {
        if (loginCallbackSingleton != null) {
            loginCallbackSingleton.onLoginFailure(e);
        }
        OnLoginCallback callback = takeLoginCallback();
        if (callback != null) {
            callback.onLoginFailure(e);
        }
    }

    void onLoginSkipped() {
        if (loginCallbackSingleton != null) {
            loginCallbackSingleton.onLoginSkipped();
        }
        OnLoginCallback callback = takeLoginCallback();
        if (callback != null) {
            callback.onLoginSkipped();
        }
    }

    /**
     * The callback is cleared before it is called, so a callback set inside it is kept for the
     * next sign-in.
     */
    private OnLoginCallback takeLoginCallback() {
        OnLoginCallback callback = loginCallback;
        loginCallback = null;
        return callback;
    }
}
