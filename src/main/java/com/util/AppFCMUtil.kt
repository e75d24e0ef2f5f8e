/*
 * Keeps one FCM token record in memory and as JSON in preferences, and posts it to the
 * notification host when it differs from the last posted copy. saveFCMData merges fields into the
 * record and saves it. sendFCMTokenToServer then posts it at once, or waits until config and
 * network are both ready. A successful post stores the JSON and a synced flag, which
 * shouldSendFCMToken checks before the next post. A login callback fills in a missing user id.
 */
package com.util

import android.content.Context
import android.text.TextUtils
import com.config.config.ConfigManager
import com.config.config.ConfigPreferences
import com.config.util.ConfigUtil
import com.config.util.Logger
import com.google.gson.Gson
import com.helper.util.BasePrefUtil
import com.login.LoginSdk
import com.login.util.OnLoginCallback
import java.util.concurrent.atomic.AtomicReference

class AppFCMUtil private constructor(context: Context) {
    private val appContext: Context = context.applicationContext
    private val configManager: ConfigManager = ConfigManager.getInstance()
    private val loginSdk: LoginSdk = LoginSdk.getInstance()

    private val gson: Gson = ConfigManager.getGson()

    private val defaultJson = """
    {
        "token": "",
        "application_id": "",
        "version_id": "",
        "user_uuid": ""
    }
    """.trimIndent()

    /**
     * updateAndGet lets concurrent saveFCMData calls each merge onto the latest record instead of
     * overwriting one another.
     */
    private val currentApiData = AtomicReference<AppFCMApiData>()

    /**
     * Order matters: registerLoginCallback reads user_uuid from currentApiData, which would still
     * hold null if the load ran second.
     */
    init {
        // Load existing data
        currentApiData.set(getApiData())

        // Register login callback
        registerLoginCallback()
    }

    private fun callFCMTokenApi(data: AppFCMApiData) {
        val apiParams = buildApiParamMap(data)

        configManager.getData(
            1,
            "host_notification",
            FCM_TOKEN_ENDPOINT,
            apiParams
        ) { success, _ ->
            if (success) {
                // Stores the JSON of exactly the record sent, plus the synced flag;
                // shouldSendFCMToken skips later records whose JSON matches it.
                ConfigPreferences.setFCMToken(appContext, gson.toJson(data))
                ConfigPreferences.setSyncFCMToken(appContext, true)
            } else {
                // Nothing is marked synced, so a later save of this same record is posted again.
                Logger.e("Failed to send FCM token to server")
            }
        }
    }

    private fun registerLoginCallback() {
        if (!TextUtils.isEmpty(currentApiData.get().user_uuid)) {
            return
        }

        val callback = object : OnLoginCallback {
            override fun onLoginFailure(e: Exception?) {
                Logger.e("Login failed: ${e?.message}")
            }

            override fun onLoginSuccess() {
                val userData = LoginSdk.getUserFirebaseId(appContext)
                // Only user_uuid changes here; saveFCMData then posts only if a token is already
                // stored.
                userData?.let { saveFCMData(null, null, it) }
            }
        }

        loginSdk.setLoginCallback(callback)
    }

    private fun sendFCMTokenToServer(data: AppFCMApiData) {
        if (!shouldSendFCMToken(data)) return

        if (configManager.isConfigLoaded && ConfigUtil.isConnected(appContext)) {
            callFCMTokenApi(data)
        } else {
            waitForConfigAndCallApi(data)
        }
    }

    private fun waitForConfigAndCallApi(data: AppFCMApiData) {
        // Keyed by the data class hash of all four fields; the listener removes itself before
        // posting, so it fires once.
        configManager.getNetworkMonitor().setConnectivityListener(data.hashCode()) {
                isConnected, configLoaded ->
            if (isConnected && configLoaded) {
                configManager.getNetworkMonitor().removeConnectivityListener(data.hashCode())
                callFCMTokenApi(data)
            }
        }
    }

    internal fun buildApiParamMap(apiData: AppFCMApiData): MutableMap<String, String> {
        return mutableMapOf<String, String>().apply {
            // user_uuid comes from the login SDK, not from apiData, and is left out if login is
            // incomplete or the id is null.
            if (loginSdk.isUserLoginComplete) {
                val userId = loginSdk.getUserFirebaseId()
                userId?.let {
                    put("user_uuid", it)
                }
            }
            // In debug builds the package name gets a suffix, e.g. com.example.app becomes
            // com.example.app.DebugUser.
            put(
                "application_id", if (configManager.isDebug) {
                    "${appContext.packageName}.DebugUser"
                } else {
                    appContext.packageName
                }
            )
            put("version_id", apiData.version_id)
            put("token", apiData.token)
        }
    }

    fun getApiData(): AppFCMApiData {
        val jsonData = BasePrefUtil.getString(
            appContext,
            API_DATA_KEY,
            defaultJson
        )

        // A missing preference yields defaultJson; unparsable JSON is logged and also falls back
        // to the default record.
        return try {
            gson.fromJson(jsonData, AppFCMApiData::class.java)
        } catch (e: Exception) {
            Logger.e("Error parsing FCM API data: ${e.message}")
            gson.fromJson(defaultJson, AppFCMApiData::class.java)
        }
    }

    fun saveFCMData(token: String?, versionId: String?, userUuid: String?) {
        // Null arguments keep current values: with version "5" stored, saveFCMData("t1", null,
        // null) yields token t1 and version 5. The in-memory record is updated even when the token
        // is empty, but only a non-empty token is persisted and sent.
        val updatedData = currentApiData.updateAndGet { currentData ->
            currentData.copy(
                token = token ?: currentData.token,
                version_id = versionId ?: currentData.version_id,
                user_uuid = userUuid ?: currentData.user_uuid
            )
        }.takeIf { it.token.isNotEmpty() }
        updatedData?.let {
            val jsonData = gson.toJson(it)
            BasePrefUtil.setString(appContext, API_DATA_KEY, jsonData)
            sendFCMTokenToServer(it)
        }
    }

    internal fun shouldSendFCMToken(apiData: AppFCMApiData): Boolean {
        return apiData.token.isNotEmpty() &&
                (!ConfigPreferences.isSyncFCMToken(appContext) ||
                        ConfigPreferences.getFCMToken(appContext) != gson.toJson(apiData))
    }

    companion object {
        private const val FCM_TOKEN_ENDPOINT = "save-mobile-fcm-token"
        private const val API_DATA_KEY = "app_fcm_api_data"

        @Volatile
        private var instance: AppFCMUtil? = null

        /**
         * Double-checked locking on the volatile field; a call with a different application
         * context builds a new instance that replaces the old one.
         */
        @JvmStatic
        fun getInstance(context: Context): AppFCMUtil =
            instance?.takeIf { it.appContext == context.applicationContext } ?: synchronized(this) {
                instance?.takeIf { it.appContext == context.applicationContext } ?: AppFCMUtil(context.applicationContext).also { instance = it }
            }
    }
}
