/*
 * Static helpers for payment screens: phone validation, opening the premium plan list with a
 * source tag, an error toast, and date formatting used by the daily-popup check in PaymentPrefs.
 */
package com.payment.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Patterns;

import com.helper.util.BaseUtil;
import com.payment.activity.PMTPremiumListActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class PaymentUtils {
    public static boolean isValidPhoneNumber(String phone) {
        boolean isValidPhone = Patterns.PHONE.matcher(phone).matches();
        // Both checks must pass. For example, "+919876543210" matches Patterns.PHONE but fails on
        // its 13 characters, while "9876543210" passes.
        return (isValidPhone && phone.length() == 10);
    }

    public static void openPremiumList(Activity activity, String source) {
        Intent intent = new Intent(activity, PMTPremiumListActivity.class);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }


    public static void showFetchError(Activity activity) {
        String msg = "Error in fetching data from server. Please try later.";
        BaseUtil.showToast(activity, msg);
    }


    public static String formatDate(Date date, String pattern) {
        String strDate = "";
        // A null date yields an empty string. A formatting exception also leaves the empty string.
        if (date == null) {
            return strDate;
        }
        DateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        simpleDateFormat.setLenient(false);
        try {
            strDate = simpleDateFormat.format(date);
            System.out.println(simpleDateFormat.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strDate;
    }

    public static String getTodayDateString() {
        // Month names follow the default locale and the day follows the default time zone, so the
        // string changes at local midnight.
        String pattern = "MMM dd, yyyy";
        Date todayDate = new Date();
        return formatDate(todayDate, pattern);
    }


}
