/*
 * Stores one night-mode boolean in the private "day_night" preferences file; a null context or an
 * unset flag reads as false, so day mode is the default.
 */
package com.helper.util;

import android.content.Context;

/**
 * The day/night choice shared by the app and its libraries.
 */
public class DayNightPreference {

    private static final String NIGHT_MODE = "is_night_mode_enabled";

    public static boolean isNightModeEnabled(Context context) {
        return context != null && context.getSharedPreferences("day_night", Context.MODE_PRIVATE).getBoolean(NIGHT_MODE, false);
    }

    public static void setNightModeEnabled(Context context, boolean isEnabled) {
        context.getSharedPreferences("day_night", Context.MODE_PRIVATE).edit().putBoolean(NIGHT_MODE, isEnabled).apply();
    }
}
