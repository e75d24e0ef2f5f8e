/*
 * Follows a PDF from the Previous Papers list of the Free Video Course into the PDF viewer, which
 * downloads it. The test bookmarks it there, then opens the downloads list and the PDF bookmarks
 * list from the home drawer, and each must show the same title. It starts from
 * CategoryListsTest.home() and uses its own stub server, which is stopped after the test.
 */
package gk.gkcurrentaffairs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.pdfviewer.PDFViewer;
import com.pdfviewer.activity.PDFViewerActivity;
import com.pdfviewer.model.PDFModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.CategoryListActivity;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.activity.PDFListActivity;
import stubserver.StubServer;
import stubserver.TestServer;

/**
 * A category of PDFs: its list, a PDF opened and downloaded, and the drawer's downloads and PDF
 * bookmarks.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryPdfTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pdfOpensDownloadsAndIsListedFromTheDrawer() throws Exception {
        HomeActivity home = CategoryListsTest.home();
        CategoryUi.tap(home, "Free Video Course");
        CategoryListActivity course = CategoryUi.next(home, CategoryListActivity.class).get();
        await(() -> CategoryUi.texts(course).contains("Previous Papers"));
        CategoryUi.tap(course, "Previous Papers");
        PDFListActivity pdfs = CategoryUi.next(course, PDFListActivity.class).get();
        await(() -> CategoryUi.texts(pdfs).contains("SSC CGL 2023 paper"));
        List<String> texts = CategoryUi.texts(pdfs);
        // The newer PDF, "Weekly current affairs", must be listed above the older paper.
        assertTrue(texts.indexOf("Weekly current affairs") < texts.indexOf("SSC CGL 2023 paper"));

        CategoryUi.tap(pdfs, "SSC CGL 2023 paper");
        // The viewer is started asynchronously, so the test polls with peek, which leaves the
        // intent queued for CategoryUi.next.
        await(() -> shadowOf(pdfs).peekNextStartedActivity().getComponent().getClassName().equals(PDFViewerActivity.class.getName()));
        PDFModel model = (PDFModel) shadowOf(pdfs).peekNextStartedActivity().getSerializableExtra(PDFViewerActivity.EXTRA_MODEL);
        assertEquals(12, model.getId());
        // The PDF URL is the server's base URL, then the download path with the PDF's id (12) and
        // its file name.
        assertEquals(server.url() + "gk_main_host/download-pdf/12/notes.pdf", model.getPdfUrl());
        PDFViewerActivity viewer = CategoryUi.next(pdfs, PDFViewerActivity.class).get();
        // The download panel hides once the file is saved, so the file can be read after this.
        await(() -> viewer.findViewById(R.id.pdf_ll_download).getVisibility() == View.GONE);
        File file = PDFViewer.getPdfFile(viewer, model);
        // The saved bytes must begin with the PDF header "%PDF-", not some other response body.
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("%PDF-"));
        viewer.findViewById(R.id.pdf_btn_bookmark).performClick();

        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_downloads, 0);
        // Written out in full because the app's own PDFListActivity is imported under the same
        // simple name.
        com.pdfviewer.activity.PDFListActivity downloads = CategoryUi.next(home, com.pdfviewer.activity.PDFListActivity.class).get();
        assertTrue(CategoryUi.texts(downloads).contains("SSC CGL 2023 paper"));
        drawer.getMenu().performIdentifierAction(R.id.nav_bookmark_pdf, 0);
        com.pdfviewer.activity.PDFListActivity bookmarks = CategoryUi.next(home, com.pdfviewer.activity.PDFListActivity.class).get();
        assertTrue(CategoryUi.texts(bookmarks).contains("SSC CGL 2023 paper"));
    }
}
