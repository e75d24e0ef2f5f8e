// Stand-in for OneSignal's service extension (com.onesignal.notifications.INotificationServiceExtension):
// the app's class named in the manifest meta-data com.onesignal.NotificationServiceExtension, told of
// every notification that arrives.
package com.onesignal.notifications;

public interface INotificationServiceExtension {
    void onNotificationReceived(INotificationReceivedEvent event);
}
