/*
 * Checks push notifications end to end through OneSignalPushStandIn, the local database and the
 * app's screens. Pushes received are stored as unread and listed in the home inbox, where a row
 * can be opened or removed. A push that is clicked opens the screen its "type" and data name. When
 * the home screen is not active, the click goes through the splash screen first. Each test gets a
 * fresh stub server, and tearDown turns the network back on.
 */
package gk.gkcurrentaffairs.jobs;

import static gk.gkcurrentaffairs.jobs.HomeJobs.home;
import static gk.gkcurrentaffairs.jobs.HomeJobs.idle;
import static gk.gkcurrentaffairs.jobs.HomeJobs.item;
import static gk.gkcurrentaffairs.jobs.HomeJobs.next;
import static gk.gkcurrentaffairs.jobs.HomeJobs.nextOf;
import static gk.gkcurrentaffairs.jobs.HomeJobs.setOnline;
import static gk.gkcurrentaffairs.jobs.HomeJobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.helper.util.GsonParser;
import com.onesignal.OneSignalPushStandIn;
import com.onesignal.notifications.IDisplayableMutableNotification;

import org.json.JSONObject;

import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.SplashActivity;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.NotificationListBean;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.ShortcutHelper;
import gk.gkcurrentaffairs.util.SupportUtil;
import stubserver.StubServer;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HomeNotificationsTest {

    private StubServer server;
    /**
     * The app's database, read to count unread notifications and list the stored ones.
     */
    private DbHelper db;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        db = AppApplication.getInstance().getDBObject();
    }

    @After
    public void tearDown() {
        // Puts the network back, so an offline test does not leave the next test offline.
        setOnline(true);
        server.stop();
    }

    private static IDisplayableMutableNotification push(int id, String title, JSONObject data) {
        // Builds a notification whose id is "uuid-" plus the number, with the body set to the
        // title plus " body".
        return OneSignalPushStandIn.notification(id, "uuid-" + id, title, title + " body", data);
    }

    @Test
    public void inboxListsOpensAndDeletesTheStoredNotifications() throws Exception {
        // two pushes arrive while the app is closed
        OneSignalPushStandIn.receive(push(21, "Result out", new JSONObject().put("type", 3)
                .put("web_url", "https://learnhub.example/result").put("data", "SSC Result")));
        OneSignalPushStandIn.receive(push(22, "Admit card", new JSONObject().put("type", 14)
                .put("web_url", "https://learnhub.example/admit")));
        // Received pushes are saved asynchronously, so the test waits until both are counted as
        // unread.
        await(() -> db.unReadNotificationCount() == 2);

        HomeActivity home = home();
        // The toolbar's notification action fills the home list rv_row2 with the inbox.
        home.findViewById(R.id.action_notification).performClick();
        idle();
        RecyclerView list = home.findViewById(R.id.rv_row2);
        await(() -> list.getAdapter().getItemCount() == 2);
        // A type 3 row opens BrowserActivity, with its web_url as "data" and its "data" field as
        // "Title". It also marks that notification read, so the unread count drops from 2 to 1.
        tap(list, "Result out");
        Intent page = next();
        assertEquals("gk.gkcurrentaffairs.activity.BrowserActivity", page.getComponent().getClassName());
        assertEquals("https://learnhub.example/result", page.getStringExtra("data"));
        assertEquals("SSC Result", page.getStringExtra("Title"));
        assertEquals(1, db.unReadNotificationCount());
        // read again later: it opens again
        tap(list, "Result out");
        assertEquals("https://learnhub.example/result", next().getStringExtra("data"));

        // offline a notification is not opened
        setOnline(false);
        tap(list, "Admit card");
        idle();
        assertNull(next());
        // Offline, the tap starts nothing and only shows a toast.
        assertEquals("No internet connection. ", ShadowToast.getTextOfLatestToast());

        // newest first; each row's button removes it
        assertEquals("Admit card", ((TextView) item(list, 0).findViewById(R.id.tvNotificationTitle)).getText().toString());
        // The first removal updates the adapter at once, which takes the count from 2 to 1. The
        // database row is checked with await only after the second removal.
        tap(item(list, 0), "Remove");
        assertEquals(1, list.getAdapter().getItemCount());
        tap(item(list, 0), "Remove");
        await(() -> {
            ArrayList<NotificationListBean> stored = new ArrayList<>();
            db.fetchNotificationList(stored);
            return stored.isEmpty();
        });
        View empty = home.findViewById(R.id.llNoData);
        // With the inbox empty, its no-data view is shown.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No Data", ((TextView) home.findViewById(R.id.tvNoData)).getText().toString());
    }

    @Test
    public void tappedNotificationOpensWhatItsTypeNames() throws Exception {
        home();
        // an article of a home category
        IDisplayableMutableNotification article = push(31, "Govt jobs", new JSONObject().put("type", 2).put("Category", 96).put("data", 5001));
        // A type 2 push with a "Category" opens CategoryActivity, passing the article id as
        // "_Click_Article".
        OneSignalPushStandIn.click(article);
        Intent intent = next();
        assertEquals("gk.gkcurrentaffairs.activity.CategoryActivity", intent.getComponent().getClassName());
        assertEquals(96, intent.getIntExtra("cat_id", 0));
        assertEquals(5001, intent.getIntExtra("_Click_Article", 0));
        // the same notification is handled once; one without its id not at all
        OneSignalPushStandIn.click(article);
        // The notification built here has an empty id.
        OneSignalPushStandIn.click(OneSignalPushStandIn.notification(32, "", "No id", "", new JSONObject().put("type", 2).put("Category", 96).put("data", 5002)));
        assertNull(next());

        // an important update
        OneSignalPushStandIn.click(push(33, "Update", new JSONObject().put("type", 2).put("Category", 731).put("data", 9001)));
        intent = next();
        assertEquals("gk.gkcurrentaffairs.activity.ImpCategoryActivity", intent.getComponent().getClassName());
        assertEquals(9001, intent.getIntExtra("_Click_Article", 0));
        // version 1, a category list by its type
        OneSignalPushStandIn.click(push(34, "Quiz", new JSONObject().put("type", 5).put("nv_one", 7)
                .put("Title", "Daily Quiz").put("Category_Type", 12).put("cat_id", 95)));
        intent = next();
        assertEquals("gk.gkcurrentaffairs.activity.CalenderActivity", intent.getComponent().getClassName());
        assertEquals(95, ((CategoryProperty) intent.getSerializableExtra("cat_property")).getId());

        // one arriving while the app is open asks first, then opens its app in the store
        OneSignalPushStandIn.receive(push(35, "New app", new JSONObject().put("type", 4).put("app_id", "learnhub.maths")));
        await(() -> db.unReadNotificationCount() == 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("New app body", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming opens a market details URI built from the push's "app_id".
        assertEquals("market://details?id=learnhub.maths", next().getDataString());
        await(() -> db.unReadNotificationCount() == 0);
    }

    /**
     * The app closed: the tap starts the launcher, whose home screen opens the notification.
     */
    @Test
    public void tapWhileTheAppIsClosedOpensThroughTheLauncher() throws Exception {
        // Marks the home screen as not active, so the click is expected to start SplashActivity
        // instead of the target screen.
        HomeActivity.active = false;
        OneSignalPushStandIn.click(push(41, "Result out", new JSONObject().put("type", 3)
                .put("web_url", "https://learnhub.example/result").put("data", "SSC Result")));
        Intent splash = next();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        SplashActivity launcher = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // Builds the home screen from the intent that the splash started, as the launcher path
        // would.
        Robolectric.buildActivity(HomeActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        idle();
        // nextOf skips the other screens started on the way, such as those from the home screen's
        // own start-up.
        assertEquals("https://learnhub.example/result", nextOf("gk.gkcurrentaffairs.activity.BrowserActivity").getStringExtra("data"));
    }

    /**
     * A home-screen shortcut of a tile (as HomeDynamicSubListAdapter pins it) opens the tile's
     * category through the launcher.
     */
    @Test
    public void shortcutOpensItsCategoryThroughTheLauncher() {
        HomeActivity home = home();
        CategoryProperty tile = SupportUtil.getCatProperty("Govt Jobs", 96, null, 3, 8);
        // The shortcut intent carries the tile as JSON in "extra_data" along with its "position".
        // The splash hands it on through the home screen.
        Intent shortcut = ShortcutHelper.getShortcutClass(home, SplashActivity.class)
                .putExtra("extra_data", GsonParser.getGson().toJson(tile, CategoryProperty.class)).putExtra("position", 3);
        SplashActivity launcher = Robolectric.buildActivity(SplashActivity.class, shortcut).setup().get();
        Robolectric.buildActivity(HomeActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        // The category that opens must be the tile's own, with the same id and title.
        CategoryProperty opened = (CategoryProperty) nextOf("gk.gkcurrentaffairs.activity.CategoryActivity").getSerializableExtra("cat_property");
        assertEquals(96, opened.getId());
        assertEquals("Govt Jobs", opened.getTitle());
    }
}
