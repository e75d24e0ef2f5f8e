// Stand-in for OneSignal's click listener (com.onesignal.notifications.INotificationClickListener).
package com.onesignal.notifications;

public interface INotificationClickListener {
    void onClick(INotificationClickEvent event);
}
