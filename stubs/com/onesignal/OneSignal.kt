// Stand-in for OneSignal's SDK entry (com.onesignal.OneSignal): there is no push service here. It
// keeps what the app registers (app id, click listeners, tags, log level, and the service extension
// the manifest meta-data com.onesignal.NotificationServiceExtension names); OneSignalPushStandIn
// hands it a push the way the service would.
package com.onesignal

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.onesignal.debug.IDebugManager
import com.onesignal.debug.LogLevel
import com.onesignal.notifications.INotificationClickListener
import com.onesignal.notifications.INotificationServiceExtension
import com.onesignal.notifications.INotificationsManager
import com.onesignal.user.IUserManager
import permission.PermissionHelper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object OneSignal {

    private const val TAG = "OneSignal"
    private const val META_SERVICE_EXTENSION = "com.onesignal.NotificationServiceExtension"

    internal var appContext: Context? = null
        private set
    private var appId: String? = null
    private var serviceExtension: INotificationServiceExtension? = null
    internal val clickListeners = CopyOnWriteArrayList<INotificationClickListener>()
    private val tags = ConcurrentHashMap<String, String>()
    private var logLevel = LogLevel.WARN

    @JvmStatic
    fun initWithContext(context: Context, appId: String) {
        appContext = context.applicationContext ?: context
        this.appId = appId
        log(LogLevel.INFO, "initWithContext appId=$appId")
    }

    @JvmStatic
    val Notifications: INotificationsManager
        get() = notificationsManager

    @JvmStatic
    val User: IUserManager
        get() = userManager

    @JvmStatic
    val Debug: IDebugManager
        get() = debugManager

    private fun log(level: LogLevel, message: String) {
        // Every message that passes goes out at debug priority, where OneSignal logs each one at
        // the Android priority matching its level.
        if (level.ordinal <= logLevel.ordinal) Log.d(TAG, message)
    }

    /**
     * The app's service extension, made once from the class the manifest meta-data names.
     */
    @Synchronized
    internal fun getServiceExtension(context: Context): INotificationServiceExtension? {
        if (serviceExtension == null) {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val name = info.metaData?.getString(META_SERVICE_EXTENSION) ?: return null
            serviceExtension = Class.forName(name).getDeclaredConstructor().newInstance() as INotificationServiceExtension
        }
        return serviceExtension
    }

    private val notificationsManager = object : INotificationsManager {
        // fallbackToSettings is ignored here; in OneSignal it sends the user to the app's
        // notification settings when the system prompt can no longer be shown.
        override fun requestPermission(fallbackToSettings: Boolean): Boolean {
            val context = appContext ?: return false
            if (Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                return NotificationManagerCompat.from(context).areNotificationsEnabled()
            }
            // Asked on the screen in front; the answer counts from the next call on.
            Handler(Looper.getMainLooper()).post {
                PermissionHelper.getInstance().setPermissions(Manifest.permission.POST_NOTIFICATIONS).request()
            }
            return false
        }

        override fun addClickListener(listener: INotificationClickListener) {
            clickListeners.add(listener)
        }
    }

    private val userManager = object : IUserManager {
        // Tags stay in memory for this process only, where OneSignal sends them to its service for
        // the user.
        override fun addTag(key: String, value: String) {
            tags[key] = value
            log(LogLevel.DEBUG, "addTag $key=$value")
        }
    }

    private val debugManager = object : IDebugManager {
        override fun setLogLevel(logLevel: LogLevel) {
            this@OneSignal.logLevel = logLevel
        }
    }
}
