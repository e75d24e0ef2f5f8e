/*
 * Launches the app the way the device launcher would, and reads what the screen shows. start
 * builds SplashActivity from a MAIN/LAUNCHER intent, then builds HomeActivity from the intent the
 * splash started. It returns the controller so callers can drive the lifecycle. texts measures and
 * lays out the window's decor view at a fixed phone size, then walks the tree depth-first and
 * collects the non-empty visible text.
 */
package gk.gkcurrentaffairs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.SplashActivity;

/**
 * The host's part of a start: the launcher opens SplashActivity, and the home screen it hands on
 * to is started.
 */
public final class Launcher {

    /**
     * Layout size in pixels, used by texts and by callers that draw the screen at the same size.
     */
    public static final int WIDTH = 1080;
    public static final int HEIGHT = 2220;

    private Launcher() {
    }

    public static ActivityController<HomeActivity> start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash must have started the home screen by the end of setup, and the intent it left
        // is used unchanged.
        Intent home = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(HomeActivity.class, home).setup();
    }

    /**
     * Lays the screen out at a phone's size and gives the texts it shows, top to bottom.
     */
    public static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the full 1080 by 2220 size, so the whole screen is laid out before
        // text is read.
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        List<String> texts = new ArrayList<>();
        addTexts(root, texts);
        return texts;
    }

    private static void addTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped along with all its children, so GONE or INVISIBLE
        // sections give no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // A parent's own text comes before its children's, and children are visited in index
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
