package app.notify.model;

/**
 * A notification due to be shown.
 */
public class ScheduledNotification {
}
