package gk.gkcurrentaffairs.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import gk.gkcurrentaffairs.Launcher;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.setting.SettingLanguageActivity;
import stubserver.StubServer;
import stubserver.TestServer;

/**
 * The Tools group's tests start the app from its launcher against the stub server and follow the
 * user from the home screen.
 */
public abstract class ToolsBaseTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        // Unlike SectionsTest, this does not settle first, so requests under way are not answered
        // before the server stops.
        server.stop();
    }

    /**
     * The home screen, its sections loaded, with the first-run language picker (if any) left
     * unanswered.
     */
    protected ActivityController<HomeActivity> startHome() {
        ActivityController<HomeActivity> controller = Launcher.start();
        HomeActivity home = controller.get();
        // "SSC CGL" on screen means the home screen's sections have loaded.
        await(() -> Launcher.texts(home).contains("SSC CGL"));
        // Peeks without taking, and takes only the language picker, so any other started screen is
        // left for next().
        Intent intent = shadowOf(home).peekNextStartedActivity();
        if (intent != null && SettingLanguageActivity.class.getName().equals(intent.getComponent().getClassName())) {
            shadowOf(home).getNextStartedActivity();
        }
        return controller;
    }

    protected static void drawer(HomeActivity home, int itemId) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Runs the item's handler as a tap would. Idle then lets the work it posted finish.
        nav.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /**
     * The screen the caller started last, built from its intent.
     */
    protected static <T extends Activity> T next(Activity caller, Class<T> screen) {
        // Unlike SectionsTest.next, this neither waits nor skips: the very next intent the caller
        // started must be of this type.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A screen the application context started (intents of non-activity callers).
     */
    protected static <T extends Activity> T nextFromApp(Class<T> screen) {
        // Intents started from the application context queue there, not on any activity's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The view laid out at a phone's size, so that lists make their rows.
     */
    protected static <T extends View> T laidOut(T view) {
        // EXACTLY at the phone's size, so lists know their bounds when they make rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(Launcher.WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Launcher.HEIGHT, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, Launcher.WIDTH, Launcher.HEIGHT);
        return view;
    }

    /**
     * Takes the device's network away (false) or gives it back (true).
     */
    protected static void setConnected(Context context, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app sees "offline".
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    protected static void idle() {
        // Runs everything already queued on the main looper, then returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
