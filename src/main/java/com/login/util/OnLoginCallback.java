package com.login.util;

/**
 * The outcome of a sign-in that LoginSdk opened.
 */
public interface OnLoginCallback {
    /**
     * The user is stored and LoginSdk.isRegComplete() is already true.
     */
    void onLoginSuccess();

    /**
     * The sign-in did not finish, and e holds the cause.
     */
    void onLoginFailure(Exception e);

    /**
     * The user left the sign-in screen without signing in.
     */
    default void onLoginSkipped() {
    }
}
