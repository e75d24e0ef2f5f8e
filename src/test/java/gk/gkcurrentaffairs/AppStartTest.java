/*
 * Starts the whole app through Launcher against the stub server and checks what the start
 * produces. The tests cover the exams and update count on the home screen, the sync of a signed-in
 * user's preferences and push token, and a second start that shows stored data after the server is
 * stopped. They also check that a repeated push notification is stored only once. Each check waits
 * with await, because the work of the start runs asynchronously.
 */
package gk.gkcurrentaffairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubserver.TestServer.await;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.onesignal.OneSignalPushStandIn;
import com.onesignal.notifications.IDisplayableMutableNotification;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SharedPrefUtil;
import gk.gkcurrentaffairs.util.UserPreferenceManager;
import stubserver.StubServer;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // The second-start test stops the server itself and sets the field to null, so this guard
        // keeps it from being stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    private boolean requested(String path) {
        return server.requests.stream().anyMatch(r -> r.path.equals(path));
    }

    @Test
    public void homeShowsTheExamsAndUpdatesTheServerGives() {
        HomeActivity home = Launcher.start().get();
        // The first exam name appearing is the sign that the server's sections have been drawn.
        await(() -> Launcher.texts(home).contains("SSC CGL"));

        List<String> texts = Launcher.texts(home);
        // the server's exams under SSC (680), highest ranking first, beside the app's own sections
        int first = texts.indexOf("SSC CGL");
        // Taking three entries from the first match checks both that the exams sit together and
        // that they are in order.
        assertEquals(Arrays.asList("SSC CGL", "SSC CHSL", "SSC MTS"), texts.subList(first, first + 3));
        assertTrue(texts.containsAll(Arrays.asList("Daily Booster", "Exam Master", "General Knowledge", "Civil", "Courses And Videos")));
        assertTrue(AppApplication.getInstance().getConfigManager().isConfigLoaded());
        // the bell counts the two unread important updates of the server
        TextView bell = home.findViewById(R.id.tv_count_main);
        // contentEquals compares directly with the CharSequence that the TextView holds.
        await(() -> "2".contentEquals(bell.getText()));
    }

    /**
     * A user signed in under an earlier version, with categories chosen on the device: the start
     * moves the sign-in over, and the choice and the push token reach the server under the user.
     */
    @Test
    public void startSyncsTheSignedInUsersPreferencesAndToken() {
        // Puts a signed-in user into shared preferences before the start, so the start finds that
        // user already present.
        SharedPrefUtil.setString("auto_id", "7");
        SharedPrefUtil.setString("userUid", "uid-7");
        String preferences = "[{\"category_id\":6801,\"title\":\"SSC CGL\"}]";
        UserPreferenceManager.saveUserPreference(AppApplication.getInstance(), preferences);

        Launcher.start();
        // The preference sync flag is the sign that the upload has finished.
        await(() -> UserPreferenceManager.isUserPreferenceSyncToServer(AppApplication.getInstance()));

        JsonObject saved = server.data("app_preferences").getAsJsonObject().getAsJsonObject("saved");
        // The stub keeps saved preferences by uid, and the stored string must equal the saved JSON
        // exactly.
        assertEquals(preferences, saved.get("uid-7").getAsString());
        JsonArray tokens = server.data("notification_tokens").getAsJsonObject().getAsJsonArray("tokens");
        // The token upload is awaited on its own, apart from the preference sync.
        await(() -> tokens.size() == 1);
        assertEquals("uid-7", tokens.get(0).getAsJsonObject().get("user_uuid").getAsString());
    }

    @Test
    public void secondStartShowsWhatWasStoredWhenTheServerIsDown() {
        ActivityController<HomeActivity> first = Launcher.start();
        await(() -> Launcher.texts(first.get()).contains("SSC CGL"));
        // The first home screen is closed through pause, stop and destroy before the server goes
        // away, so the second start begins from a closed app.
        first.pause().stop().destroy();
        server.stop();
        server = null;

        HomeActivity second = Launcher.start().get();
        // With no server running, SSC MTS can only come from what the first start stored.
        await(() -> Launcher.texts(second).contains("SSC MTS"));
    }

    @Test
    public void pushNotificationIsStoredOnceAndCounted() throws Exception {
        ActivityController<HomeActivity> home = Launcher.start();
        IDisplayableMutableNotification notification = OneSignalPushStandIn.notification(11, "uuid-1", "Result out",
                "The SSC CGL result is out", new JSONObject().put("type", 3).put("web_url", "https://learnhub.example/result"));
        DbHelper dbHelper = AppApplication.getInstance().getDBObject();

        // Both receives pass this same notification object.
        OneSignalPushStandIn.receive(notification);
        await(() -> dbHelper.unReadNotificationCount() == 1);
        // the same notification again is not stored twice
        OneSignalPushStandIn.receive(notification);
        // Paused and resumed so the badge is checked after the screen comes back.
        home.pause().resume();
        TextView badge = home.get().findViewById(R.id.notificationsbadge);
        await(() -> "1".contentEquals(badge.getText()));
        assertEquals(1, dbHelper.unReadNotificationCount());
    }
}
