/*
 * Tests PDF download and removal against the stub server. setUp sets the download directory and
 * builds a PDFModel whose URL points at the stub server's download path. Each test opens a screen
 * through the PDFViewer entry points. startNext then checks that the activity started from home is
 * the expected one and builds it. One test downloads the file and then removes it from the
 * downloaded list. The other makes the download fail and checks that neither the file nor a
 * partial file is left behind.
 */
package com.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.TestServer.await;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pdfviewer.activity.PDFListActivity;
import com.pdfviewer.activity.PDFViewerActivity;
import com.pdfviewer.model.PDFModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import stubserver.StubServer;
import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class PDFViewerTest {

    private StubServer server;
    private Activity home;
    private PDFModel model;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        home = Robolectric.buildActivity(Activity.class).setup().get();
        PDFViewer.setDownloadDirectory(home, "GK Current Affairs");
        // The URL is the stub address plus the same path the failing test switches off, so both
        // tests use one route.
        model = new PDFModel(12, "Notes", "notes.pdf", server.url() + "gk_main_host/download-pdf/12/notes.pdf", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts the screen the app asked for, with an AppCompat theme (the app's theme in the app).
     */
    private <T extends AppCompatActivity> T startNext(Class<T> activityClass) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Fails at once if the app started a different screen.
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
        // The theme is set before setup runs onCreate, because AppCompat activities throw if they
        // lack an AppCompat theme when their views are created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        return controller.setup().get();
    }

    @Test
    public void downloadedPdfIsRemovedFromTheList() {
        PDFViewer.openPdfViewerActivity(home, model, true);
        PDFViewerActivity viewer = startNext(PDFViewerActivity.class);
        // The download bar going GONE is the sign that the download has finished.
        await(() -> viewer.findViewById(R.id.pdf_ll_download).getVisibility() == View.GONE);
        File file = PDFViewer.getPdfFile(home, model);

        PDFViewer.openPdfDownloadedListActivity(home);
        PDFListActivity list = startNext(PDFListActivity.class);
        RecyclerView recyclerView = list.findViewById(R.id.pdf_rv_list);
        // The list is measured and laid out by hand so it has view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 480, 800);
        recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pdf_btn_remove).performClick();
        // One tap must delete the file, empty the downloaded list and show the empty text.
        assertFalse(file.exists());
        assertTrue(PDFViewer.getDownloadedList(home).isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.pdf_tv_empty).getVisibility());
    }

    @Test
    public void failedDownloadLeavesNoFileAndOffersRetry() {
        server.setFailing("gk_main_host/download-pdf/12/notes.pdf", true);
        PDFViewer.openPdfViewerActivity(home, model, true);
        PDFViewerActivity viewer = startNext(PDFViewerActivity.class);
        // The download button coming back is the sign that the failure has been handled.
        await(() -> viewer.findViewById(R.id.pdf_btn_download).getVisibility() == View.VISIBLE);
        assertEquals("Retry", ((TextView) viewer.findViewById(R.id.pdf_btn_download)).getText().toString());
        File file = PDFViewer.getPdfFile(home, model);
        // Checks both the final file and a .part file at the same path.
        assertFalse(file.exists() || new File(file.getPath() + ".part").exists());
        assertTrue(PDFViewer.getDownloadedList(home).isEmpty());
    }
}
