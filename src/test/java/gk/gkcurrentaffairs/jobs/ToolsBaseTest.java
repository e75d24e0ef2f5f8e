package gk.gkcurrentaffairs.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        server.stop();
    }

    /**
     * The home screen, its sections loaded, with the first-run language picker (if any) left
     * unanswered.
     */
    protected ActivityController<HomeActivity> startHome() {
        ActivityController<HomeActivity> controller = Launcher.start();
        HomeActivity home = controller.get();
        await(() -> Launcher.texts(home).contains("SSC CGL"));
        Intent intent = shadowOf(home).peekNextStartedActivity();
        if (intent != null && SettingLanguageActivity.class.getName().equals(intent.getComponent().getClassName())) {
            shadowOf(home).getNextStartedActivity();
        }
        return controller;
    }

    protected static void drawer(HomeActivity home, int itemId) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /**
     * The screen the caller started last, built from its intent.
     */
    protected static <T extends Activity> T next(Activity caller, Class<T> screen) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A screen the application context started (intents of non-activity callers).
     */
    protected static <T extends Activity> T nextFromApp(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
