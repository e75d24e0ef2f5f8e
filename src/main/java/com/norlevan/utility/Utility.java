/*
 * Gathers small static helpers: a short toast, a status check, forgiving number parsing, a
 * banner-style error log, and two JSON parsers. The parsers turn an object with "ui" and "logic"
 * sections into Version and Rating models. Both read the same ui block layout, and they throw
 * JSONException rather than fall back to defaults when a key is missing.
 */
package com.norlevan.utility;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class Utility {

    public static void log(String message) {
    }


    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true only for the exact, case-sensitive text "success"; null, empty or "Success" all
     * give false.
     */
    public static boolean isValid(String status) {
        return !TextUtils.isEmpty(status) && status.equals("success");
    }


    /**
     * Logs msg at error level between arrow drawings that point at it, so it stands out in logcat
     * under the given tag.
     */
    public static void logIntegration(String tag, String msg) {
        Log.e(tag, ".     |  |");
        Log.e(tag, ".     |  |");
        Log.e(tag, ".     |  |");
        Log.e(tag, ".   \\ |  | /");
        Log.e(tag, ".    \\    /");
        Log.e(tag, ".     \\  /");
        Log.e(tag, ".      \\/");
        Log.e(tag, ".");
        Log.e(tag, msg);
        Log.e(tag, ".");
        Log.e(tag, ".      /\\");
        Log.e(tag, ".     /  \\");
        Log.e(tag, ".    /    \\");
        Log.e(tag, ".   / |  | \\");
        Log.e(tag, ".     |  |");
        Log.e(tag, ".     |  |");
        Log.e(tag, ".");
    }


    /**
     * Returns 0 for null or malformed input, so "12a" gives 0 and a real "0" cannot be told apart
     * from a failure.
     */
    public static int parseInt(String data) {
        try {
            return Integer.parseInt(data);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Uses the same 0 fallback as parseInt. Note that "NaN" and "Infinity" parse successfully and
     * are returned as they are.
     */
    public static double parseDouble(String data) {
        try {
            return Double.parseDouble(data);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;

        }
    }

    /**
     * Both "ui" and "logic" must be objects, and every key read must exist with a convertible
     * value. Otherwise a JSONException propagates and no Version is returned.
     */
    static Version parseUpdateJsonData(JSONObject mainObject) throws JSONException {

        Version version = new Version();
        JSONObject uiOb = mainObject.getJSONObject("ui");
        JSONObject logicOb = mainObject.getJSONObject("logic");
        UIModel uiModel = new UIModel();

        uiModel.setTitle(uiOb.getString("title"));
        uiModel.setBody(uiOb.getString("body"));
        uiModel.setPositiveButton(uiOb.getString("positive_button"));
        uiModel.setNegativeButton(uiOb.getString("negative_button"));

        version.setUiModel(uiModel);
        version.setMinimumVersion(logicOb.getInt("minimum_version"));
        version.setLatestVersionCode(logicOb.getInt("latest_version_code"));
        version.setNotificationType(logicOb.getString("notification_type"));

        return version;
    }


    /**
     * Reads the same ui layout as parseUpdateJsonData. Six logic keys are required, mixing
     * camelCase names with the snake_case "rating_api".
     */
    static Rating parseRatingJsonData(JSONObject mainObject) throws JSONException {
        Rating rating = new Rating();
        JSONObject uiOb = mainObject.getJSONObject("ui");
        JSONObject logicOb = mainObject.getJSONObject("logic");
        UIModel uiModel = new UIModel();

        uiModel.setTitle(uiOb.getString("title"));
        uiModel.setBody(uiOb.getString("body"));
        uiModel.setPositiveButton(uiOb.getString("positive_button"));
        uiModel.setNegativeButton(uiOb.getString("negative_button"));

        rating.setUiModel(uiModel);
        rating.setSessionFirstInstallTime(logicOb.getLong("sessionFirstInstallTime"));
        rating.setSessionRepeatTime(logicOb.getLong("sessionRepeatTime"));
        rating.setSessionDifferenceTime(logicOb.getLong("sessionDifferenceTime"));
        rating.setRatingShowOnlyOnce(logicOb.getBoolean("ratingShowOnlyOnce"));
        rating.setRatingApi(logicOb.getBoolean("rating_api"));
        rating.setNegativeButtonPressedAndNotShowRating(logicOb.getBoolean("negativeButtonPressedAndNotShowRating"));

        return rating;
    }

}
