package gk.mokerlib.paid.listeners;

import android.content.Context;

/**
 * The app's sign-in and profile screens, which the paid library opens when it needs a user.
 */
public interface MCQPaidLoginCallback {

    /**
     * Given to openLoginWindow. It has no failure call, so a cancelled sign-in simply never calls
     * it.
     */
    interface LoginSuccessful {
        void onLoginSuccessful();
    }

    /**
     * The app calls back once the user is signed in.
     */
    void openLoginWindow(Context context, LoginSuccessful callback);

    void openProfileWindow(Context context, boolean isMyProfile);
}
