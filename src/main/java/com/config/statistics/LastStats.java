package com.config.statistics;

import android.content.Context;

import com.config.statistics.model.StatisticsLevel;

import java.util.ArrayList;
import java.util.List;

/**
 * The path of the screen in front, which the next screen started from it inherits.
 */
public class LastStats {

    /**
     * One path for the whole process; the list is also the lock that clear and set take.
     */
    private static final ArrayList<StatisticsLevel> levels = new ArrayList<>();
    private static boolean isDisabled = false;

    /**
     * A top-level screen starts a fresh path.
     */
    public static void clear(Context context) {
        synchronized (levels) {
            levels.clear();
            isDisabled = false;
        }
    }

    static void set(List<StatisticsLevel> path, boolean disabled) {
        synchronized (levels) {
            levels.clear();
            levels.addAll(path);
            isDisabled = disabled;
        }
    }

    /**
     * A copy, so callers can change it without touching the shared path.
     */
    static ArrayList<StatisticsLevel> get() {
        synchronized (levels) {
            return new ArrayList<>(levels);
        }
    }

    static boolean isDisabled() {
        return isDisabled;
    }
}
