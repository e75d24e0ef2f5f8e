package gk.gkcurrentaffairs.editorial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gk.gkcurrentaffairs.ScreenTestRule;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

@RunWith(RobolectricTestRunner.class)
public class WordsActivityTest {

    @Rule
    public ScreenTestRule rule = new ScreenTestRule();

    @Test
    public void savedWordIsListed() {
        DbHelper db = DbHelper.getInstance(rule.app);
        db.callDBFunction(() -> {
            db.insertWord("abate", "to lessen");
            return null;
        });
        SupportUtil.openWordsActivity(rule.app);
        WordsActivity activity = Robolectric.buildActivity(WordsActivity.class, shadowOf(rule.app).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvWords);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertEquals("to lessen", ((TextView) list.getChildAt(0).findViewById(R.id.tvMeaning)).getText().toString());
    }
}
