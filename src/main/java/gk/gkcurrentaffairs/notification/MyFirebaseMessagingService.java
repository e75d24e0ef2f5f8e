/*
 * Receives Firebase Cloud Messaging callbacks and builds system notifications for the app. A new
 * registration token subscribes the device to the AllUser topic and is forwarded through FCMUtil
 * for saving, while incoming messages are only logged. showNotification builds a tap intent to
 * SplashActivity that carries the notification data, downloads the image synchronously, and hands
 * the builder to afterBitmap. afterBitmap adds the text, icons and picture, makes sure the channel
 * exists and posts the notification. insertNotification delegates storage to the static method of
 * the OneSignal handler.
 */
package gk.gkcurrentaffairs.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.SplashActivity;
import gk.gkcurrentaffairs.onesignal.ResultNotificationReceivedHandler;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.io.IOException;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * The builder in showNotification and the channel created in afterBitmap both use this id, so
     * they must stay equal or the notification is not shown on Android O and later.
     */
    String channel_id = "notification_channel";

    /**
     * Finishes the builder and posts it. A null bigpic leaves the notification text-only. The
     * launcher icon serves as both the large and the small icon.
     */
    private void afterBitmap(NotificationCompat.Builder notificationBuilder, String title, String body, Bitmap bigpic) {
        Bitmap smallretImg = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        NotificationCompat.Builder feature = notificationBuilder.setContentTitle(title)
                .setContentText(body)
                .setLargeIcon(smallretImg)
                .setSmallIcon(R.mipmap.ic_launcher);

        if (bigpic != null) {
            feature.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigpic));
        }

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O. Creating a channel whose id already
        // exists does not add a second one, so this can run before every notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "web_app";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel = new NotificationChannel(channel_id, name, importance);
            manager.createNotificationChannel(mChannel);
        }
        // The fixed id 0 means each new notification replaces the one already showing instead of
        // stacking next to it.
        manager.notify(0, feature.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
    }

    /**
     * Called when message is received.
     *
     * @param pushRemoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(@NonNull RemoteMessage pushRemoteMessage) {
        // No notification is built from the payload here. Only the sender is logged.
        Log.d(TAG, "From: " + pushRemoteMessage.getFrom());
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // Every token refresh re-subscribes the device to the AllUser topic and then saves the
        // token.
        FirebaseMessaging.getInstance().subscribeToTopic("AllUser");
        sendRegistrationToServer(token);

    }

    private void sendRegistrationToServer(String token) {
        FCMUtil.sendFCMTokenToServer(token);
    }

    public void insertNotification( String title,  String body,  int androidNotificationId, String notificationId, JSONObject additionalData) {

        ResultNotificationReceivedHandler.insertNotification(title, body, androidNotificationId, notificationId, additionalData);
    }

    public void showNotification(String title, String body, int androidNotificationId, String notificationId, JSONObject additionalData, String imageUrl) {

        Intent intent = new Intent(this, SplashActivity.class);

        // The intent is filled from the notification data before its flags are set and before it
        // is wrapped in the pending intent, so the wrapped intent carries those values.
        SupportUtil.updateNotificationIntent(additionalData, intent, androidNotificationId, notificationId);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_ONE_SHOT means all these notifications share one pending intent
        // that works for a single tap and carries the extras of the latest notification.
        int pendingFlags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists only from API 23, so it is added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, pendingFlags);

        // The vibration pattern waits 1000 ms, then alternates 1000 ms on and 1000 ms off.
        // setOnlyAlertOnce keeps updates to a notification that is already showing silent.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channel_id).setSmallIcon(R.mipmap.ic_launcher).setAutoCancel(true).setVibrate(new long[]{1000, 1000, 1000, 1000, 1000}).setOnlyAlertOnce(true).setContentIntent(pendingIntent);

        RequestCreator smallPic;
        smallPic = Picasso.get().load(imageUrl);

        // If the image download fails, a text-only notification is shown instead.
        try {
            // Picasso's get() downloads synchronously and refuses to run on the main thread, so
            // showNotification must be called from a background thread.
            Bitmap notificationBitmap = smallPic.get();
            afterBitmap(notificationBuilder, title, body, notificationBitmap);
        } catch (IOException e) {
            e.printStackTrace();
            afterBitmap(notificationBuilder, title, body, null);
        }
    }

}
