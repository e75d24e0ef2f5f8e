// Stand-in for OneSignal's notification click (com.onesignal.notifications.INotificationClickEvent).
package com.onesignal.notifications;

/**
 * Lacks OneSignal's getResult, with the tapped action.
 */
public interface INotificationClickEvent {
    INotification getNotification();
}
