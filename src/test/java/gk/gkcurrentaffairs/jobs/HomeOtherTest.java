/*
 * Drives two screens that the home drawer opens, the bug report form and the ad-free points
 * screen, under Robolectric against a stub server that starts fresh for each test and stops after
 * it. Each test taps the drawer item through fromDrawer and builds a real activity from the
 * started intent. It then checks the toasts, the requests the server recorded and the data the
 * server stored. Network replies arrive asynchronously, so results are waited for with await
 * instead of being asserted at once.
 */
package gk.gkcurrentaffairs.jobs;

import static gk.gkcurrentaffairs.jobs.HomeJobs.home;
import static gk.gkcurrentaffairs.jobs.HomeJobs.nextOf;
import static org.junit.Assert.assertEquals;
import static stubserver.TestServer.await;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.AdFreePointsActivity;
import gk.gkcurrentaffairs.activity.BugReportActivity;
import gk.gkcurrentaffairs.util.SharedPrefUtil;
import stubserver.StubServer;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class HomeOtherTest {

    /**
     * Started before each test and stopped after it, so recorded requests and stored data never
     * carry over between tests.
     */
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
     * Counts the recorded requests whose path equals the argument exactly. A count of 0 proves
     * that nothing was sent, and a count of 2 proves that a second fetch happened.
     */
    private long requests(String path) {
        return server.requests.stream().filter(r -> r.path.equals(path)).count();
    }

    /**
     * Casts the found view to TextView, so the id must name a text view inside the given row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The screen the home drawer's item starts.
     */
    private static Intent fromDrawer(int item, Class<?> screen) {
        ((NavigationView) home().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // The drawer only starts the screen. nextOf takes the started intent for that class name,
        // and the caller must still build the activity from it.
        return nextOf(screen.getName());
    }

    @Test
    public void bugReportIsSentAndAnEmptyOneRefused() {
        Intent intent = fromDrawer(R.id.nav_bug_report, BugReportActivity.class);
        BugReportActivity screen = Robolectric.buildActivity(BugReportActivity.class, intent).setup().get();
        EditText message = screen.findViewById(R.id.bugReport);
        EditText email = screen.findViewById(R.id.email);

        // With the message empty, the message check fires even though an email is filled in.
        email.setText("asha.rao@example.com");
        screen.findViewById(R.id.submit).performClick();
        assertEquals("Please enter the error details.", ShadowToast.getTextOfLatestToast());
        message.setText("The answer given is wrong");
        email.setText("");
        screen.findViewById(R.id.submit).performClick();
        assertEquals("Please enter the email id.", ShadowToast.getTextOfLatestToast());
        // Neither of the refused submissions reached the server.
        assertEquals(0, requests("gk_main_host/send-error"));

        email.setText("asha.rao@example.com");
        screen.findViewById(R.id.submit).performClick();
        await(() -> "Your Report is submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The stub server keeps submitted reports in its data store, and the first entry is the
        // report just sent.
        JsonArray reports = server.data("homejobs_reports").getAsJsonObject().getAsJsonArray("reports");
        JsonObject report = reports.get(0).getAsJsonObject();
        assertEquals("The answer given is wrong", report.get("message").getAsString());
        // A report sent from the drawer belongs to no question, so question_id is 0.
        assertEquals(0, report.get("question_id").getAsInt());
        assertEquals("sscexam.com", report.get("app_id").getAsString());

        // Once the endpoint fails, the same submit shows the error toast and the stored list keeps
        // its single report.
        server.setFailing("gk_main_host/send-error", true);
        screen.findViewById(R.id.submit).performClick();
        await(() -> "Error, please try later.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, reports.size());
    }

    /**
     * A user signed in under an earlier version sees the ad-free day slabs for points with the
     * points the server counts, or the points plans; coming back to the screen lists them once.
     */
    @Test
    public void adFreePointsListTheSlabsAndTheUsersPoints() {
        // These saved preferences make the screen treat the user as signed in without going
        // through the login flow.
        SharedPrefUtil.setString("auto_id", "101");
        SharedPrefUtil.setString("userName", "Ravi Kumar");
        Intent intent = fromDrawer(R.id.nav_ad_free, AdFreePointsActivity.class);
        ActivityController<AdFreePointsActivity> adFree = Robolectric.buildActivity(AdFreePointsActivity.class, intent).setup();
        AdFreePointsActivity screen = adFree.get();
        LinearLayout slabs = screen.findViewById(R.id.linearLayout);
        // The wait ends at three slab rows, and row 1 is the seven-day slab checked below.
        await(() -> slabs.getChildCount() == 3);
        assertEquals("Ad Free", screen.getSupportActionBar().getTitle());
        assertEquals("Ravi Kumar", text(screen.getWindow().getDecorView(), R.id.tvUserName));
        assertEquals("Available points : 350", text(screen.getWindow().getDecorView(), R.id.tvPoints));
        // The points the server returns are also written to preferences, not only shown.
        assertEquals(350, SharedPrefUtil.getInt("userPoints"));
        assertEquals("7 DAYS", text(slabs.getChildAt(1), R.id.tvBenefits));
        assertEquals("300 Points", text(slabs.getChildAt(1), R.id.tvCost));
        // the first slab is one day already
        assertEquals(View.GONE, screen.findViewById(R.id.oneDayPoints).getVisibility());

        // Stopping and restarting the activity makes it fetch the slab config again. The wait
        // needs exactly two requests and a closed progress dialog, and a count still at 3 shows
        // that the rows are rebuilt rather than appended.
        adFree.pause().stop().restart().resume();
        await(() -> requests("gk_paid/ads-free-slab-config") == 2 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, slabs.getChildCount());

        // With the type extra set to false, the same activity lists the points plans under the
        // title Earn Points.
        AdFreePointsActivity plans = Robolectric.buildActivity(AdFreePointsActivity.class, new Intent(intent).putExtra("type", false)).setup().get();
        LinearLayout planRows = plans.findViewById(R.id.linearLayout);
        await(() -> planRows.getChildCount() == 2);
        assertEquals("Earn Points", plans.getSupportActionBar().getTitle());
        assertEquals("500 Points", text(planRows.getChildAt(0), R.id.tvBenefits));
        assertEquals("49 Rs", text(planRows.getChildAt(0), R.id.tvCost));

        // A failing plans endpoint leaves the screen with only the error toast.
        server.setFailing("gk_paid/points-plan", true);
        Robolectric.buildActivity(AdFreePointsActivity.class, new Intent(intent).putExtra("type", false)).setup();
        await(() -> "Error, Pleas try later.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
