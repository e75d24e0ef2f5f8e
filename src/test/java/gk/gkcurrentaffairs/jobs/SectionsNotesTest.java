/*
 * Opens the two section kinds and checks where each of their buttons leads. The type-16 section
 * comes from a home-screen shortcut. The type-11 section is built by openServerSection, which
 * gives a CategoryBean a raw JSON array of child categories and hands it to
 * SupportUtil.openSubCategory from an already started home screen. Each button picks the child of
 * a matching category_type and starts a screen carrying it, which property reads back. A button
 * whose child type is missing starts nothing, and a section opened with empty data shows an error
 * and finishes.
 */
package gk.gkcurrentaffairs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.landelio.activity.MCQMockHeaderCategoryActivity;
import com.landelio.activity.MCQSubCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.CategoryActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.NotesMcqOnlyActivity;
import gk.gkcurrentaffairs.activity.NotesMcqPdfActivity;
import gk.gkcurrentaffairs.activity.PDFListActivity;
import gk.gkcurrentaffairs.activity.SubCatActivity;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.SupportUtil;

/**
 * The two-button section (type 16: notes or year-wise mocks) and the server-built section (type
 * 11: notes, mocks and PDFs of its children).
 */
@RunWith(RobolectricTestRunner.class)
public class SectionsNotesTest extends SectionsTest {

    /**
     * Reads the CategoryProperty that the started screen received under "cat_property".
     */
    private static CategoryProperty property(Intent intent) {
        return (CategoryProperty) intent.getSerializableExtra("cat_property");
    }

    @Test
    public void notesOrYearWiseMocksOfTheSection() {
        // The shortcut names category 401 at position 2, with type 16.
        startShortcut(SupportUtil.getProperty("Aptitude", 401, null, 2, true, "gk_main_host", false, 16));
        NotesMcqOnlyActivity section = next(NotesMcqOnlyActivity.class);
        assertEquals("Aptitude", section.getSupportActionBar().getTitle().toString());

        // Year-wise mocks list the section's papers as the server returns them.
        section.findViewById(R.id.yearwise_view).performClick();
        Activity papers = next(MCQSubCategoryActivity.class);
        awaitTexts(papers, "Aptitude 2023 Paper");

        section.findViewById(R.id.concept_view).performClick();
        Intent notes = shadowOf(section).getNextStartedActivity();
        assertEquals(SubCatActivity.class.getName(), notes.getComponent().getClassName());
        // This notes button goes to SubCatActivity rather than CategoryActivity, with cat_id 569
        // and 402 under "data"; neither is the shortcut's 401.
        assertEquals(569, notes.getIntExtra("cat_id", 0));
        assertEquals(402, notes.getIntExtra("data", 0));
    }

    /**
     * The parent property is type 19 with category 680, while the exam itself is type 11; in these
     * tests that combination opens NotesMcqPdfActivity.
     */
    private static NotesMcqPdfActivity openServerSection(HomeActivity home, String children) {
        CategoryBean exam = new CategoryBean();
        exam.setCategoryId(1501);
        exam.setCategoryName("SSC CGL Notes");
        exam.setCategoryType(11);
        exam.setRawData(children);
        CategoryProperty parent = SupportUtil.getProperty("SSC", 680, "https://cdn.example/ssc.png", 0, true, "gk_main_host", false, 19);
        SupportUtil.openSubCategory(home, null, exam, parent, "https://cdn.example/categories/", 0);
        return next(NotesMcqPdfActivity.class);
    }

    @Test
    public void serverSectionOpensItsChildrenByType() {
        HomeActivity home = startHome();
        // There are three children: type 8 with an image for notes, type 7 on category 79 for
        // mocks, and type 10 for PDFs.
        NotesMcqPdfActivity section = openServerSection(home, "[{\"id\":15011,\"category_type\":8,\"image\":\"notes.png\"},"
                + "{\"id\":79,\"category_type\":7},{\"id\":15013,\"category_type\":10}]");
        assertEquals("SSC CGL Notes", section.getSupportActionBar().getTitle().toString());

        section.findViewById(R.id.concept_view).performClick();
        Intent notes = shadowOf(section).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), notes.getComponent().getClassName());
        assertEquals(15011, property(notes).getId());
        // The child's image name is appended to the image base handed to openSubCategory.
        assertEquals("https://cdn.example/categories/notes.png", property(notes).getImageUrl());

        section.findViewById(R.id.other_view).performClick();
        Intent pdfs = shadowOf(section).getNextStartedActivity();
        assertEquals(PDFListActivity.class.getName(), pdfs.getComponent().getClassName());
        // The PDF button picks the type-10 child.
        assertEquals(15013, property(pdfs).getId());

        section.findViewById(R.id.yearwise_view).performClick();
        Activity mocks = next(MCQMockHeaderCategoryActivity.class);
        // Category 79 is the same mock category the type-9 section uses, so its mock header lists
        // History and Geography.
        awaitTexts(mocks, "History", "Geography");
    }

    @Test
    public void missingChildDoesNothingAndABrokenSectionCloses() {
        HomeActivity home = startHome();
        // There is only a type-9 child, so no PDF or mock child exists for the other two buttons.
        NotesMcqPdfActivity section = openServerSection(home, "[{\"id\":15011,\"category_type\":9}]");
        forgetStarted();
        section.findViewById(R.id.other_view).performClick();
        section.findViewById(R.id.yearwise_view).performClick();
        assertNull(shadowOf(section).getNextStartedActivity());
        // type 9 stands in for notes when there is no type 8
        section.findViewById(R.id.concept_view).performClick();
        assertEquals(15011, property(shadowOf(section).getNextStartedActivity()).getId());

        // An empty ServerCatListBean under "cat_server_data" makes the screen toast an error and
        // finish during setup.
        Intent broken = new Intent(home, NotesMcqPdfActivity.class).putExtra("cat_server_data", new gk.gkcurrentaffairs.bean.ServerCatListBean());
        NotesMcqPdfActivity closed = org.robolectric.Robolectric.buildActivity(NotesMcqPdfActivity.class, broken).setup().get();
        assertEquals("Error, please try later.", ShadowToast.getTextOfLatestToast());
        assertTrue(closed.isFinishing());
    }
}
