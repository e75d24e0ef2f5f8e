/*
 * Tests the paid exam flows of MockerPaidSdk, using the app and stub server that McqTestRule
 * provides. setUp builds the SDK with a login callback that keeps the pending LoginSuccessful and
 * opens the sign-in screen, so a test can finish the sign-in and then resume the purchase by
 * calling it. Screens are opened through the SDK; the tests take the started intent from the
 * shadow and build that activity with Robolectric. PaymentGateway.setPaid decides how checkout
 * ends, and tearDown resets it.
 */
package gk.mokerlib.paid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelio.McqTestRule;
import com.landelio.activity.MCQTestActivity;
import com.login.LoginActivity;
import com.login.LoginSdk;
import com.login.LoginTestUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import billing.PaymentGateway;
import gk.mokerlib.paid.activity.PaidExamActivity;
import gk.mokerlib.paid.activity.PaidExamSelectActivity;
import gk.mokerlib.paid.activity.PaidPackageActivity;
import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.listeners.MCQPaidLoginCallback;
import gk.mokerlib.paid.util.AdMCQHomePageType;

@RunWith(RobolectricTestRunner.class)
public class MockerPaidSdkTest {

    @Rule
    public McqTestRule rule = new McqTestRule();

    /**
     * Counts calls to the init-operation listener set in setUp.
     */
    private int initOperations;
    /**
     * Holds the callback the SDK passes when it asks for sign-in; the purchase test calls it after
     * the sign-in screen closes.
     */
    private MCQPaidLoginCallback.LoginSuccessful pendingLogin;
    private MockerPaidSdk sdk;

    /**
     * Built the way AppApplication.newMockerSDKPaid builds it; the login window is the app's
     * sign-in screen.
     */
    @Before
    public void setUp() {
        LoginTestUtil.startLoginSdk();
        // the app's start (the first activity) builds the app's own paid SDK; this one replaces it
        Robolectric.buildActivity(Activity.class).setup();
        // Every builder setter returns the SDK, so the whole setup is one chain and its result
        // replaces the app's own instance.
        sdk = MockerPaidSdk.newInstance(rule.app).setProfileBookmarkViewVisible(true).setDisableHomeMenu(true)
                .setConfigManager(com.config.config.ConfigManager.getInstance()).setLanguage(true).setExitAlert(false)
                .setLanguageCallback(isEnglish -> {
                }).setLoginCallback(new MCQPaidLoginCallback() {
                    @Override
                    public void openLoginWindow(android.content.Context context, LoginSuccessful callback) {
                        // Keeps the callback before the sign-in screen opens, so the test can
                        // resume the flow the SDK started.
                        pendingLogin = callback;
                        LoginSdk.getInstance().openLogin(context, false, false);
                    }

                    @Override
                    public void openProfileWindow(android.content.Context context, boolean isMyProfile) {
                    }
                }).setInitOperationListener(() -> initOperations++);
    }

    @After
    public void tearDown() {
        // The paid flag is static, so it is cleared to keep later tests' checkouts unpaid.
        PaymentGateway.setPaid(false);
    }

    private static AdvanceMCQProperty property(AdMCQHomePageType type, Integer... examIds) {
        AdvanceMCQProperty property = new AdvanceMCQProperty();
        // Exams are disabled only for the CATEGORY home type.
        property.setExamDisable(type == AdMCQHomePageType.CATEGORY);
        property.setExamIds(java.util.Arrays.asList(examIds));
        property.setAdMCQHomePageType(type);
        return property;
    }

    /**
     * Waits for the adapter, then measures and lays the list out at 1080 by 4000, so its rows
     * exist as child views.
     */
    private static RecyclerView loadedList(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.paid_list_recycler);
        await(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Sets the parent id before open, then checks that the started intent targets the expected
     * screen and builds that screen from it.
     */
    private <T extends Activity> T openAs(Class<T> type, AdvanceMCQProperty property, int parentId) {
        sdk.setParentId(rule.app, parentId);
        sdk.open(property);
        Intent intent = shadowOf(rule.app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The tests of the first category of SSC CGL: a free one and one of the unbought CGL series.
     */
    private ViewGroup cglMockTests(PaidExamActivity exam) {
        RecyclerView list = loadedList(exam);
        // The first category row holds its tests in paid_category_tests, which fills
        // asynchronously; the wait is for its two tests.
        ViewGroup tests = list.getChildAt(0).findViewById(R.id.paid_category_tests);
        await(() -> tests.getChildCount() == 2);
        return tests;
    }

    @Test
    public void initOperationsRunOnceTheSdkIsBuilt() {
        // Building the SDK does not call the listener straight away; it runs once the main looper
        // is idle, exactly once.
        assertEquals(0, initOperations);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, initOperations);
    }

    @Test
    public void categoryHomeOpensOnTheOneExamGiven() {
        // Opens on exam 1502 under parent 1413; the list shows that exam's two categories, and the
        // title arrives later.
        PaidExamActivity exam = openAs(PaidExamActivity.class, property(AdMCQHomePageType.CATEGORY, 1502), 1413);
        RecyclerView list = loadedList(exam);

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Full Mock Tests", text(list.getChildAt(0), R.id.paid_category_title));
        assertEquals("Sectional Tests", text(list.getChildAt(1), R.id.paid_category_title));
        await(() -> "SSC CGL".equals(String.valueOf(exam.getSupportActionBar().getTitle())));
    }

    @Test
    public void examPickedOnTheExamPageReturnsOk() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.openExamPage(host, 2245);
        // openExamPage starts the picker for a result, with the exam id 2245 as the request code.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(2245, started.requestCode);
        PaidExamSelectActivity select = Robolectric.buildActivity(PaidExamSelectActivity.class, started.intent).setup().get();
        RecyclerView list = loadedList(select);
        assertEquals("SSC", text(list.getChildAt(0), R.id.paid_item_title));

        list.getChildAt(0).performClick();

        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Picking the first row returns RESULT_OK with exam_id 1413.
        assertEquals(1413, shadowOf(select).getResultIntent().getIntExtra("exam_id", 0));
        // A parent id of 0 leaves the stored 1413 in place.
        sdk.setParentId(rule.app, 0);
        assertEquals(1413, sdk.getParentId());
    }

    @Test
    public void freeTestOpensInTheTestScreen() {
        // Parent 0 still loads exam 1502; its first test is free.
        PaidExamActivity exam = openAs(PaidExamActivity.class, property(AdMCQHomePageType.CATEGORY, 1502), 0);
        View free = cglMockTests(exam).getChildAt(0);
        assertEquals("Free", text(free, R.id.paid_test_status));

        free.findViewById(R.id.paid_test_start).performClick();

        // The test screen may start asynchronously, so peek waits without taking the intent.
        await(() -> shadowOf(exam).peekNextStartedActivity() != null);
        Intent test = shadowOf(exam).getNextStartedActivity();
        assertEquals(MCQTestActivity.class.getName(), test.getComponent().getClassName());
    }

    @Test
    public void lockedTestOpensOnceItsSeriesIsBought() {
        PaidExamActivity exam = openAs(PaidExamActivity.class, property(AdMCQHomePageType.CATEGORY, 1502), 0);
        View locked = cglMockTests(exam).getChildAt(1);
        assertEquals("Locked", text(locked, R.id.paid_test_status));

        locked.findViewById(R.id.paid_test_start).performClick();
        // Starting a locked test opens the series' package screen instead of the test.
        Intent next = shadowOf(exam).getNextStartedActivity();
        assertEquals(PaidPackageActivity.class.getName(), next.getComponent().getClassName());
        PaidPackageActivity series = Robolectric.buildActivity(PaidPackageActivity.class, next).setup().get();
        await(() -> loadedList(series).getChildCount() == 2);

        // a checkout that ends paid (the test's own call), after the sign-in that buying asks
        // first, unlocks the series' tests for this user
        PaymentGateway.setPaid(true);
        // The buy button first asks for sign-in through the callback in setUp.
        series.findViewById(R.id.paid_detail_button).performClick();
        LoginActivity login = LoginTestUtil.nextLoginScreen(series);
        // Requests an OTP from the rule's server for this number and enters it.
        LoginTestUtil.enterOtp(login, LoginTestUtil.requestOtp(rule.server, login, "9811111111"));
        await(login::isFinishing);
        // Resuming the stored callback continues the purchase, which ends paid.
        pendingLogin.onLoginSuccessful();
        await(() -> "Payment successful".equals(ShadowToast.getTextOfLatestToast()));
        // After payment, the buy button hides and the series' tests reload as Purchased.
        await(() -> series.findViewById(R.id.paid_detail_button).getVisibility() == View.GONE);
        View bought = loadedList(series).getChildAt(0);
        assertEquals("Purchased", text(bought, R.id.paid_test_status));
        // A bought test now starts MCQTestActivity.
        bought.findViewById(R.id.paid_test_start).performClick();
        await(() -> shadowOf(series).peekNextStartedActivity() != null);
        assertEquals(MCQTestActivity.class.getName(), shadowOf(series).getNextStartedActivity().getComponent().getClassName());
    }
}
