/*
 * Exercises the premium plan list and the payment screen against the stub server. Each test starts
 * the server and the login SDK in setUp. The payment tests then sign in through LoginTestUtil,
 * store a name and an email, set an empty PaymentChainListener on the config and tap get-premium
 * on the plan list. They run the payment activity that the tap started until it finishes. The
 * outcome is read from the latest toast, the subscribed flag and the transaction record on the
 * stub server.
 */
package com.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.config.config.ConfigManager;
import com.google.gson.JsonObject;
import com.login.LoginTestUtil;
import com.payment.activity.PMTPremiumListActivity;
import com.payment.activity.PMTStartPaymentActivity;
import com.payment.util.PaymentChainListener;
import com.payment.util.PaymentPrefs;
import com.payment.util.SubscribeDialogManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Loads the config and builds LoginSdk, which signIn later reaches through the no-argument
        // getInstance.
        LoginTestUtil.startLoginSdk();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private PMTPremiumListActivity openPlanList() {
        PMTPremiumListActivity activity = Robolectric.buildActivity(PMTPremiumListActivity.class).setup().get();
        RecyclerView planList = activity.findViewById(R.id.pmt_rv_price_item);
        // The tests treat a non-null adapter as the sign that the plans have arrived.
        await(() -> planList.getAdapter() != null);
        return activity;
    }

    @Test
    public void thePlansReachThePremiumList() {
        RecyclerView planList = openPlanList().findViewById(R.id.pmt_rv_price_item);

        // The stub server's plan data gives three rows.
        assertEquals(3, planList.getAdapter().getItemCount());
    }

    @Test
    public void aPaymentRunEndsUnpaid() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginTestUtil.signIn(server, host, "9811111111");
        PaymentPrefs.setUserName(app, "Ravi Kumar");
        PaymentPrefs.setUserEmail(app, "ravi@example.com");
        // The anonymous class has no body, so every interface method keeps its default behaviour.
        ConfigManager.getInstance().setPmtInstamojoPaymentCallback(new PaymentChainListener() {
        });

        PMTPremiumListActivity planList = openPlanList();
        planList.findViewById(R.id.cv_pmt_get_premium).performClick();
        // The payment screen is built from the intent the tap started, so it gets the extras the
        // plan list set.
        Intent payment = shadowOf(planList).getNextStartedActivity();
        PMTStartPaymentActivity activity = Robolectric.buildActivity(PMTStartPaymentActivity.class, payment).setup().get();
        // The payment screen finishing marks the end of the run.
        await(activity::isFinishing);

        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());
        assertFalse(PaymentPrefs.isUserSubscribed(app));
        // Reads the first transaction the stub server recorded; the amount is compared as the
        // string 234.
        JsonObject transaction = server.data("payment").getAsJsonObject().getAsJsonArray("transactions").get(0).getAsJsonObject();
        assertEquals("unpaid", transaction.get("status").getAsString());
        assertEquals("234", transaction.get("amount").getAsString());
    }

    @Test
    public void aFailedPaymentUpdateClosesTheScreenWithAMessage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginTestUtil.signIn(server, host, "9811111111");
        PaymentPrefs.setUserName(app, "Ravi Kumar");
        PaymentPrefs.setUserEmail(app, "ravi@example.com");
        ConfigManager.getInstance().setPmtInstamojoPaymentCallback(new PaymentChainListener() {
        });
        // Only the payment update call fails, so sign-in and plan loading still succeed first.
        server.setFailing("host_pmt_subscribe/update-payment", true);

        PMTPremiumListActivity planList = openPlanList();
        planList.findViewById(R.id.cv_pmt_get_premium).performClick();
        PMTStartPaymentActivity activity = Robolectric.buildActivity(PMTStartPaymentActivity.class, shadowOf(planList).getNextStartedActivity()).setup().get();
        await(activity::isFinishing);

        assertEquals("Error from the server, please try later.", ShadowToast.getTextOfLatestToast());
        assertFalse(PaymentPrefs.isUserSubscribed(app));
    }

    @Test
    public void paymentsStayDisabledByDefault() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With only the config that setUp loaded, showDialog is expected to find payments disabled
        // and to show a toast saying so.
        new SubscribeDialogManager(activity, "home_page").showDialog();

        assertTrue(PaymentPrefs.isPmtFeatureDisabled(app));
        assertEquals("Payment subscription is disabled", ShadowToast.getTextOfLatestToast());
    }
}
