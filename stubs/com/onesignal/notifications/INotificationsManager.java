// Stand-in for OneSignal's notifications manager (com.onesignal.notifications.INotificationsManager),
// as OneSignal.getNotifications().
package com.onesignal.notifications;

/**
 * requestPermission is not suspending here, unlike OneSignal's.
 */
public interface INotificationsManager {
    /**
     * Asks for the notification permission where it is a runtime permission (API 33+) and returns
     * whether notifications may be shown now.
     */
    boolean requestPermission(boolean fallbackToSettings);

    void addClickListener(INotificationClickListener listener);
}
