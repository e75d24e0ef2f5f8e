/*
 * Robolectric tests for the reader's tools: saved points, saved words with the translator screen,
 * and the rough-work pad. Each test starts the home screen with the inherited startHome helper and
 * seeds data through the app's own insert tasks, wrapped in stored so the save has finished before
 * any screen is opened. The tests then move through the UI with drawer and next, and check both
 * the views and the rows DbHelper reads back. Delayed UI work runs only when pass moves the main
 * looper's clock forward.
 */
package gk.gkcurrentaffairs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.Launcher;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.DescActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.RoughEditorActivity;
import gk.gkcurrentaffairs.activity.UserProfileActivity;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.editorial.DataInsertPoints;
import gk.gkcurrentaffairs.editorial.DataInsertWord;
import gk.gkcurrentaffairs.editorial.ETVocubModel;
import gk.gkcurrentaffairs.editorial.EditorialCallback;
import gk.gkcurrentaffairs.editorial.PointsActivity;
import gk.gkcurrentaffairs.editorial.TranslatorActivity;
import gk.gkcurrentaffairs.editorial.WordsActivity;
import gk.gkcurrentaffairs.util.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class ToolsEditorialTest extends ToolsBaseTest {

    /**
     * Runs a save as the reader's tools do, and waits until it is stored.
     */
    private static void stored(Consumer<EditorialCallback.Response<String>> save) {
        // A one-element array, because the anonymous callback below can only capture an
        // effectively final local but still has to flip the flag.
        boolean[] saved = {false};
        // onFailure does nothing, so a failed save leaves the flag false and the await never sees
        // success.
        save.accept(new EditorialCallback.Response<String>() {
            @Override
            public void onSuccess(String response) {
                saved[0] = true;
            }

            @Override
            public void onFailure(Exception e) {
            }
        });
        // Blocks through TestServer.await until the callback has marked the save done, so later
        // reads find the row already written.
        await(() -> saved[0]);
    }

    private static void pass(long millis) {
        // idleFor moves the main looper's clock forward by millis and runs every task due within
        // that span; for example, pass(400) runs a retry posted 400 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A point marked in an article (as the reader saves it) is listed, opens its article and is
     * deleted from the list and the database.
     */
    @Test
    public void savedPointIsListedOpenedAndDeleted() {
        HomeActivity home = startHome().get();
        HomeBean article = new HomeBean();
        article.setId(7001);
        article.setTitle("Budget 2024");
        article.setDate("2024-02-01");
        // Stores a point under the category "Economy" and ties it to article 7001, so the points
        // list can show that article's title, category and date beside the point text.
        stored(done -> new DataInsertPoints(home, "", "Economy", article, "The fiscal deficit is 5.1%", 80, done).execute());

        drawer(home, R.id.nav_point);
        PointsActivity points = next(home, PointsActivity.class);
        // The list fills asynchronously, so each poll moves the looper 100 ms before it looks for
        // the point text.
        await(() -> {
            pass(100);
            return Launcher.texts(points).contains("The fiscal deficit is 5.1%");
        });
        assertTrue(Launcher.texts(points).containsAll(Arrays.asList("Budget 2024", "Economy", "2024-02-01")));
        // laidOut forces a layout; without it the RecyclerView has no child views and
        // getChildAt(0) would return null.
        RecyclerView rows = laidOut(points.findViewById(R.id.rvPoints));
        rows.getChildAt(0).performClick();
        // the reader shows the point alone
        DescActivity reader = next(points, DescActivity.class);
        // Gives the reader 500 ms to load and show its text before the texts are read.
        pass(500);
        assertTrue(Launcher.texts(reader).contains("The fiscal deficit is 5.1%"));

        // rows still refers to the points list behind the reader; the row's llDelete view removes
        // the point.
        rows.getChildAt(0).findViewById(R.id.llDelete).performClick();
        await(() -> rows.getAdapter().getItemCount() == 0);
        // With no rows left, the list shows its "No Data" message.
        assertEquals("No Data", ((TextView) points.findViewById(R.id.tvNoData)).getText().toString());
        ArrayList<HomeBean> stored = new ArrayList<>();
        DbHelper db = AppApplication.getInstance().getDBObject();
        // Reads the table back through callDBFunction; an empty result shows the delete reached
        // the database as well as the adapter.
        db.callDBFunction(() -> {
            db.fetchPointsData(stored);
            return null;
        });
        assertTrue(stored.isEmpty());
    }

    /**
     * A word added from the translator bar is listed once, is spoken, opens the dictionary page and
     * is deleted.
     */
    @Test
    public void savedWordOpensTheTranslatorAndIsDeleted() throws Exception {
        HomeActivity home = startHome().get();
        // Two saves of the same word with different meanings; the list later holds one row showing
        // the second meaning, "to lessen".
        stored(done -> new DataInsertWord(home, "abate", "kam karna", done).execute());
        stored(done -> new DataInsertWord(home, "abate", "to lessen", done).execute());
        // from the profile page's tile
        drawer(home, R.id.nav_profile);
        UserProfileActivity profile = next(home, UserProfileActivity.class);
        // The word list is reached from the profile page's downloaded-words tile.
        profile.findViewById(R.id.downloaded_words).performClick();
        WordsActivity words = next(profile, WordsActivity.class);
        RecyclerView rows = (RecyclerView) words.findViewById(R.id.rvWords);
        // Waits for the data first, then lays out the list, so the first child is the bound row.
        await(() -> rows.getAdapter().getItemCount() == 1 && Launcher.texts(words).contains("to lessen"));
        laidOut(rows);

        rows.getChildAt(0).findViewById(R.id.ivSpeak).performClick();
        // the engine stand-in lacks the language at first: one retry after 400 ms
        pass(400);
        // The spoken text is the saved meaning, not the word itself.
        assertEquals("to lessen", shadowOf(speechEngine()).getLastSpokenText());

        rows.getChildAt(0).performClick();
        TranslatorActivity translator = next(words, TranslatorActivity.class);
        WebView page = translator.findViewById(R.id.webViewTrans);
        // The translator page is built from the saved word, which ends the query, with "hi" as the
        // target language.
        assertEquals("https://translate.google.co.in/#view=home&op=translate&sl=auto&tl=hi&text=abate", shadowOf(page).getLastLoadedUrl());
        assertEquals("Vocabulary\n(Saved Word)", ((TextView) translator.findViewById(R.id.toolbar_title)).getText().toString());
        // The back icon finishes the translator.
        translator.findViewById(R.id.ivBack).performClick();
        assertTrue(translator.isFinishing());

        // rows still belongs to WordsActivity, so the delete acts on the same list.
        rows.getChildAt(0).findViewById(R.id.llDelete).performClick();
        await(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, words.findViewById(R.id.llNoData).getVisibility());
        ArrayList<ETVocubModel> stored = new ArrayList<>();
        DbHelper db = AppApplication.getInstance().getDBObject();
        // An empty read proves the word was removed from the table and not only from the screen.
        db.callDBFunction(() -> {
            db.fetchWordsData(stored);
            return null;
        });
        assertTrue(stored.isEmpty());
    }

    @Test
    public void translatorWithoutAWordCloses() {
        startHome();
        // Started with no word in its intent, the translator finishes at once and shows the error
        // toast.
        TranslatorActivity translator = Robolectric.buildActivity(TranslatorActivity.class).setup().get();
        assertTrue(translator.isFinishing());
        assertEquals("Something went wrong, Please try later.", toast());
    }

    /**
     * The drawer's rough-work pad takes strokes, Clear gives a clean sheet and Share sends the
     * app's link.
     */
    @Test
    public void roughPadDrawsClearsAndShares() {
        HomeActivity home = startHome().get();
        drawer(home, R.id.nav_rough_work);
        RoughEditorActivity pad = next(home, RoughEditorActivity.class);
        assertEquals("Rough Work", pad.getSupportActionBar().getTitle().toString());
        ViewGroup parent = pad.findViewById(R.id.parentView);
        // The drawing sheet is the parent's only child, which the count of 1 after Clear also
        // shows.
        View sheet = parent.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // onTouchEvent returning true for both down and move shows the sheet takes the stroke.
        assertTrue(sheet.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertTrue(sheet.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 240, 0)));

        // Clear swaps in a new sheet view instead of wiping the old one: the child count stays 1,
        // but the child is a different object.
        shadowOf(pad).clickMenuItem(R.id.action_clear);
        assertEquals(1, parent.getChildCount());
        assertNotSame(sheet, parent.getChildAt(0));

        shadowOf(pad).clickMenuItem(R.id.action_share);
        // Share starts an ACTION_SEND intent whose text carries the app's details link.
        Intent share = shadowOf(pad).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=sscexam.com"));
    }

    /**
     * The app keeps one speech engine for the process, made by whichever screen spoke first.
     */
    private static android.speech.tts.TextToSpeech speechEngine() throws Exception {
        // Reads the private static field textToSpeech by reflection; get(null) works because the
        // field is static, and the result is whatever engine is held at that moment.
        java.lang.reflect.Field engine = gk.gkcurrentaffairs.editorial.ETTextToSpeechUtil.class.getDeclaredField("textToSpeech");
        engine.setAccessible(true);
        return (android.speech.tts.TextToSpeech) engine.get(null);
    }
}
