/*
 * Keeps login state in one private SharedPreferences file reached through a static application
 * context, so init must run before any other call. Values are stored as plain strings or Gson JSON
 * and parsed again on each read; the raw server answers for selections and prime users go in
 * unchanged. setLoginUser copies the server's user to the plain keys that LoginUtil.getUserDetail
 * and LoginSdk read. Writes use apply, so reads in the same process see them at once while the
 * disk write is queued.
 */
package com.login.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.helper.util.GsonParser;
import com.login.model.LIBLoginProfileMetadata;
import com.login.model.LibLoginModelLoginUser;
import com.login.model.LibPrimeActivatedUsers;
import com.login.model.LoginUserDataSelectModel;
import com.login.model.LoginUserDataSelectModelServer;

/**
 * The login state and profile, in one preference file of the application (set by
 * LoginSdk.getInstance(context, configManager)). Strings read "" when unset.
 */
public class LoginSharedPrefUtil {

    private static final String PREF_NAME = "lib_login_pref";
    private static final String KEY_RAW_LOGIN_USER = "lib_login_raw_login_user";
    private static final String KEY_PROFILE_METADATA = "lib_login_profile_metadata";
    private static final String KEY_SELECTION_DATA = "lib_login_user_selection_data";
    private static final String KEY_PRIME_USERS = "lib_login_prime_activated_users";
    public static final String KEY_IS_PRIME = "lib_login_is_prime";
    public static final String KEY_MOBILE_VERIFIED = "lib_login_is_mobile_verified";

    private static Context context;

    public static void init(Context ctx) {
        // The getters' Context parameters are not used; every read goes through this stored
        // context.
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // Unset keys read "" rather than null, so callers test with isEmpty.
        return getPrefs().getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static String getUserPhoneNumber(Context context) {
        return getString("userPhoneVerified");
    }

    public static LIBLoginProfileMetadata getLibLoginProfileMetadata(Context context) {
        return GsonParser.fromJson(getString(KEY_PROFILE_METADATA), LIBLoginProfileMetadata.class);
    }

    public static LoginUserDataSelectModel getLoginUserDataSelectModel(Context context, String key) {
        return GsonParser.fromJson(getString(key), LoginUserDataSelectModel.class);
    }

    public static void setLoginUserDataSelectModel(String key, LoginUserDataSelectModel model) {
        // Putting a null string removes the key, so a null model clears the choice and later reads
        // give "" again.
        setString(key, model == null ? null : GsonParser.getGson().toJson(model));
    }

    public static int getLoginUserDataSelectModelId(Context context, String key) {
        LoginUserDataSelectModel model = getLoginUserDataSelectModel(context, key);
        // 0 stands for no choice, e.g. when no class is stored.
        return model != null ? model.getId() : 0;
    }

    /**
     * The boards, classes, states and cities last fetched from the login server.
     */
    public static LoginUserDataSelectModelServer getDataProfileMetadataSelectModels() {
        return GsonParser.fromJson(getString(KEY_SELECTION_DATA), LoginUserDataSelectModelServer.class);
    }

    static void setDataProfileMetadataSelectModels(String json) {
        setString(KEY_SELECTION_DATA, json);
    }

    public static int getFeatureDownloadCount(String key) {
        return getPrefs().getInt(key, 0);
    }

    public static void increaseFeatureDownloadCount(String key) {
        // An unseen key counts from 0, so the first call stores 1.
        getPrefs().edit().putInt(key, getFeatureDownloadCount(key) + 1).apply();
    }

    public static LibPrimeActivatedUsers getLibPrimeActivatedUsers(Context context) {
        return GsonParser.fromJson(getString(KEY_PRIME_USERS), LibPrimeActivatedUsers.class);
    }

    static void setLibPrimeActivatedUsers(String json) {
        setString(KEY_PRIME_USERS, json);
    }

    /**
     * The user as the login server answered at the last login or profile update.
     */
    public static LibLoginModelLoginUser getRawModelLoginUserFastResult() {
        LibLoginModelLoginUser user = GsonParser.fromJson(getString(KEY_RAW_LOGIN_USER), LibLoginModelLoginUser.class);
        // A stored answer without its user counts as no user at all.
        return user != null && user.getAppUser() != null ? user : null;
    }

    /**
     * Keeps the user the login server answered: its fields under the profile keys (a value the
     * server left empty keeps the stored one), its prime flag, and the profile metadata.
     */
    static void setLoginUser(LibLoginModelLoginUser user) {
        LibLoginModelLoginUser.AppUser appUser = user.getAppUser();
        // The full answer is stored first, so getRawModelLoginUserFastResult returns it as the
        // server sent it.
        setString(KEY_RAW_LOGIN_USER, GsonParser.getGson().toJson(user));
        // These key names match the reads in LoginUtil.getUserDetail; "userPhoneVerified" is also
        // written by verifyOtpCodeOnly.
        setIfPresent("auto_id", appUser.getId());
        setIfPresent("userUid", appUser.getUid());
        setIfPresent("userName", appUser.getName());
        setIfPresent("userEmail", appUser.getEmail());
        setIfPresent("userPhoneVerified", appUser.getPhone());
        setIfPresent("photoUrl", appUser.getPhotoUrl());
        // Unlike the fields above, the prime flag is overwritten every time; a missing is_prime
        // sets false.
        setBoolean(KEY_IS_PRIME, appUser.isPrime());
        // Without metadata in the answer, the metadata stored before is kept.
        if (user.getProfileMetadata() != null) {
            setString(KEY_PROFILE_METADATA, GsonParser.getGson().toJson(user.getProfileMetadata()));
        }
    }

    private static void setIfPresent(String key, String value) {
        // Both null and "" skip the write, keeping the stored value.
        if (!TextUtils.isEmpty(value)) {
            setString(key, value);
        }
    }
}
