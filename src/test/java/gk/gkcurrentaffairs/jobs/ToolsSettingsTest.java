/*
 * Robolectric tests for the language picker, night mode and the exam-preference picker. The
 * inherited server holds editable response data and can make single endpoints fail, so each test
 * sets its data or failures before it acts. The language tests drive the home screen's lifecycle
 * through an ActivityController, so the home can be stopped while the picker covers it and
 * restarted afterwards. Results are checked on screen, in the app's preference helpers and in the
 * data the server stored.
 */
package gk.gkcurrentaffairs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.login.LoginSdk;
import com.login.LoginTestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.Launcher;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.AppSourcePathActivity;
import gk.gkcurrentaffairs.activity.SettingActivity;
import gk.gkcurrentaffairs.activity.UserPreferenceActivity;
import gk.gkcurrentaffairs.setting.SettingLanguageActivity;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.UserPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class ToolsSettingsTest extends ToolsBaseTest {

    /**
     * The picker opens on the first start only; Hindi brings the home the server's Hindi exams.
     */
    @Test
    public void firstRunPickerTurnsTheHomeToHindi() {
        // Adds a category to the home payload before start, so it can appear once Hindi is chosen;
        // its title is kept exactly as given and is matched as-is below.
        JsonArray categories = server.data("app_home").getAsJsonObject().getAsJsonArray("categories");
        categories.add(JsonParser.parseString("{\"id\":6581,\"parent_id\":658,\"title\":\"एसएससी सीजीएल\",\"category_type\":19,\"ranking\":1,\"image\":\"\"}"));
        // Launcher.start returns the controller, so the test can pause and stop the home while the
        // picker is in front and restart it afterwards.
        ActivityController<HomeActivity> controller = Launcher.start();
        HomeActivity home = controller.get();
        // The home first shows the English titles.
        await(() -> Launcher.texts(home).contains("SSC CGL"));
        // On the first start the home opens the language picker by itself.
        SettingLanguageActivity picker = next(home, SettingLanguageActivity.class);
        // The home is paused and stopped, as it would be under the picker; the restart and resume
        // after Continue are what make it reload in the chosen language.
        controller.pause().stop();
        picker.findViewById(R.id.llLanguageHindi).performClick();
        picker.findViewById(R.id.btnContinue).performClick();
        // Continue closes the picker once it has stored the choice.
        await(picker::isFinishing);
        controller.restart().resume();

        assertFalse(SettingPreference.isLanguageEnglish(home));
        await(() -> Launcher.texts(home).contains("एसएससी सीजीएल"));
        assertFalse(Launcher.texts(home).contains("SSC CGL"));
        // the bell counts the Hindi important updates
        TextView bell = home.findViewById(R.id.tv_count_main);
        // After the switch to Hindi, the bell's count is "1".
        await(() -> "1".contentEquals(bell.getText()));

        // The home is destroyed and a new one started, which tests the saved choice on a fresh
        // start.
        controller.pause().stop().destroy();
        HomeActivity second = Launcher.start().get();
        await(() -> Launcher.texts(second).contains("एसएससी सीजीएल"));
        // With the language already chosen, no picker is started on the second start.
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    /**
     * From the toolbar the picker needs the network; closed without Continue it keeps the language.
     */
    @Test
    public void toolbarPickerClosedKeepsTheLanguage() {
        HomeActivity home = startHome().get();
        // Turns the connection off, so the toolbar's language item only shows the toast and starts
        // nothing.
        setConnected(home, false);
        shadowOf(home).clickMenuItem(R.id.action_lang);
        assertEquals("No Internet Connection", toast());
        assertNull(shadowOf(home).getNextStartedActivity());

        setConnected(home, true);
        shadowOf(home).clickMenuItem(R.id.action_lang);
        SettingLanguageActivity picker = next(home, SettingLanguageActivity.class);
        picker.findViewById(R.id.llLanguageHindi).performClick();
        // Closing with ivClose instead of Continue drops the Hindi selection, so English stays
        // set.
        picker.findViewById(R.id.ivClose).performClick();
        assertTrue(picker.isFinishing());
        assertTrue(SettingPreference.isLanguageEnglish(home));
    }

    /**
     * The drawer's switch and the settings screen's switch are one setting; screens opened after
     * it take the night theme.
     */
    @Test
    public void nightModeFromTheDrawerIsTheSettingsOne() {
        HomeActivity home = startHome().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The drawer's switch is the action view of the nav_theme menu item.
        Switch drawerSwitch = (Switch) nav.getMenu().findItem(R.id.nav_theme).getActionView();
        drawerSwitch.performClick();
        assertFalse(AppPreferences.isDayMode(home));
        // The switch also updates the static AppApplication.cardColor at once, to the night card
        // colour asserted here.
        assertEquals(0xFF212123, AppApplication.cardColor);

        drawer(home, R.id.nav_setting);
        SettingActivity settings = next(home, SettingActivity.class);
        Switch nightMode = settings.findViewById(R.id.switchNightMode);
        // The settings switch reads the same preference, so it already shows as on.
        assertTrue(nightMode.isChecked());
        // A home started after the change comes up in night mode through its local delegate
        // setting.
        HomeActivity next = Launcher.start().get();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, next.getDelegate().getLocalNightMode());

        // Turning the settings switch off restores day mode and the white card colour.
        nightMode.performClick();
        assertTrue(AppPreferences.isDayMode(home));
        assertEquals(0xFFFFFFFF, AppApplication.cardColor);

        settings.findViewById(R.id.tvAppSourcePath).performClick();
        AppSourcePathActivity path = next(settings, AppSourcePathActivity.class);
        // The source-path screen shows the app's sourceDir followed by a newline.
        assertEquals(path.getApplicationInfo().sourceDir + "\n", ((TextView) path.findViewById(R.id.textView)).getText().toString());
    }

    /**
     * A signed-in user's chosen exams go to the server under the user and show on the profile
     * tab; while the server fails nothing is saved.
     */
    @Test
    public void chosenCategoriesReachTheServerAndTheProfile() {
        HomeActivity home = startHome().get();
        // Signs in first, so the saved preferences can be stored under a user.
        LoginTestUtil.signIn(server, home, "9000000001");
        drawer(home, R.id.nav_select_category);
        UserPreferenceActivity picker = next(home, UserPreferenceActivity.class);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // The picker loads three categories from the server before a row can be chosen.
        await(() -> list.getAdapter().getItemCount() == 3);
        laidOut(list);
        View save = picker.findViewById(R.id.btnSave);
        // Save stays disabled until at least one category is picked.
        assertFalse(save.isEnabled());
        list.getChildAt(1).performClick();
        assertTrue(save.isEnabled());

        // While the save endpoint fails, the picker shows "No Internet Connection", stays open and
        // marks nothing as saved.
        server.setFailing("host_preferences/save-user-preferences", true);
        save.performClick();
        await(() -> "No Internet Connection".equals(toast()));
        assertFalse(UserPreferenceManager.isPreferenceSaved(home));
        assertFalse(picker.isFinishing());

        server.setFailing("host_preferences/save-user-preferences", false);
        save.performClick();
        await(picker::isFinishing);
        // The server keeps saved preferences keyed by the user id from getUserFirebaseId; the
        // stored string must name the chosen "Bank" category.
        JsonObject saved = server.data("app_preferences").getAsJsonObject().getAsJsonObject("saved");
        String uid = LoginSdk.getInstance().getUserFirebaseId();
        assertTrue(saved.get(uid).getAsString().contains("\"title\":\"Bank\""));
        // The local list now holds category 681.
        assertTrue(UserPreferenceManager.isCategoryIdExistsInList(home, 681));

        // The profile tab lists only the chosen category under "My Preferences"; "RRB" was not
        // picked, so it is absent.
        home.findViewById(R.id.action_profile).performClick();
        idle();
        await(() -> Launcher.texts(home).contains("My Preferences"));
        assertTrue(Launcher.texts(home).contains("Bank"));
        assertFalse(Launcher.texts(home).contains("RRB"));
    }

    @Test
    public void pickerWithoutTheServerShowsNoData() {
        HomeActivity home = startHome().get();
        // Makes the category-tree endpoint fail, so the picker has nothing to list.
        server.setFailing("gk_main_host/get-subcategories-tree-v2", true);
        drawer(home, R.id.nav_select_category);
        UserPreferenceActivity picker = next(home, UserPreferenceActivity.class);
        // the loader gives way to the message
        await(() -> picker.findViewById(R.id.txt_no_data).getVisibility() == View.VISIBLE);
        // Once the message shows, the progress bar is gone and the adapter is still empty.
        assertEquals(View.GONE, picker.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(0, ((RecyclerView) picker.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
