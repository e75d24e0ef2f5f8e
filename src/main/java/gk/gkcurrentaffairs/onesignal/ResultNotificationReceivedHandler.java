package gk.gkcurrentaffairs.onesignal;

import com.helper.task.TaskRunner;
import com.helper.util.Logger;
import com.onesignal.notifications.INotificationReceivedEvent;
import com.onesignal.notifications.INotificationServiceExtension;
import com.onesignal.notifications.IDisplayableMutableNotification;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.gkcurrentaffairs.util.UserPreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultNotificationReceivedHandler implements INotificationServiceExtension {

    private boolean isNotificationUnique = true;

    /**
     * While an activity is in the foreground, the app draws its own notification UI and the system
     * one is suppressed. Otherwise the default display goes ahead.
     */
    private void displayNotification(INotificationReceivedEvent notification) {
        if (AppApplication.getInstance().isActivityResumed() && AppApplication.getInstance().getCurrentActivity() != null) {
            SupportUtil.handleForegroundNotificationUI(notification.getNotification());
            ignoreNotification(notification);
        }
    }

    private void ignoreNotification(INotificationReceivedEvent notification) {
        notification.preventDefault();
    }

    private void insertNotification(IDisplayableMutableNotification notification, JSONObject additionalData){
        insertNotification(notification.getTitle(), notification.getBody(), notification.getAndroidNotificationId(), notification.getNotificationId(), additionalData);
    }

    /**
     * The lookup runs through callDBFunction and writes the field, so the value read afterwards
     * depends on when the callback finishes. The method itself always returns true.
     */
    private boolean isNotificationUnique(INotificationReceivedEvent notification) {

        DbHelper dbObject = AppApplication.getInstance().getDBObject();

        dbObject.callDBFunction( () -> {
            isNotificationUnique = dbObject.isNotificationExist(notification.getNotification().getNotificationId());
            return null;
        });

        return true;
    }

    @Override public void onNotificationReceived(INotificationReceivedEvent notificationReceivedEvent) {
        IDisplayableMutableNotification notification = notificationReceivedEvent.getNotification();
        Logger.e("OneSignalExample", "data: " + notification.getAdditionalData());

        // Notifications rejected by user preferences are suppressed and never stored.
        if(!UserPreferenceManager.isNotificationValid(AppApplication.getInstance(), notification.getAdditionalData())){
            ignoreNotification(notificationReceivedEvent);
        } else {

            isNotificationUnique(notificationReceivedEvent);

            // A stored notification is shown only through displayNotification, and anything else
            // is suppressed.
            if (isNotificationUnique && notificationReceivedEvent.getNotification() != null) {
                insertNotification(notificationReceivedEvent.getNotification(), notificationReceivedEvent.getNotification().getAdditionalData());
                displayNotification(notificationReceivedEvent);
            } else {
                ignoreNotification(notificationReceivedEvent);
            }
        }
    }

    /**
     * The body is copied into the extra data so the stored JSON holds it. A null additionalData
     * would throw here before the try catches anything.
     */
    public static void insertNotification( String title,  String body,  int androidNotificationId, String notificationId, JSONObject additionalData) {

        try {
            additionalData.putOpt("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The database insert runs on a background task, so this method returns before the row is
        // written. Insert errors are only printed.
        TaskRunner.getInstance().executeAsync( () -> {

            DbHelper dbObject = DbHelper.getInstance(AppApplication.getInstance());

            dbObject.callDBFunction( () -> {

                try {
                    dbObject.insertNotification(androidNotificationId, notificationId, title, additionalData.toString());
                } catch (Exception e){
                    e.printStackTrace();
                }

                return null;
            });

            return null;

        });

    }

}
