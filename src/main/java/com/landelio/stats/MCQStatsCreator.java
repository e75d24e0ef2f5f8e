package com.landelio.stats;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigPreferences;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;
import com.landelio.MCQSdk;
import com.landelio.util.MCQPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the MCQ statistics as a JSON list in the library's preferences, one entry per test id,
 * until the app uploads and clears them.
 */
public class MCQStatsCreator {

    /**
     * Only when statistics are on; otherwise the stored list stays. The empty string is the
     * "nothing stored" state that isDataAvailable checks.
     */
    public static void clear(Context context) {
        if (ConfigPreferences.isEnableStatistics(context)) {
            MCQPreferences.setStatsData(context, "");
        }
    }

    public static List<MCQStatsModel> getStatsListData(Context context) {
        // May answer null, e.g. for the empty string; saveStatsData treats null as an empty list.
        return GsonParser.fromJson(MCQPreferences.getStatsData(context), new TypeToken<List<MCQStatsModel>>() {
        });
    }

    public static boolean isDataAvailable(Context context) {
        return !TextUtils.isEmpty(MCQPreferences.getStatsData(context));
    }

    /**
     * Adds the model when statistics are on and its id is not stored yet, then tells the app.
     */
    public static void saveStatsData(Context context, MCQStatsModel model) {
        // Ids of 0 or below are never stored.
        if (model.getId() <= 0 || !ConfigPreferences.isEnableStatistics(context)) {
            return;
        }
        List<MCQStatsModel> list = getStatsListData(context);
        if (list == null) {
            list = new ArrayList<>();
        }
        for (MCQStatsModel item : list) {
            // A duplicate id keeps the first entry and sends no update.
            if (item.getId() == model.getId()) {
                return;
            }
        }
        list.add(model);
        MCQPreferences.setStatsData(context, GsonParser.toJson(list, new TypeToken<List<MCQStatsModel>>() {
        }));
        // Sent after the write; apply() updates the in-memory values at once, so a listener reads
        // the new list.
        MCQSdk.getInstance().dispatchStatsUpdated();
    }
}
