/*
 * Adjusts an activity window's status bar: it optionally switches to dark icons for a light bar
 * and paints the bar a fixed light colour, printing and swallowing any exception.
 */
package gk.gkcurrentaffairs.util;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StyleUtil {

    public static void setStatusBarDarkMode(Window window, boolean darkmode) {
        if (darkmode) {
            try {
                // Replaces all system UI visibility flags with only the light-status-bar flag;
                // passing false leaves the existing flags as they are.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setTranslucentStatus(Window window) {
        try {
            setStatusBarDarkMode(window, true);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The draw-system-bar-backgrounds flag added above is needed for this colour to take
            // effect.
            window.setStatusBarColor(Color.parseColor("#EAEBEF"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
