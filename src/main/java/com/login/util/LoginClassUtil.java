/*
 * Starts PrimeUsersActivity from the given activity with an intent carrying no extras.
 */
package com.login.util;

import android.app.Activity;
import android.content.Intent;

import com.login.PrimeUsersActivity;

public class LoginClassUtil {

    public static void openPrimeUsersActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PrimeUsersActivity.class));
    }
}
