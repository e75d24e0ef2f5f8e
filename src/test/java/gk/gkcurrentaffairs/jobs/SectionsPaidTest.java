/*
 * Reaches the paid module through the home screen's bottom-bar test tab and follows a locked mock
 * through to buying its series. While offline, the tab only raises a toast and starts nothing.
 * Buying sends the user through the app's LoginActivity with an OTP the server issues. After that,
 * the purchase is recorded on the server as unpaid, and the series page keeps its buy button and
 * its Locked label.
 */
package gk.gkcurrentaffairs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.login.LoginActivity;
import com.login.LoginTestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.mokerlib.paid.activity.PaidExamActivity;
import gk.mokerlib.paid.activity.PaidHomeActivity;
import gk.mokerlib.paid.activity.PaidPackageActivity;

/**
 * The paid module from the home screen's bottom bar and tiles; buying ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionsPaidTest extends SectionsTest {

    /**
     * Setting the selected item runs the bottom bar's selection listener, as a tap would.
     */
    private static void selectTab(HomeActivity home, int item) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
    }

    @Test
    public void offlineThePaidModuleDoesNotOpen() {
        HomeActivity home = startHome();
        forgetStarted();
        // The home screen loads while online, so only the tab selection runs without a network.
        setOnline(false);
        selectTab(home, R.id.action_test);
        assertEquals("No internet connection. ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Buying a test series asks the app's sign-in first; after it the purchase goes on, and ends
     * unpaid: the series stays locked.
     */
    @Test
    public void buyingASeriesSignsInThroughTheAppAndStaysUnpaid() {
        HomeActivity home = startHome();
        selectTab(home, R.id.action_test);
        Activity paid = next(PaidHomeActivity.class);
        tap(paid, "SSC CGL");
        PaidExamActivity exam = next(PaidExamActivity.class);
        awaitTexts(exam, "CGL Mock 2");
        // The mock's title and its start button sit in the same row, so the loop climbs from the
        // title to the first ancestor that holds the button.
        View locked = find(exam.getWindow().getDecorView(), "CGL Mock 2");
        while (locked.findViewById(gk.mokerlib.paid.R.id.paid_test_start) == null) {
            locked = (View) locked.getParent();
        }
        locked.findViewById(gk.mokerlib.paid.R.id.paid_test_start).performClick();
        PaidPackageActivity series = next(PaidPackageActivity.class);
        awaitTexts(series, "SSC CGL Test Series");

        series.findViewById(gk.mokerlib.paid.R.id.paid_detail_button).performClick();
        LoginActivity login = next(LoginActivity.class);
        // requestOtp returns the code the server issued for this number, and enterOtp submits it
        // to finish the sign-in.
        LoginTestUtil.enterOtp(login, LoginTestUtil.requestOtp(server, login, "9000000002"));
        // After sign-in the purchase goes on and ends with the "Payment not completed" toast.
        await(() -> "Payment not completed".equals(ShadowToast.getTextOfLatestToast()));

        // The first purchase the server recorded keeps the status unpaid.
        assertEquals("unpaid", server.data("paid").getAsJsonObject().getAsJsonArray("purchases").get(0).getAsJsonObject().get("status").getAsString());
        // The buy button stays visible because the series was not paid for.
        assertEquals(View.VISIBLE, series.findViewById(gk.mokerlib.paid.R.id.paid_detail_button).getVisibility());
        awaitTexts(series, "Locked");
    }
}
