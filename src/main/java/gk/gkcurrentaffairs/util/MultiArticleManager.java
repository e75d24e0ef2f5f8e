package gk.gkcurrentaffairs.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.helper.util.ListMaintainer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Remembers, per category, the days whose articles were shared as one PDF, so the date picker can
 * mark them.
 */
public class MultiArticleManager {

    /**
     * The category id is appended to this key, so each category keeps its own list.
     */
    private static final String KEY = "multi_article_days_";

    /**
     * The marked days (start of day, epoch ms), or null when none was saved for the category.
     */
    public static List<Long> getData(Context context, int catId) {
        return ListMaintainer.getList(context, KEY + catId, new TypeToken<List<Long>>() {
        });
    }

    /**
     * Only the day is stored, cut to local midnight, so two shares on the same day count once. A
     * day already in the list causes no write.
     */
    public static void saveData(Context context, int catId, long dayMillis) {
        long day = getStartOfDay(dayMillis);
        List<Long> days = getData(context, catId);
        if (days == null) {
            days = new ArrayList<>();
        }
        if (!days.contains(day)) {
            days.add(day);
            ListMaintainer.saveList(context, KEY + catId, days);
        }
    }

    /**
     * Returns midnight, in the device's default time zone, of the day that contains millis.
     */
    private static long getStartOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
