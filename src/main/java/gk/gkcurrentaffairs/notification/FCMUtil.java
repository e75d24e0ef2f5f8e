/*
 * Fetches the current Firebase Cloud Messaging registration token asynchronously and passes it to
 * the application's FCM helper for saving, together with the signed-in user's Firebase id when one
 * exists. The token path runs from initFCMToken to sendFCMTokenToServer. sendFCMTokenUserToServer
 * sends only the user id and passes null for the token and for the other argument.
 */
package gk.gkcurrentaffairs.notification;

import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import gk.gkcurrentaffairs.AppApplication;

public class FCMUtil {

    public static final String HOST_NOTIFICATION = "host_notification";
    private static final String API_LOG_USER_FCM_RESPONSE = "log-user-fcm-response";

    public static void init(){
        initFCMToken();
    }

    public static void initFCMToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {

            // A failed token request is dropped silently and no retry happens here.
            if (!task.isSuccessful()) {
                return;
            }

            // Get new FCM registration token
            String token = task.getResult();
            sendFCMTokenToServer(token);

        });
    }

    public static void sendFCMTokenToServer(String token){

        // userId stays null when there is no login SDK or its Firebase id is empty, so the token
        // is still saved without a user.
        String userId = (AppApplication.getInstance().getLoginSdk() != null && !TextUtils.isEmpty(AppApplication.getInstance().getLoginSdk().getUserFirebaseId()) ) ? AppApplication.getInstance().getLoginSdk().getUserFirebaseId() : null;
        AppApplication.getInstance().getAppFCMUtil().saveFCMData(token, "5", userId);
    }

    public static void sendFCMTokenUserToServer(){
        // Does nothing unless a non-empty user id is available.
        if(AppApplication.getInstance().getLoginSdk() != null && !TextUtils.isEmpty(AppApplication.getInstance().getLoginSdk().getUserFirebaseId()) ) {

            String userId = AppApplication.getInstance().getLoginSdk().getUserFirebaseId();
            AppApplication.getInstance().getAppFCMUtil().saveFCMData(null, null, userId);

        }
    }

}
