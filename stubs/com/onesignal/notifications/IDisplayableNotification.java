// Stand-in for OneSignal's notification that can still be shown
// (com.onesignal.notifications.IDisplayableNotification).
package com.onesignal.notifications;

/**
 * Lacks OneSignal's display(), which shows a prevented notification later.
 */
public interface IDisplayableNotification extends INotification {
}
