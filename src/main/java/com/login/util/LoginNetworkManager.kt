package com.login.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.config.config.ConfigManager
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.helper.callback.Response
import com.helper.util.GsonParser
import com.login.model.LibLoginModelLoginUser

/**
 * The login server's calls: registering or updating the user, and sending and checking an OTP.
 */
object LoginNetworkManager {

    private const val KEY_LAST_PROFILE_PARAMS = "lib_login_last_profile_params"

    /**
     * True when the profile is as it was last sent to the server.
     */
    @JvmStatic
    fun isProfileUpdateMapParamsNotChanged(context: Context): Boolean {
        // Map equality compares entries, not map kind or order. The result is true only when every
        // key and value matches the last accepted request.
        val lastSent = GsonParser.fromJson(LoginSharedPrefUtil.getString(KEY_LAST_PROFILE_PARAMS), object : TypeToken<Map<String, String>>() {})
        return lastSent == LoginUtil.getUserDetail()
    }

    /**
     * Registers the user (the server knows them by "uid") or updates their profile; the user the
     * server answers is kept. The dialog, when given and isShowDialog, shows meanwhile.
     */
    @JvmStatic
    fun requestUpdateProfile(
        context: Context,
        userDetail: MutableMap<String, String>,
        dialog: Dialog?,
        isShowDialog: Boolean,
        callback: Response.Callback<LibLoginModelLoginUser>?
    ) {
        if (isShowDialog) dialog?.show()
        // The dialog is dismissed first, on success and on failure alike.
        post(LoginNetworkHelper.HOST_LOGIN, "update-user", userDetail) { status, data ->
            if (isShowDialog) dialog?.dismiss()
            val user = if (status) GsonParser.fromJson(data, LibLoginModelLoginUser::class.java) else null
            // Success needs a network success, a parsable body, status "success" and an app_user.
            // Anything else is a failure.
            if (user != null && user.isSuccess && user.appUser != null) {
                LoginSharedPrefUtil.setLoginUser(user)
                // The params are saved only after success, so the comparison above is against what
                // the server accepted.
                LoginSharedPrefUtil.setString(KEY_LAST_PROFILE_PARAMS, GsonParser.getGson().toJson(userDetail))
                callback?.onSuccess(user)
            } else {
                // The parsed message comes first. Otherwise the body's message field is used, else
                // the raw body.
                callback?.onFailure(Exception(user?.message ?: messageOf(data)))
            }
        }
    }

    /**
     * Has the server send an OTP to the mobile number.
     */
    @JvmStatic
    fun sendVerificationCode(activity: Activity, phone: String, hostAlias: String, callback: Response.Callback<String>) {
        post(hostAlias, "send-otp", mutableMapOf("mobile" to phone)) { status, data ->
            if (status && isSuccess(data)) callback.onSuccess(messageOf(data)) else callback.onFailure(Exception(messageOf(data)))
        }
    }

    /**
     * Checks the OTP sent to the mobile number; once it matches, the number counts as verified.
     */
    @JvmStatic
    fun verifyOtpCodeOnly(activity: Activity, phone: String, otp: String?, hostAlias: String, callback: Response.Callback<String>) {
        // A null OTP is sent as an empty string.
        post(hostAlias, "verify-otp", mutableMapOf("mobile" to phone, "otp" to (otp ?: ""))) { status, data ->
            if (status && isSuccess(data)) {
                // The verified number goes under the key getUserPhoneNumber reads and
                // getUserDetail sends as "phone".
                LoginSharedPrefUtil.setString("userPhoneVerified", phone)
                LoginSharedPrefUtil.setBoolean(LoginSharedPrefUtil.KEY_MOBILE_VERIFIED, true)
                callback.onSuccess(messageOf(data))
            } else {
                callback.onFailure(Exception(messageOf(data)))
            }
        }
    }

    private fun post(hostAlias: String, endpoint: String, params: MutableMap<String, String>, onComplete: (Boolean, String) -> Unit) {
        val configManager = ConfigManager.getInstance()
        if (configManager == null) {
            onComplete(false, "Please restart the app.")
            return
        }
        // Null data becomes "", so onComplete never gets null.
        configManager.getData(ConfigManager.POST, hostAlias, endpoint, params) { status, data -> onComplete(status, data ?: "") }
    }

    private fun isSuccess(data: String): Boolean = field(data, "status").equals("success", true)

    /**
     * For {"status":"fail"} there is no message field, so the whole body text is returned.
     */
    private fun messageOf(data: String): String = field(data, "message").ifEmpty { data }

    /**
     * A body that is not a JSON object, or a field that is missing, null or not a string, gives
     * "".
     */
    private fun field(data: String, name: String): String = try {
        JsonParser.parseString(data).asJsonObject.get(name)?.asString ?: ""
    } catch (e: Exception) {
        ""
    }
}
