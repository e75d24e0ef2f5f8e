package gk.gkcurrentaffairs.ncert;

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
import gk.gkcurrentaffairs.ncert.activity.BooksActivity;
import gk.gkcurrentaffairs.ncert.activity.SubjectsActivity;

@RunWith(RobolectricTestRunner.class)
public class SubjectsActivityTest {

    @Rule
    public ScreenTestRule rule = new ScreenTestRule();

    @Test
    public void subjectsOfTheClassComeFromTheServerAndOpenTheirBooks() {
        Intent intent = new Intent(rule.app, SubjectsActivity.class)
                .putExtra("classid", 390).putExtra("Title", "Class 6");
        SubjectsActivity activity = Robolectric.buildActivity(SubjectsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertEquals("Science", ((TextView) list.getChildAt(1)).getText().toString());

        list.getChildAt(1).performClick();
        Intent books = shadowOf(activity).getNextStartedActivity();
        assertEquals(BooksActivity.class.getName(), books.getComponent().getClassName());
        assertEquals(4102, books.getIntExtra("subjectId", 0));
        assertEquals("Science", books.getStringExtra("subjectName"));
    }
}
