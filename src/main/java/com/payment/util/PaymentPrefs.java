/*
 * Keeps payment state in ConfigPreferences: a payment config and plan data parsed with Gson, the
 * user's contact details, a per-popup "shown today" date and a subscribed flag. Most keys are
 * credentialPrefix plus a fixed suffix, while the config and plan entries are keyed by their
 * lowercased cache-key strings. User getters pass LoginSdk values as defaults. isDailyPopShown
 * compares a stored string with PaymentUtils.getTodayDateString, so marking a popup as shown means
 * storing that exact formatted date under the matching key.
 */
package com.payment.util;

import android.content.Context;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.login.LoginSdk;
import com.payment.model.PMTConfigModel;
import com.payment.model.PMTSubscribePlanDataModel;

public abstract class PaymentPrefs {


    private static String credentialPrefix = "_pmt_cred_";
    /**
     * This JSON text is both the preference key, after lowercasing, and the default value passed
     * on read, so a read always has JSON to parse.
     */
    private static String configCacheKey = "{\"disable_all\":1,\"support_subscribe_user\":1,\"daily_popup_enable\":1,\"bottom_sheet_enable\":1,\"home_card_enable\":1,\"pmt_pending_retry_time\":10,\"daily_popup_line\":\"Prices start at ₹20/Month\",\"Payment_status_metadata\":{\"success\":{\"title\":\"Payment Successful\",\"msg\":\"Your membership has been successfully done.\"},\"fail\":{\"title\":\"Payment Failed\",\"msg\":\"Due to some reason your payment has been failed.\"},\"pending\":{\"title\":\"Payment Pending\",\"msg\":\"Wait for a while payment is pending.\"}}}";
    private static String planCacheKey = "";
    /**
     * Holds the last plan that parsed. If a later read or parse throws, getPlanData returns this
     * unchanged value instead.
     */
    private static PMTSubscribePlanDataModel planData;



    /**
     * Returns null rather than throwing when the stored text fails to parse.
     */
    public static PMTConfigModel getPaymentConfig(Context context) {
        try {
            String json = ConfigPreferences.getString(context, configCacheKey.toLowerCase(), configCacheKey);
            return ConfigManager.getGson().fromJson(json, PMTConfigModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setPaymentConfig(Context context, String content) {
        try {
            // Content that does not parse is not stored.
            ConfigManager.getGson().fromJson(content, PMTConfigModel.class);
            // The raw content is stored rather than a re-serialized model, so fields the model
            // does not declare are kept.
            ConfigPreferences.setString(context, configCacheKey.toLowerCase(), content);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static PMTSubscribePlanDataModel getPlanData(Context context) {
        try {
            String json = ConfigPreferences.getString(context, planCacheKey.toLowerCase(), planCacheKey);
            planData = ConfigManager.getGson().fromJson(json, PMTSubscribePlanDataModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return planData;
    }

    public static void setPlanData(Context context, PMTSubscribePlanDataModel data) {
        try {
            // The static planData cache is not updated here. It changes only on the next
            // getPlanData call.
            ConfigPreferences.setString(context, planCacheKey.toLowerCase(), ConfigManager.getGson().toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static boolean isPmtFeatureDisabled(Context context) {
        // Passes true as the default, so the feature reads as disabled until the flag is stored as
        // false.
        return ConfigPreferences.getBoolean(context, credentialPrefix + "PMTFeatureDisable", true);
    }

    public static void setUserName(Context context, String value) {
        ConfigPreferences.setString(context, credentialPrefix + "userName", value);
    }

    public static void setUserEmail(Context context, String value) {
        ConfigPreferences.setString(context, credentialPrefix + "userEmail", value);
    }

    /**
     * Uses the same key that getUserPhoneNumber reads, so this value is what that getter returns.
     */
    public static void setUserPhoneVerified(Context context, String value) {
        ConfigPreferences.setString(context, credentialPrefix + "userPhoneVerified", value);
    }

    public static String getUserName(Context context) {
        // The LoginSdk lookup runs on every call, even when a stored name exists.
        return ConfigPreferences.getString(context, credentialPrefix + "userName", LoginSdk.getInstance().getUserName());
    }

    public static String getUserPhoneNumber(Context context) {
        return ConfigPreferences.getString(context, credentialPrefix + "userPhoneVerified", LoginSdk.getUserPhoneNumber(context));
    }

    public static String getUserEmail(Context context) {
        return ConfigPreferences.getString(context, credentialPrefix + "userEmail", LoginSdk.getInstance().getEmailId());
    }



    public static boolean isDailyPopShown(Context context, String popID) {
        String eventName = "DailyPopShown";
        String todayStr = PaymentUtils.getTodayDateString();
        // The default "DailyPopShown" can never equal a "MMM dd, yyyy" string, so a popup with no
        // stored entry counts as not shown today.
        String previousPop = ConfigPreferences.getString(context, credentialPrefix + "DailyPopShown_" + popID, eventName);
        return previousPop.equalsIgnoreCase(todayStr);
    }

    public static void setUserSubscribed(Context context, boolean value) {
        ConfigPreferences.putBoolean(context, credentialPrefix + "isUserSubscribe", value);
    }

    public static boolean isUserSubscribed(Context context) {
        return ConfigPreferences.getBoolean(context, credentialPrefix + "isUserSubscribe", false);
    }
}
