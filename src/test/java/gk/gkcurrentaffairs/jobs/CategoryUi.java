/*
 * Lets the category tests act on a screen as a user would: find a text, tap it, read every visible
 * text, and build the activity that a tap started. Before each lookup it lays out the window at
 * four screen heights, so a RecyclerView binds rows beyond the first screen. Searches go
 * depth-first and skip views that are not VISIBLE.
 */
package gk.gkcurrentaffairs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import gk.gkcurrentaffairs.Launcher;

/**
 * What a user does on a screen, for the category tests: read its texts, tap a text, and start the
 * screen the tap opened.
 */
final class CategoryUi {

    private CategoryUi() {
    }

    /**
     * The texts shown, laid out tall enough that every row of a list is bound.
     */
    static List<String> texts(Activity activity) {
        // Lays out first, so that lists bind their rows before their texts are read.
        layout(activity);
        List<String> texts = new ArrayList<>();
        addTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * The texts shown in a part of the screen (e.g. one page of a pager).
     */
    static List<String> texts(Activity activity, View view) {
        layout(activity);
        List<String> texts = new ArrayList<>();
        addTexts(view, texts);
        return texts;
    }

    /**
     * Taps the text (its nearest clickable parent).
     */
    static void tap(Activity activity, String text) {
        View view = find(activity, text);
        // Climbs until it reaches a clickable view or the window's root, whose parent is not a
        // View. If nothing is clickable, the root gets the click.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * The row of a list that shows the text.
     */
    static View rowOf(Activity activity, String text) {
        View view = find(activity, text);
        // Assumes the text sits inside a RecyclerView. Otherwise the climb reaches the root and
        // the cast of its non-View parent throws.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(Activity activity, String text) {
        layout(activity);
        View view = find(activity.getWindow().getDecorView(), text);
        // On failure the message lists every visible text, which shows what was on screen instead.
        assertNotNull("no text " + text + " in " + texts(activity), view);
        return view;
    }

    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> activityClass) {
        // getNextStartedActivity removes the intent, so a second next for the same tap fails with
        // "nothing started".
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views exist when the
        // test reads them.
        return Robolectric.buildActivity(activityClass, intent).setup();
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // An exact height of four screens lets long lists bind every row, not only the first
        // screen's worth.
        root.measure(View.MeasureSpec.makeMeasureSpec(Launcher.WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Launcher.HEIGHT * 4, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, Launcher.WIDTH, Launcher.HEIGHT * 4);
    }

    private static View find(View view, String text) {
        // Views that are INVISIBLE or GONE are skipped with all their children, so hidden text is
        // never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only the whole text matches, and the first match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void addTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out, so blank labels do not add entries to the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
