/*
 * Runs LoginSdk's OTP sign-in under Robolectric against the stub login server. setUp starts the
 * server and the SDK, builds a host activity and then registers the app-wide callback. Each test
 * adds a per-request callback through openLogin, and both callbacks write to one events list, so
 * its order shows which callback fired first. The tests cover a successful sign-in, a wrong OTP,
 * leaving the screen with back, and prime status following the server's user data.
 */
package com.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubserver.TestServer.await;

import android.app.Activity;
import android.view.View;

import com.config.R;
import com.login.prime.LibPrimeBaseUtil;
import com.login.util.OnLoginCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LoginSdkTest {

    private StubServer server;
    private Activity host;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        LoginSdk loginSdk = LoginTestUtil.startLoginSdk();
        // the app's start (the first activity) sets the app's own login callback
        host = Robolectric.buildActivity(Activity.class).setup().get();
        loginSdk.setLoginCallbackSingleton(callback("app"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Records each outcome under the given name, and on success also records whether registration
     * was already complete when the callback ran.
     */
    private OnLoginCallback callback(String name) {
        return new OnLoginCallback() {
            @Override
            public void onLoginSuccess() {
                events.add(name + " success, registered " + LoginSdk.getInstance().isRegComplete());
            }

            @Override
            public void onLoginFailure(Exception e) {
                events.add(name + " failure");
            }

            @Override
            public void onLoginSkipped() {
                events.add(name + " skipped");
            }
        };
    }

    /**
     * Registers the "request" callback, opens login from the host activity and returns the login
     * screen that was started.
     */
    private LoginActivity openLogin() {
        LoginSdk.getInstance().setLoginCallback(callback("request")).openLogin(host);
        return LoginTestUtil.nextLoginScreen(host);
    }

    @Test
    public void signInByOtpStoresTheUserAndTellsBothCallbacks() {
        LoginSdk loginSdk = LoginSdk.getInstance();
        assertFalse(loginSdk.isUserLoginComplete());

        LoginActivity login = openLogin();
        LoginTestUtil.enterOtp(login, LoginTestUtil.requestOtp(server, login, "9876543210"));
        // A successful sign-in finishes the login activity, so the test waits on isFinishing.
        await(login::isFinishing);

        // The app-wide callback fires before the per-request one, and both see registration
        // already complete.
        assertEquals(Arrays.asList("app success, registered true", "request success, registered true"), events);
        assertTrue(loginSdk.isRegComplete());
        assertTrue(loginSdk.isUserLoginComplete());
        assertTrue(loginSdk.isMobileVerify());
        assertEquals("9876543210", LoginSdk.getUserPhoneNumber(host));
        // the id and uid the login server registered the user under
        assertEquals("3", loginSdk.getUserId());
        assertEquals(server.data("login").getAsJsonObject().getAsJsonArray("users").get(2).getAsJsonObject().get("uid").getAsString(),
                loginSdk.getUserFirebaseId());
    }

    @Test
    public void aWrongOtpIsRefused() {
        LoginActivity login = openLogin();
        String code = LoginTestUtil.requestOtp(server, login, "9876543210");
        // Choosing whichever of "1234" or "4321" differs from the real code guarantees that the
        // entered OTP is wrong.
        LoginTestUtil.enterOtp(login, code.equals("1234") ? "4321" : "1234");
        // The hidden progress bar marks the end of verification, so the toast and state can be
        // read after it.
        await(() -> login.findViewById(R.id.progress_bar).getVisibility() == View.GONE);

        assertEquals("Invalid OTP, please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(LoginSdk.getInstance().isRegComplete());
        // A refused OTP calls neither callback, and the activity stays open for another attempt.
        assertTrue(events.isEmpty());
    }

    @Test
    public void leavingTheSignInScreenReportsItSkipped() {
        openLogin().onBackPressed();

        // Backing out reports skipped to both callbacks, in the same app-then-request order.
        assertEquals(Arrays.asList("app skipped", "request skipped"), events);
        assertFalse(LoginSdk.getInstance().isUserLoginComplete());
    }

    @Test
    public void primeFollowsTheLoginServersMembers() {
        // 9000000001 made a prime member; prime covers class 12 in stubs/data/login.json
        server.data("login").getAsJsonObject().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("is_prime", 1);
        LoginTestUtil.signIn(server, host, "9000000001");
        // Prime status is checked only after updateUserClass12 has run for the signed-in user.
        LibPrimeBaseUtil.getInstance().updateUserClass12();
        assertTrue(LibPrimeBaseUtil.getInstance().isPrimeUser(host));

        LoginTestUtil.signIn(server, host, "9876543210");
        // Signing in as a user without the prime flag turns prime off again.
        assertFalse(LibPrimeBaseUtil.getInstance().isPrimeUser(host));
    }
}
