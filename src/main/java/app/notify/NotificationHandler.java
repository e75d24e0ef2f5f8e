package app.notify;

import app.notify.model.ScheduledNotification;

import kotlin.coroutines.Continuation;

/**
 * Displays a notification; the call suspends and resumes with a Boolean result.
 */
public interface NotificationHandler {
    /**
     * This is a suspend call as seen from Java. It may return the coroutine-suspended marker
     * instead of a Boolean.
     */
    Object displayNotification(ScheduledNotification notification, Continuation<? super Boolean> continuation);
}
