/*
 * Runs AppsFeature.init against the stub server with an activity that records each callback as a
 * string, so a test can compare the order of events. initOn loads the config and waits for it. It
 * then registers the screen as both the version callback and the remote callback before calling
 * init. The first test expects an optional update dialog and then a rating request, with no rating
 * on a second init. The second test expects a single error when the feature config request fails.
 */
package com.norlevan;

import static org.junit.Assert.assertEquals;
import static stubserver.TestServer.await;

import android.app.Activity;

import com.config.config.ConfigManager;
import com.norlevan.interfaces.RemoteCallback;
import com.norlevan.interfaces.VersionCallback;
import com.norlevan.utility.RemoteModel;
import com.norlevan.utility.UIModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AppsFeatureTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Version events record the forced flag and the dialog title, and remote completions record
     * only their tag.
     */
    private static class Screen extends Activity implements VersionCallback, RemoteCallback {
        final List<String> events = new ArrayList<>();

        @Override
        public void showVersionDialog(Boolean isForced, UIModel ui) {
            events.add("version " + isForced + " " + ui.getTitle());
        }

        @Override
        public void onComplete(String tag, RemoteModel data) {
            events.add(tag);
        }

        @Override
        public void onError(String errorMsg) {
            events.add("error");
        }
    }

    private List<String> initOn(Screen screen) {
        ConfigManager configManager = ConfigManager.getInstance(screen, "code-1", "enc-1", false);
        configManager.loadConfig();
        // Waits for the config so that init runs only after it has loaded.
        await(configManager::isConfigLoaded);
        AppsFeature appsFeature = AppsFeature.getInstance(screen, 1);
        appsFeature.addVersionCallback(screen);
        appsFeature.addRemoteCallback(screen.hashCode(), screen);
        appsFeature.init();
        return screen.events;
    }

    @Test
    public void serverConfigOffersTheUpdateAndAsksForARatingOnce() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        List<String> events = initOn(screen);
        // Callbacks arrive asynchronously, so the test waits on the count and then checks the
        // whole sequence in order.
        await(() -> events.size() == 2);
        assertEquals(List.of("version false Update available", "rating"), events);

        // within the repeat time the rating is not asked again
        events.clear();
        // Fetches the same instance again; only the version dialog is expected this time.
        AppsFeature.getInstance(screen, 1).init();
        await(() -> events.size() == 1);
        assertEquals(List.of("version false Update available"), events);
    }

    @Test
    public void configErrorReachesTheRemoteCallback() {
        // Makes the stub fail the feature config path, so the only event expected is onError.
        server.setFailing("gk_main_host/get-apps-feature-config", true);
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        List<String> events = initOn(screen);
        await(() -> events.size() == 1);
        assertEquals(List.of("error"), events);
    }
}
