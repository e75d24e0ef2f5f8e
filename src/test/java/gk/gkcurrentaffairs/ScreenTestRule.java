package gk.gkcurrentaffairs;

import static stubserver.TestServer.await;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import stubserver.TestServer;

/**
 * The stub server and the application started as the app's first screen starts it, with its
 * config loaded: the state in which the app's inner screens are opened.
 */
public class ScreenTestRule extends ExternalResource {

    public StubServer server;
    public AppApplication app;

    @Override
    protected void before() throws Exception {
        server = TestServer.start();
        app = (AppApplication) RuntimeEnvironment.getApplication();
        app.init();
        await(() -> app.getConfigManager().isConfigLoaded());
    }

    @Override
    protected void after() {
        server.stop();
    }
}
