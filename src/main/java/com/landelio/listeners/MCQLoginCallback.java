package com.landelio.listeners;

import android.content.Context;

/**
 * The app's login, asked for by the library where a screen needs a logged-in user.
 */
public interface MCQLoginCallback {

    void openLoginWindow(Context context, LoginSuccessful callback);

    /**
     * Only a true isSuccess lets the result screen send its rank request.
     */
    interface LoginSuccessful {
        void onLoginSuccessful(boolean isSuccess);
    }
}
