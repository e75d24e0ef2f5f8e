// Stand-in for OneSignal's received-notification event
// (com.onesignal.notifications.INotificationReceivedEvent), given to the app's
// INotificationServiceExtension; preventDefault() stops the notification from being shown.
package com.onesignal.notifications;

/**
 * Lacks getContext, which OneSignal's event also gives.
 */
public interface INotificationReceivedEvent {
    IDisplayableMutableNotification getNotification();

    void preventDefault();
}
