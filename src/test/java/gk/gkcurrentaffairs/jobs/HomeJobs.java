package gk.gkcurrentaffairs.jobs;

import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import gk.gkcurrentaffairs.Launcher;
import gk.gkcurrentaffairs.activity.HomeActivity;

/**
 * What the Home group's tests share: the home screen with the server's sections in, a tap on a
 * text as the user sees it, the screens started since, the network going away.
 */
final class HomeJobs {

    private HomeJobs() {
    }

    /**
     * The home screen is ready once the server's sections show.
     */
    static HomeActivity home() {
        HomeActivity home = Launcher.start().get();
        await(() -> Launcher.texts(home).contains("SSC CGL"));
        // the first run's language picker is the settings' job
        while (next() != null) {
            idle();
        }
        return home;
    }

    static void idle() {
        // This runs what the main looper has due within the next 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * The screen started next (by an activity or the application), null when none.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Null also for an intent without a component, such as one opening a link.
     */
    static String nextClass() {
        Intent intent = next();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The next screen of the class started, past the others started before it.
     */
    static Intent nextOf(String className) {
        // Intents of other classes on the way are taken off the queue and lost.
        Intent intent;
        do {
            intent = next();
        } while (intent != null && (intent.getComponent() == null || !className.equals(intent.getComponent().getClassName())));
        if (intent == null) {
            throw new AssertionError("not started: " + className);
        }
        return intent;
    }

    /**
     * Taps the view showing the text, as the user would (the nearest clickable one holding it).
     */
    static void tap(View root, String text) {
        layout(root);
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("not on screen: " + text);
        }
        // This climbs to the first view with a click listener. A view that is clickable but has no
        // listener is passed over. With none up to the root, the cast throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // The looper is idled so work the click posted runs before the test looks.
        idle();
    }

    /**
     * The list's row at the position, as laid out on a phone's screen.
     */
    static View item(RecyclerView list, int position) {
        layout(list);
        // Laid out at one screen height, so a row that does not fit on the first screen has no
        // holder, and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(View view) {
        view.getRootView().measure(View.MeasureSpec.makeMeasureSpec(Launcher.WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Launcher.HEIGHT, View.MeasureSpec.EXACTLY));
        view.getRootView().layout(0, 0, Launcher.WIDTH, Launcher.HEIGHT);
    }

    /**
     * The home list's row that shows the text.
     */
    static View row(View root, String text) {
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means a connected Wi-Fi network. Offline means no active network at all.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
