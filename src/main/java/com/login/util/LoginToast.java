package com.login.util;

import android.app.Activity;
import android.text.TextUtils;

import com.helper.util.BaseUtil;

public class LoginToast {

    public static void success(Activity activity, String message) {
        BaseUtil.showToast(activity, message);
    }

    /**
     * A missing message (an error without one) gives a general one.
     */
    public static void failure(Activity activity, String message) {
        // Success texts are shown as given. Failures never show an empty toast.
        BaseUtil.showToast(activity, TextUtils.isEmpty(message) ? "Something went wrong, please try again." : message);
    }
}
