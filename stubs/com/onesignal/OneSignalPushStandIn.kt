// Stand-in hook, not part of OneSignal's API: does the push service's part for the OneSignal
// stand-in, so a test (or the start command) can deliver a notification to the app's service
// extension and tap it. Runs on the calling thread.
package com.onesignal

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.onesignal.notifications.IDisplayableMutableNotification
import com.onesignal.notifications.INotification
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationReceivedEvent
import org.json.JSONObject

object OneSignalPushStandIn {

    private const val CHANNEL_ID = "onesignal_default"

    @JvmStatic
    fun notification(androidNotificationId: Int, notificationId: String, title: String?, body: String?,
                     additionalData: JSONObject?): IDisplayableMutableNotification =
        StandInNotification(androidNotificationId, notificationId, title, body, additionalData)

    /**
     * Hands the notification to the app's service extension; unless that calls preventDefault, it
     * is shown in the system tray. Returns whether it was shown.
     */
    @JvmStatic
    fun receive(notification: IDisplayableMutableNotification): Boolean {
        val context = OneSignal.appContext ?: throw IllegalStateException("OneSignal.initWithContext was not called")
        var prevented = false
        val event = object : INotificationReceivedEvent {
            override fun getNotification(): IDisplayableMutableNotification = notification
            override fun preventDefault() {
                prevented = true
            }
        }
        OneSignal.getServiceExtension(context)?.onNotificationReceived(event)
        if (prevented) return false

        if (Build.VERSION.SDK_INT >= 26) {
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val icon = if (context.applicationInfo.icon != 0) context.applicationInfo.icon else android.R.drawable.ic_dialog_info
        // No tap action is set, so a tap only dismisses it; click listeners hear only of click
        // calls, not of taps as with OneSignal.
        val shown = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(icon)
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(notification.androidNotificationId, shown)
        return true
    }

    /**
     * Tells the app's click listeners that the notification was tapped.
     */
    @JvmStatic
    fun click(notification: INotification) {
        val event = object : INotificationClickEvent {
            override fun getNotification(): INotification = notification
        }
        for (listener in OneSignal.clickListeners) {
            listener.onClick(event)
        }
    }

    private class StandInNotification(
        private val androidNotificationId: Int,
        private val notificationId: String,
        private val title: String?,
        private val body: String?,
        private val additionalData: JSONObject?
    ) : IDisplayableMutableNotification {
        override fun getAndroidNotificationId(): Int = androidNotificationId
        override fun getNotificationId(): String = notificationId
        override fun getTitle(): String? = title
        override fun getBody(): String? = body
        override fun getAdditionalData(): JSONObject? = additionalData
    }
}
