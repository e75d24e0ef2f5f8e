package gk.gkcurrentaffairs.jobs;

import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.helper.util.GsonParser;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.Launcher;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.SplashActivity;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import stubserver.StubServer;
import stubserver.TestServer;

/**
 * The stub server for the Sections tests, and the host's part: starting the app (from the
 * launcher or a home-screen shortcut), starting the screen the app asked for, tapping what the
 * user sees.
 */
abstract class SectionsTest {

    /**
     * A fresh stub server for each test.
     */
    StubServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    /**
     * Requests still under way are answered first, so no callback lands in the next test.
     */
    @After
    public void stopServer() {
        settle();
        server.stop();
    }

    static HomeActivity startHome() {
        HomeActivity home = Launcher.start().get();
        // Returns only once the config manager reports the config loaded.
        await(() -> AppApplication.getInstance().getConfigManager().isConfigLoaded());
        return home;
    }

    /**
     * The app opened from a home-screen shortcut of a section: SplashActivity hands "extra_data"
     * on to the home screen, which opens the section.
     */
    static HomeActivity startShortcut(CategoryProperty property) {
        // The shortcut carries the section's property as JSON under "extra_data", plus its
        // position.
        Intent shortcut = new Intent(Intent.ACTION_MAIN).putExtra("extra_data", GsonParser.getGson().toJson(property))
                .putExtra("position", property.getPosition());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shortcut).setup().get();
        // The splash screen only starts the home screen. Here the test builds the home screen from
        // the intent the splash screen started.
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /**
     * The next screen of this type the app started (waiting for it), created and shown; screens
     * of other types started before it are passed over.
     */
    static <T extends Activity> T next(Class<T> type) {
        // A one-slot array lets the polling lambda keep the match across await's repeated calls.
        Intent[] found = new Intent[1];
        await(() -> {
            Intent intent;
            // getNextStartedActivity removes each intent it returns, so intents of other types are
            // dropped for good. The loop stops at the first match, which leaves later intents
            // queued for the next call.
            while (found[0] == null && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without a component (implicit ones) never match.
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /**
     * Drops the screens started so far, to see what starts next.
     */
    static void forgetStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Waits until the screen shows all the texts.
     */
    static void awaitTexts(Activity activity, String... texts) {
        try {
            await(() -> Launcher.texts(activity).containsAll(Arrays.asList(texts)));
        } catch (AssertionError e) {
            // On a timeout, the failure names every text the screen did show.
            throw new AssertionError("not all of " + Arrays.toString(texts) + " in " + Launcher.texts(activity));
        }
    }

    /**
     * Taps what shows the text: the nearest view that takes a click.
     */
    static void tap(Activity activity, String text) {
        awaitTexts(activity, text);
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs to the nearest view with a click listener. If no ancestor has one, the outermost
        // view reached gets the click.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        // contentEquals compares styled text by its characters. Hidden views never match. The
        // first match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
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
        // Null when no shown view has exactly this text.
        return null;
    }

    boolean requested(String path) {
        // Paths are as the stub server records them, e.g.
        // "gk_main_host/mcq-questions-by-category".
        return server.requests.stream().anyMatch(r -> r.path.equals(path));
    }

    /**
     * Lets the work under way (database, callbacks) finish: the main looper runs for half a second.
     */
    static void settle() {
        // A wall-clock deadline, with await running the main looper until it passes.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    static void setOnline(boolean isOnline) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app sees "offline".
        shadowOf(manager).setActiveNetworkInfo(isOnline ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
