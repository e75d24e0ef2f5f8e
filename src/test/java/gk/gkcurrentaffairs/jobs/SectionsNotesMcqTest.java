/*
 * Drives a type-9 section through its buttons under Robolectric and checks which screen each
 * button starts and what that screen shows. Each test opens the section from a home-screen
 * shortcut through openSection, clicks a button, then takes the started screen with next and reads
 * its question count, timer or listed texts. nextTest also waits for the test screen's progress
 * view to hide, so the count is read only after the questions have loaded. The totals follow from
 * the server's data: History's 4 questions plus Geography's 3 give 7. One test makes the question
 * request fail and checks that the section stays open.
 */
package gk.gkcurrentaffairs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landelio.activity.MCQMockHeaderCategoryActivity;
import com.landelio.activity.MCQTestActivity;
import com.landelio.activity.play.MCQSelectCategoryActivity;
import com.landelio.util.MCQPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import gk.gkcurrentaffairs.Launcher;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.CategoryActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.MCQIntermediateActivity;
import gk.gkcurrentaffairs.activity.NotesMCQActivity;
import gk.gkcurrentaffairs.activity.SelectCategoryActivity;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.SupportUtil;

/**
 * A mock/notes section (type 9): General Knowledge, whose mock category 79 has the sub-categories
 * History (4 questions) and Geography (3) on the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionsNotesMcqTest extends SectionsTest {

    /**
     * The property carries the title, the position and the host, with 9 as its last argument. In
     * these tests position 0 names General Knowledge and position 2 names Aptitude. next passes
     * over the splash and home screens started on the way and returns the section screen.
     */
    private static NotesMCQActivity openSection(int position, String title) {
        startShortcut(SupportUtil.getProperty(title, 0, null, position, true, "gk_main_host", false, 9));
        return next(NotesMCQActivity.class);
    }

    /**
     * While the progress view is still shown, the questions are loading and the count label is not
     * final, so every count check goes through this wait.
     */
    private static MCQTestActivity nextTest() {
        MCQTestActivity test = next(MCQTestActivity.class);
        await(() -> test.findViewById(com.landelio.R.id.mcq_test_progress).getVisibility() == View.GONE);
        return test;
    }

    /**
     * Reads the "Question n/total" label, where total is the number of questions the test screen
     * received.
     */
    private static String count(MCQTestActivity test) {
        return text(test, com.landelio.R.id.mcq_test_count);
    }

    @Test
    public void speedTestPlaysTheSectionsQuestionsInPlaceOfTheSection() {
        NotesMCQActivity section = openSection(0, "General Knowledge");
        assertEquals("General Knowledge", section.getSupportActionBar().getTitle().toString());

        // Speed test plays all the section's questions at once, so its total is 4 + 3 = 7.
        section.findViewById(R.id.speed_test).performClick();

        assertEquals("Question 1/7", count(nextTest()));
        // The section finishes itself as the test starts, so going back does not return to it.
        assertTrue(section.isFinishing());
    }

    @Test
    public void challengeLevelsSetTheTimer() {
        NotesMCQActivity section = openSection(0, "General Knowledge");
        section.findViewById(R.id.normal_test).performClick();
        // Opened from the normal-test button, the intermediate screen lists the three challenge
        // levels.
        MCQIntermediateActivity challenge = next(MCQIntermediateActivity.class);
        assertTrue(Launcher.texts(challenge).containsAll(Arrays.asList("Beginner", "Intermediate", "Advanced")));

        tap(challenge, "Advanced");

        MCQTestActivity test = nextTest();
        assertEquals("Question 1/7", count(test));
        // Advanced gives the 7 questions a 10:00 timer; the individual Geography test below shows
        // 20:00 instead.
        assertEquals("10:00", text(test, com.landelio.R.id.mcq_test_timer));
        assertTrue(challenge.isFinishing());
    }

    @Test
    public void trainingPlaysOneCategoryOrTheTickedOnes() {
        NotesMCQActivity section = openSection(0, "General Knowledge");
        section.findViewById(R.id.challenge_mode).performClick();
        MCQIntermediateActivity training = next(MCQIntermediateActivity.class);
        assertTrue(Launcher.texts(training).containsAll(Arrays.asList("Individual", "Group", "All")));

        // Individual opens a picker of the section's sub-categories, and tapping one plays only
        // that one.
        tap(training, "Individual");
        SelectCategoryActivity individual = next(SelectCategoryActivity.class);
        awaitTexts(individual, "History", "Geography");
        tap(individual, "Geography");
        MCQTestActivity test = nextTest();
        assertEquals("Question 1/3", count(test));
        assertEquals("20:00", text(test, com.landelio.R.id.mcq_test_timer));

        // The training screen is still alive after the first test started, so it can be tapped
        // again to reach the group picker.
        tap(training, "Group");
        SelectCategoryActivity group = next(SelectCategoryActivity.class);
        awaitTexts(group, "History");
        // Pressing Start with nothing ticked only raises a toast.
        group.findViewById(R.id.btnStart).performClick();
        assertEquals("Please select a category.", ShadowToast.getTextOfLatestToast());
        // Ticking both categories plays their questions together, 4 + 3 = 7.
        tap(group, "History");
        tap(group, "Geography");
        group.findViewById(R.id.btnStart).performClick();
        assertEquals("Question 1/7", count(nextTest()));
    }

    @Test
    public void sectionWithoutCategoriesShowsNoData() {
        // Aptitude's section has no sub-categories, so the individual picker shows only the "No
        // Data" row.
        NotesMCQActivity section = openSection(2, "Aptitude");
        section.findViewById(R.id.challenge_mode).performClick();
        tap(next(MCQIntermediateActivity.class), "Individual");
        SelectCategoryActivity select = next(SelectCategoryActivity.class);
        awaitTexts(select, "No Data");
    }

    @Test
    public void playOptionsAndPracticeReachTheSectionsCategories() {
        // The level is stored for mock category 79 before the section opens, so the section reads
        // it while it is being built.
        MCQPreferences.setPlayLevel(RuntimeEnvironment.getApplication(), 79, 3);
        NotesMCQActivity section = openSection(0, "General Knowledge");
        // the level the MCQ library keeps for the section's category, above and in the play options
        assertEquals(2, Collections.frequency(Launcher.texts(section), "Current level : 3"));

        // Play By Category opens the MCQ library's own category picker, which lists the same two
        // sub-categories.
        tap(section, "Play By Category");
        Activity select = next(MCQSelectCategoryActivity.class);
        awaitTexts(select, "History", "Geography");

        section.findViewById(R.id.training_mode).performClick();
        Activity practice = next(MCQMockHeaderCategoryActivity.class);
        awaitTexts(practice, "History", "Geography");

        // The notes button starts CategoryActivity with category 569, not the mock category 79, so
        // a section's notes and its mocks use different categories.
        section.findViewById(R.id.concept_view).performClick();
        Intent notes = shadowOf(section).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals(569, ((CategoryProperty) notes.getSerializableExtra("cat_property")).getId());
    }

    @Test
    public void speedTestStaysWhenTheQuestionsCantBeHad() {
        NotesMCQActivity section = openSection(0, "General Knowledge");
        // Only the questions-by-category path fails; the section itself has already loaded.
        server.setFailing("gk_main_host/mcq-questions-by-category", true);
        // Clears the screens started so far, so the null check below sees only what this click
        // starts.
        forgetStarted();
        section.findViewById(R.id.speed_test).performClick();
        // Waits for the request to go out; settle then lets its failure callback run before the
        // checks.
        await(() -> requested("gk_main_host/mcq-questions-by-category"));
        settle();
        assertFalse(section.isFinishing());
        assertNull(shadowOf(section).getNextStartedActivity());
    }

    /**
     * A notification of an article of the section's notes category opens the section by position,
     * which hands on to the notes list.
     */
    @Test
    public void notificationOfTheSectionsNotesOpensTheNotes() {
        // The payload carries type 2, the section's notes category 569, and the article id 4501
        // under "data".
        Bundle payload = new Bundle();
        payload.putString("uuid", "n-569");
        payload.putInt("type", 2);
        payload.putInt("Category", 569);
        payload.putInt("data", 4501);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtras(payload);
        // HomeActivity reads the payload on setup and opens the section that holds that notes
        // category.
        org.robolectric.Robolectric.buildActivity(HomeActivity.class, intent).setup();
        NotesMCQActivity section = next(NotesMCQActivity.class);
        Intent notes = shadowOf(section).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), notes.getComponent().getClassName());
        // The article id reaches CategoryActivity under "_Click_Article".
        assertEquals(4501, notes.getIntExtra("_Click_Article", 0));
    }
}
