package gk.gkcurrentaffairs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.ScreenTestRule;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.gkcurrentaffairs.util.UserPreferenceManager;

/**
 * Each screen started as its caller starts it, showing its content.
 */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    @Rule
    public ScreenTestRule rule = new ScreenTestRule();

    private Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The screen the caller started, built from the caller's intent.
     */
    private <T extends Activity> T started(Activity caller, Class<T> screen) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A home tile of the given type, opened as the home screen opens it.
     */
    private <T extends Activity> T openTile(Class<T> screen, String title, int id, int type) {
        Activity home = host();
        SupportUtil.openCategory(home, 0, SupportUtil.getCatProperty(title, id, null, 0, type));
        return started(home, screen);
    }

    private void storeArticles(int catId, String json) {
        List<ServerBean> list = GsonParser.getGson().fromJson(json, new TypeToken<List<ServerBean>>() {
        }.getType());
        DbHelper db = DbHelper.getInstance(rule.app);
        db.callDBFunction(() -> {
            db.insertArticle(list, catId, false, false);
            return null;
        });
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 2000);
    }

    @Test
    public void preferencePickerSavesTheTickedExam() {
        Activity home = host();
        UserPreferenceActivity.open(home);
        UserPreferenceActivity activity = started(home, UserPreferenceActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        list.getChildAt(1).performClick();
        activity.findViewById(R.id.btnSave).performClick();
        await(activity::isFinishing);
        assertEquals("Bank", UserPreferenceManager.getSelectionList(rule.app).get(0).getTitle());
        assertTrue(UserPreferenceManager.isCategoryIdExistsInList(rule.app, 681));
    }

    @Test
    public void calendarShowsTodaysQuiz() {
        CalenderActivity activity = openTile(CalenderActivity.class, "CA Quiz", 95, 12);
        TextView date = activity.findViewById(R.id.tv_quiz_date);
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date()), date.getText().toString());
        assertNotNull(activity.findViewById(R.id.button_play));
    }

    @Test
    public void categoryHeaderHasADayTabPerDate() {
        CategoryHeaderActivity activity = openTile(CategoryHeaderActivity.class, "Current Affairs", 80, 20);
        assertEquals("Current Affairs", activity.getSupportActionBar().getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tab_layout_category);
        await(() -> tabs.getTabCount() == 181);
    }

    @Test
    public void categoryListShowsTheSubCategories() {
        List<ServerCatListBean> rows = GsonParser.getGson().fromJson("[{\"id\":501,\"parent_id\":500,\"title\":\"Polity\",\"ranking\":1},"
                + "{\"id\":502,\"parent_id\":500,\"title\":\"History\",\"ranking\":2}]", new TypeToken<List<ServerCatListBean>>() {
        }.getType());
        DbHelper db = DbHelper.getInstance(rule.app);
        db.callDBFunction(() -> {
            db.insertCategoryData(rows);
            return null;
        });
        CategoryListActivity activity = openTile(CategoryListActivity.class, "GK Notes", 500, 17);
        assertEquals("GK Notes", activity.getSupportActionBar().getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        layout(list);
        assertTrue(showsText(list, "Polity"));
    }

    @Test
    public void newsPaperListsTheCategoryArticles() {
        storeArticles(610, "[{\"id\":7001,\"title\":\"Morning edition\",\"description\":\"<p>News</p>\",\"date\":\"2024-01-05\",\"category_id\":610}]");
        NewsPaperActivity activity = openTile(NewsPaperActivity.class, "News", 610, 14);
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter().getItemCount() >= 1);
        layout(list);
        assertTrue(showsText(list, "Morning edition"));
    }

    @Test
    public void subCategoryListsItsOwnArticles() {
        storeArticles(98, "[{\"id\":7101,\"title\":\"Parent only\",\"date\":\"2024-01-05\",\"category_id\":98}]");
        storeArticles(981, "[{\"id\":7102,\"title\":\"Fundamental rights\",\"date\":\"2024-01-05\",\"category_id\":981}]");
        CategoryProperty property = SupportUtil.getCatProperty("Important Notes", 98, null, 5, 8);
        Intent intent = new Intent(rule.app, SubCatActivity.class).putExtra("cat_id", 98).putExtra("data", 981)
                .putExtra("image", 0).putExtra("image_url", "").putExtra("Title", "Polity")
                .putExtra("_Click_Article", false).putExtra("web_view", true).putExtra("cat_property", property);
        SubCatActivity activity = Robolectric.buildActivity(SubCatActivity.class, intent).setup().get();
        assertEquals("Polity", activity.getSupportActionBar().getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter().getItemCount() >= 1);
        layout(list);
        assertTrue(showsText(list, "Fundamental rights"));
        assertFalse(showsText(list, "Parent only"));
    }

    @Test
    public void multipleArticleViewerShowsTheDaysArticles() {
        storeArticles(80, "[{\"id\":7201,\"title\":\"Budget\",\"description\":\"<p>Budget passed</p>\",\"date\":\"2024-01-05\",\"category_id\":80}]");
        CategoryProperty property = SupportUtil.getCatProperty("Current Affairs", 80, null, 1, 8);
        Intent intent = new Intent(rule.app, MultipleArticleViewerActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("Title", "Current Affairs").putExtra("date", "2024-Jan-05".replace("-", "")).putExtra("is_load", true)
                .putExtra("cat_id", 80).putExtra("image", 0).putExtra("position", 1).putExtra("web_view", true)
                .putExtra("type", false).putExtra("query", DbHelper.COLUMN_CAT_ID + "=80").putExtra("cat_property", property);
        MultipleArticleViewerActivity activity = Robolectric.buildActivity(MultipleArticleViewerActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.wv_multilist_item_detail);
        await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Budget passed"));
    }

    @Test
    public void groupTrainingTicksCategoriesToPlayTogether() {
        CategoryProperty property = SupportUtil.getCatProperty("SSC Mock Tests", 12, null, 0, 9);
        Intent intent = new Intent(rule.app, MCQIntermediateActivity.class).putExtra("cat_property", property)
                .putExtra("data", true).putExtra("cat_id", 12).putExtra("Title", "SSC Mock Tests");
        MCQIntermediateActivity training = Robolectric.buildActivity(MCQIntermediateActivity.class, intent).setup().get();
        training.findViewById(R.id.btnModeTwo).performClick();
        SelectCategoryActivity activity = started(training, SelectCategoryActivity.class);
        assertEquals("Group", activity.getSupportActionBar().getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.checkbox).getVisibility());
        assertTrue(showsText(list, "Reasoning"));
    }
}
