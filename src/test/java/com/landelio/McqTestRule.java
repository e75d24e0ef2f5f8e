/*
 * Sets up, before each test, a stub server, a ConfigManager loaded from it and the shared MCQSdk
 * instance, and stops the server after the test. Test classes use it through @Rule.
 */
package com.landelio;

import static stubserver.TestServer.await;

import android.app.Application;

import com.config.config.ConfigManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import stubserver.TestServer;

/**
 * The stub server, a loaded config and the MCQ library set up the way the app's getMCQSdk() does.
 */
public class McqTestRule extends ExternalResource {

    public StubServer server;
    public Application app;

    @Override
    protected void before() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        ConfigManager configManager = ConfigManager.getInstance(app, "code-1", "enc-1", false);
        configManager.loadConfig();
        // The SDK setup below needs the config's host aliases, so loading has to finish first.
        await(configManager::isConfigLoaded);
        // MCQSdk is a singleton shared across tests, so every setting is applied again here. This
        // includes a null login callback, which clears one left by an earlier test.
        MCQSdk.getInstance().setBookmarkViewVisible(true).setMaxCountHistoryOldRecords(250)
                .setDBProperties(app, "gk.sqlite", 35)
                .setMcqTheme(new MCQTheme().setDesign(10002)).setConfigManager(configManager).setLoginCallback(null);
    }

    @Override
    protected void after() {
        server.stop();
    }
}
