package gk.gkcurrentaffairs.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gk.gkcurrentaffairs.ScreenTestRule;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.util.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Rule
    public ScreenTestRule rule = new ScreenTestRule();

    @Test
    public void openedArticleIsListedAndOpensAgain() {
        HistoryManager.getInstance(rule.app).insertArticleHistory(42, "Budget 2024", 80, 0, 10, true);
        DbHelper db = DbHelper.getInstance(rule.app);
        await(() -> db.getAppHistoryRowCount() == 1);

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(rule.app, HistoryActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertEquals("Budget 2024", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());

        list.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DescActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(42, opened.getIntExtra("data", 0));
        assertEquals(80, opened.getIntExtra("cat_id", 0));
    }
}
