/*
 * Checks that saving a push token sends it to the stub server once. The config is loaded and
 * LoginSdk is built first. saveFCMData is then called twice with the same token. The first call is
 * awaited through the stored sync flag and its fields are compared. The second call must not add
 * another save-mobile-fcm-token request.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.Application;
import android.os.Looper;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.login.LoginSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AppFCMUtilTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pushTokenReachesTheServerOnce() {
        ConfigManager configManager = ConfigManager.getInstance(app, "code-1", "enc-1", false);
        configManager.loadConfig();
        await(configManager::isConfigLoaded);
        LoginSdk.getInstance(app, configManager);
        // Taken before the save; the checks below expect this same array to show the new token.
        JsonArray tokens = server.data("notification_tokens").getAsJsonObject().getAsJsonArray("tokens");

        AppFCMUtil.getInstance(app).saveFCMData("token-1", "5", null);
        await(() -> ConfigPreferences.isSyncFCMToken(app));
        assertEquals(1, tokens.size());
        JsonObject saved = tokens.get(0).getAsJsonObject();
        assertEquals("token-1", saved.get("token").getAsString());
        assertEquals(app.getPackageName(), saved.get("application_id").getAsString());
        assertEquals("5", saved.get("version_id").getAsString());

        // the same data, already synced, is not sent again
        AppFCMUtil.getInstance(app).saveFCMData("token-1", null, null);
        // Idling gives any request from the second call the chance to be made before requests are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Counts every recorded request whose path ends in the save path, so a repeated send would
        // give 2.
        assertEquals(1, server.requests.stream().filter(r -> r.path.endsWith("save-mobile-fcm-token")).count());
    }
}
