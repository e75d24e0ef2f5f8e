/*
 * Walks the NCERT chain from classes to subjects to books to the PDF viewer, each screen started
 * by a tap on the one before, beginning at a shortcut the base class starts. Other tests check the
 * language tabs of each book type and the keeping of fetched books, so that a later visit asks
 * only for newer ones. They also check that stored books are listed offline and that a class with
 * no subjects shows the empty state.
 */
package gk.gkcurrentaffairs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubserver.TestServer.await;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pdfviewer.PDFViewer;
import com.pdfviewer.activity.PDFViewerActivity;
import com.pdfviewer.model.PDFModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import gk.gkcurrentaffairs.Launcher;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.ncert.activity.BooksActivity;
import gk.gkcurrentaffairs.ncert.activity.ClassesActivity;
import gk.gkcurrentaffairs.ncert.activity.SubjectsActivity;
import gk.gkcurrentaffairs.util.SupportUtil;

/**
 * NCERT (type 13): the classes of a book type in language tabs, a class's subjects, a subject's
 * books and a book in the PDF viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionsNcertTest extends SectionsTest {

    private static ClassesActivity openNcert(int position, String title) {
        // The position picks the book type: 0 opens the books, 1 the solutions. Type 13 routes the
        // shortcut to the classes screen.
        startShortcut(SupportUtil.getProperty(title, 9999, null, position, false, "translater_host", false, 13));
        return next(ClassesActivity.class);
    }

    /**
     * The class list takes taps through a touch listener: a press and a release on the row.
     */
    private static void tapClass(ClassesActivity classes, String title) {
        Launcher.texts(classes);
        RecyclerView list = classes.findViewById(R.id.recyclerView);
        View row = find(list, title);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        int[] listAt = new int[2];
        list.getLocationInWindow(listAt);
        // Coordinates are relative to the list: the row's window position minus the list's, plus
        // half the row's size. For example, a row at y 300 in a list at y 100 with height 80 gives
        // y 240, the row's centre.
        float x = at[0] - listAt[0] + row.getWidth() / 2f, y = at[1] - listAt[1] + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The release comes 50 ms after the press at the same point, so the list's touch listener
        // reads it as a tap on that row.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static BooksActivity openPhysics() {
        tapClass(openNcert(0, "NCERT Books"), "Class XII");
        SubjectsActivity subjects = next(SubjectsActivity.class);
        tap(subjects, "Physics");
        return next(BooksActivity.class);
    }

    @Test
    public void bookOfAClassesSubjectOpensInThePdfViewer() throws Exception {
        ClassesActivity classes = openNcert(0, "NCERT Books");
        TabLayout tabs = classes.findViewById(R.id.tabLayout);
        // The books type has three language tabs, and the second is HINDI.
        assertEquals(3, tabs.getTabCount());
        assertEquals("HINDI", tabs.getTabAt(1).getText().toString());
        tapClass(classes, "Class XII");
        SubjectsActivity subjects = next(SubjectsActivity.class);
        awaitTexts(subjects, "Class XII", "Physics", "Chemistry");

        tap(subjects, "Physics");
        BooksActivity books = next(BooksActivity.class);
        awaitTexts(books, "Physics", "Physics Part I", "Physics Part II");
        tap(books, "Physics Part I");

        PDFViewerActivity viewer = next(PDFViewerActivity.class);
        // The download bar is hidden once the PDF has been fetched.
        await(() -> viewer.findViewById(com.pdfviewer.R.id.pdf_ll_download).getVisibility() == View.GONE);
        // Looks up the local file with the book's id 39011, its file name and its download URL on
        // the stub server.
        File file = PDFViewer.getPdfFile(viewer, new PDFModel(39011, "Physics Part I", "physics-1.pdf",
                server.url() + "translater_host/download-pdf/39011/physics-1.pdf", null));
        // The stored file starts with the PDF header, so real content was downloaded.
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("%PDF-"));
    }

    @Test
    public void solutionsHaveEnglishAndHindiTabs() {
        TabLayout tabs = openNcert(1, "NCERT Solutions").findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("ENGLISH", tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void booksAreKeptAndOnlyNewerOnesAreAskedFor() {
        BooksActivity first = openPhysics();
        awaitTexts(first, "Physics Part II");
        JsonObject book = new JsonObject();
        book.addProperty("subject_id", 3901);
        book.addProperty("id", 39013);
        book.addProperty("title", "Physics Exemplar");
        book.addProperty("pdf", "physics-3.pdf");
        // Adds a book with a higher id to the stub's data after the first visit has stored the
        // original two.
        server.data("sections_ncert").getAsJsonObject().getAsJsonArray("books").add(book);

        BooksActivity second = openPhysics();
        awaitTexts(second, "Physics Part I", "Physics Part II", "Physics Exemplar");
        // The second visit sends max_content_id 39012, the highest id already kept, and still
        // lists the kept books alongside the new one.
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("get-ncrt-content") && "39012".equals(r.param("max_content_id"))));

        setOnline(false);
        Activity offline = openPhysics();
        // Offline, the fetch fails with this toast, yet the kept books, including the one added
        // above, are still listed.
        assertEquals("Internet is not working Please check your internat", ShadowToast.getTextOfLatestToast());
        awaitTexts(offline, "Physics Part I", "Physics Exemplar");
    }

    @Test
    public void classWithoutSubjectsShowsNoData() {
        // The stub data gives Class X no subjects, so its subjects screen shows No Data.
        tapClass(openNcert(0, "NCERT Books"), "Class X");
        SubjectsActivity subjects = next(SubjectsActivity.class);
        awaitTexts(subjects, "No Data");
    }
}
