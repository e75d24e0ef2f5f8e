// Stand-in for OneSignal's received notification before it is shown
// (com.onesignal.notifications.IDisplayableMutableNotification), as
// INotificationReceivedEvent.getNotification() gives it.
package com.onesignal.notifications;

/**
 * Lacks OneSignal's setExtender, so the extension cannot change how it looks.
 */
public interface IDisplayableMutableNotification extends IDisplayableNotification {
}
