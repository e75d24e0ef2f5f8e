/*
 * Runs ConfigManager against a local stub server under Robolectric. Each test gets a fresh server
 * in setUp, builds the manager through getInstance with the keys "code-1" and "enc-1", and waits
 * for isConfigLoaded before reading host aliases or making calls. The tests cover the main config
 * call, the fallback to the backup endpoint, reuse of stored config after a restart with the
 * server down, GET and POST calls with params and auth headers, the error and retry callbacks, and
 * a connectivity broadcast reaching a keyed listener.
 */
package com.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.config.config.ConfigManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps routes, failure flags and the recorded request list from
        // leaking between tests.
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Shared start for most tests: await blocks until isConfigLoaded is true, so callers read
     * aliases the server sent rather than an empty config.
     */
    private ConfigManager loadedConfig() {
        ConfigManager configManager = ConfigManager.getInstance(app, "code-1", "enc-1", false);
        configManager.loadConfig();
        await(configManager::isConfigLoaded);
        return configManager;
    }

    @Test
    public void configLoadsAndAliasesPointAtTheServer() {
        ConfigManager configManager = loadedConfig();
        // Each alias resolves to the server base url plus the alias name and a slash, and the
        // first recorded request is the config call carrying the app's package name as its id
        // parameter.
        assertEquals(server.url() + "gk_main_host/", configManager.getHostAlias().get("gk_main_host"));
        assertEquals(app.getPackageName(), server.requests.get(0).param("id"));
    }

    @Test
    public void backupConfigIsUsedWhenTheMainCallFails() {
        // Marking the main config path as failing makes the server answer it with an error, which
        // pushes the manager onto the backup config call.
        server.setFailing("config/v2/get-config", true);
        ConfigManager configManager = loadedConfig();
        assertEquals(server.url() + "gk_paid/", configManager.getHostAlias().get("gk_paid"));
        // Request 0 is the failed main call and request 1 is the backup call, whose error
        // parameter carries the main call's 500 status.
        assertEquals("api/v1/get-new-backup-config", server.requests.get(1).path);
        assertTrue(server.requests.get(1).param("error").contains("500"));
    }

    @Test
    public void storedConfigServesWhenTheServerIsDown() {
        loadedConfig();
        server.stop();
        // a new start of the app: a new application context on the same storage
        Context nextStart = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        ConfigManager restarted = ConfigManager.getInstance(nextStart, "code-1", "enc-1", false);
        // loadConfig is never called on this instance, so the alias below can only come from
        // config that the first load stored.
        assertFalse(restarted.isConfigLoaded());
        // Only the suffix is checked, because the stored alias keeps the stopped server's base
        // url.
        assertTrue(restarted.getHostAlias().get("gk_main_host").endsWith("/gk_main_host/"));
    }

    @Test
    public void getAndPostReachTheEndpointWithParamsAndHeaders() {
        // The echo route returns the method, the id parameter and both auth headers joined by a
        // slash, so "code-1/enc-1" proves that getInstance's two keys travel as headers.
        server.route("gk_main_host/echo", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("method", request.method);
            answer.addProperty("id", request.param("id"));
            answer.addProperty("auth", request.header("Authorization") + "/" + request.header("Authorization-Enc"));
            return answer;
        });
        ConfigManager configManager = loadedConfig();
        Map<String, String> params = new HashMap<>();
        params.put("id", "7");
        List<String> answers = new ArrayList<>();
        // Each callback joins the status flag and the body, so a successful call records "true"
        // followed by the echoed JSON.
        configManager.getData(ConfigManager.GET, "gk_main_host", "echo", params, (status, data) -> answers.add(status + data));
        configManager.getData(ConfigManager.POST, "gk_main_host", "echo", params, (status, data) -> answers.add(status + data));
        // The two calls complete in no fixed order, so the checks below use contains rather than
        // positions.
        await(() -> answers.size() == 2);
        assertTrue(answers.contains("true{\"method\":\"GET\",\"id\":\"7\",\"auth\":\"code-1/enc-1\"}"));
        assertTrue(answers.contains("true{\"method\":\"POST\",\"id\":\"7\",\"auth\":\"code-1/enc-1\"}"));
    }

    @Test
    public void serverErrorAndNetworkFailureReachTheErrorPath() {
        ConfigManager configManager = loadedConfig();
        server.setFailing("gk_main_host/get-home-data", true);
        List<String> answers = new ArrayList<>();
        configManager.getData(0, "gk_main_host", "get-home-data", new HashMap<>(), (status, data) -> answers.add("error:" + status));
        await(() -> answers.size() == 1);
        // With the server stopped, the second call fails at the network level and reports
        // onComplete(false) followed by onRetry, which makes the third entry.
        server.stop();
        configManager.getData(0, "gk_main_host", "get-home-data", new HashMap<>(), new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String data) {
                answers.add("down:" + status);
            }

            @Override
            public void onRetry(com.helper.callback.NetworkListener.Retry retry, Throwable throwable) {
                answers.add("retry");
            }
        });
        await(() -> answers.size() == 3);
        assertEquals(List.of("error:false", "down:false", "retry"), answers);
    }

    @Test
    @SuppressWarnings("deprecation")
    public void connectivityChangeReachesTheListener() {
        ConfigManager configManager = loadedConfig();
        List<String> states = new ArrayList<>();
        // The monitor must be registered on the application before the broadcast, or no receiver
        // would exist to hear it; the listener is stored under key 1.
        configManager.getNetworkMonitor().register(app);
        configManager.getNetworkMonitor().setConnectivityListener(1, (connected, loaded) -> states.add(connected + "/" + loaded));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The broadcast reaches the receiver only when the main looper is drained. The listener
        // then gets connected false while the config stays loaded, giving "false/true".
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("false/true"), states);
    }
}
