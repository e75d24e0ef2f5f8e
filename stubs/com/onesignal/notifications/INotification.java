// Stand-in for OneSignal's notification (com.onesignal.notifications.INotification).
package com.onesignal.notifications;

import org.json.JSONObject;

public interface INotification {
    int getAndroidNotificationId();

    String getNotificationId();

    String getTitle();

    String getBody();

    JSONObject getAdditionalData();
}
