/*
 * Follows sign-in and profile work from the home screen against the login part of the stub server.
 * signIn pauses and stops home while LoginActivity is in front, enters the OTP the server issued,
 * waits for the login screen to finish, then restarts and resumes home. This gives home the
 * lifecycle it has when the sign-in screen covers it, and the name checks that follow rely on
 * that. The tests cover the profile tab before and after sign-in, editing the name on the profile
 * page, and the MCQ library's login request answered through the same sign-in.
 */
package gk.gkcurrentaffairs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.login.LoginActivity;
import com.login.LoginProfileActivity;
import com.login.LoginSdk;
import com.login.LoginTestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.Launcher;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.UserProfileActivity;
import gk.gkcurrentaffairs.history.HistoryActivity;
import gk.gkcurrentaffairs.history.HistoryManager;
import gk.gkcurrentaffairs.setting.SettingLanguageActivity;

@RunWith(RobolectricTestRunner.class)
public class ToolsAccountTest extends ToolsBaseTest {

    private void signIn(ActivityController<HomeActivity> controller, LoginActivity login) {
        controller.pause().stop();
        LoginTestUtil.enterOtp(login, LoginTestUtil.requestOtp(server, login, "9000000001"));
        // The login screen finishes itself once the OTP is accepted.
        await(login::isFinishing);
        controller.restart().resume();
    }

    @Test
    public void profileTabSignsInAndOpensTheHistory() {
        ActivityController<HomeActivity> controller = startHome();
        HomeActivity home = controller.get();
        // idle runs the main looper, so the tab's click takes effect before its views are read.
        home.findViewById(R.id.action_profile).performClick();
        idle();
        TextView userName = home.findViewById(R.id.tv_user_name);
        assertEquals("Login or Sign up to get explore", userName.getText().toString());
        // the history is for signed-in users only
        home.findViewById(R.id.my_history).performClick();
        assertEquals("Please login first.", toast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // While signed out, this button opens the login screen, which
        // LoginTestUtil.nextLoginScreen finds.
        home.findViewById(R.id.btn_profile_explore).performClick();
        signIn(controller, LoginTestUtil.nextLoginScreen(home));
        assertEquals("Asha Rao", userName.getText().toString());
        assertEquals("View Profile", ((TextView) home.findViewById(R.id.btn_profile_explore)).getText().toString());
        // the drawer's header names the user too
        TextView header = home.findViewById(R.id.nav_view).findViewById(R.id.tv_name);
        assertEquals("Asha Rao", header.getText().toString());

        // a signed-in user's button shows the profile page
        home.findViewById(R.id.btn_profile_explore).performClick();
        // The profile page is started from the application context rather than from home, so
        // nextFromApp reads it.
        LoginProfileActivity page = nextFromApp(LoginProfileActivity.class);
        assertTrue(Launcher.texts(page).contains("Asha Rao"));

        // Adds a history entry for article 42 titled "Budget 2024", so the history screen has a
        // row to wait for.
        HistoryManager.getInstance(home).insertArticleHistory(42, "Budget 2024", 80, 0, 10, true);
        home.findViewById(R.id.my_history).performClick();
        HistoryActivity history = next(home, HistoryActivity.class);
        await(() -> Launcher.texts(history).contains("Budget 2024"));
    }

    @Test
    public void profilePageEditsTheNameOnTheLoginServer() {
        HomeActivity home = startHome().get();
        // Signs in directly, without the screen-by-screen flow of the first test.
        LoginTestUtil.signIn(server, home, "9000000001");
        // With no network, the drawer's profile item only raises a toast and starts nothing.
        setConnected(home, false);
        drawer(home, R.id.nav_profile);
        assertEquals("No internet connection. ", toast());
        assertNull(shadowOf(home).getNextStartedActivity());
        setConnected(home, true);
        drawer(home, R.id.nav_profile);
        UserProfileActivity profile = next(home, UserProfileActivity.class);
        // On the viewing page the general-settings block is hidden.
        assertEquals(View.GONE, profile.findViewById(R.id.general_settings).getVisibility());

        profile.findViewById(R.id.btn_profile_edit).performClick();
        // The edit button starts a second UserProfileActivity from the viewing page, with the
        // current name filled in.
        UserProfileActivity edit = next(profile, UserProfileActivity.class);
        EditText name = edit.findViewById(R.id.tv_name);
        assertEquals("Asha Rao", name.getText().toString());
        // The language button starts SettingLanguageActivity; next asserts that and builds it.
        edit.findViewById(R.id.change_language).performClick();
        next(edit, SettingLanguageActivity.class);
        // A name made of only a space is refused like an empty one, and the page stays open.
        name.setText(" ");
        edit.findViewById(R.id.btn_profile_edit).performClick();
        assertEquals("Please enter your name.", toast());
        assertFalse(edit.isFinishing());
        name.setText("Asha R. Rao");
        edit.findViewById(R.id.btn_profile_edit).performClick();
        // A valid name is sent to the login server, and the page finishes once the save completes.
        await(edit::isFinishing);

        // Both the server's first user and the LoginSdk's current user name carry the new name.
        JsonObject user = server.data("login").getAsJsonObject().getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals("Asha R. Rao", user.get("name").getAsString());
        assertEquals("Asha R. Rao", LoginSdk.getInstance().getUserName());
    }

    /**
     * A gated item of the MCQ library asks the app for a login: the sign-in screen opens, and the
     * item hears of the sign-in; once signed in it is let through.
     */
    @Test
    public void gatedItemOpensTheSignInAndHearsOfIt() {
        ActivityController<HomeActivity> controller = startHome();
        HomeActivity home = controller.get();
        List<Boolean> answers = new ArrayList<>();
        // answers collects each callback value in order, so its size counts how many times the
        // item was answered.
        AppApplication.getInstance().getMCQSdk().requestLogin(home, answers::add);
        // The login screen is started from the application context, and signIn takes home through
        // pause and resume around it.
        signIn(controller, nextFromApp(LoginActivity.class));
        await(() -> answers.size() == 1);
        assertTrue(answers.get(0));
        // asked again, the item is let through at once
        AppApplication.getInstance().getMCQSdk().requestLogin(home, answers::add);
        // The second answer arrives during the call itself, and no screen is started.
        assertEquals(2, answers.size());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
