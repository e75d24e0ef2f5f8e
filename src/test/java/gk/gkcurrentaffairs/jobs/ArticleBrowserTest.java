/*
 * Drives BrowserActivity under Robolectric against a stub server. The intent's "Category" flag
 * decides what happens. A plain link loads unchanged with no download item. A PDF path loads
 * through the server's show-pdf route and offers a download. Each test opens the browser through
 * open and reads the toolbar menu through menu. The PDF test walks the storage permission through
 * a denial and then a grant, and counts the requests that reach the shadow DownloadManager.
 */
package gk.gkcurrentaffairs.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Menu;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.Launcher;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.BrowserActivity;
import stubserver.StubServer;
import stubserver.TestServer;

/**
 * The in-app browser: a web page (an article's link) or a PDF of the server, which can be
 * downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleBrowserTest {

    /**
     * Started anew in setUp for every test; its url() is the base from which the expected PDF
     * addresses are built.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Launcher.start();
    }

    @After
    public void tearDown() {
        // Stopped after each test so the next setUp can start a fresh server.
        server.stop();
    }

    private static BrowserActivity open(Intent intent) {
        // The intent's component is overwritten with BrowserActivity, so callers pass only extras.
        // setup() takes the activity through create, start and resume, and idling the looper then
        // runs posted work such as the page load and menu inflation before any assertion.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent.setClass(AppApplication.getInstance(), BrowserActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        return browser;
    }

    private static Menu menu(BrowserActivity browser) {
        // The menu comes from the view with appcompat's action_bar id, cast to Toolbar; findItem
        // on it returns null for an item the activity never added.
        return ((Toolbar) browser.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    @Test
    public void linkOpensAsAPageWithoutDownload() {
        // as the reader opens an article's "Read Details"
        BrowserActivity browser = open(new Intent().putExtra("data", "https://ssc.example/notice/cgl-2024")
                .putExtra("Category", false).putExtra("_Click_Article", "SSC CGL 2024 notification released"));
        // With Category false the data extra is loaded exactly as given.
        assertEquals("https://ssc.example/notice/cgl-2024", shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
        assertNull(menu(browser).findItem(R.id.menu_download));
    }

    @Test
    public void pdfShowsInTheServersViewerAndDownloads() {
        // as a PDF list opens one of its PDFs
        BrowserActivity browser = open(new Intent().putExtra("data", "12/notes.pdf").putExtra("Category", true).putExtra("Title", "Notes"));
        // With Category true the data is a path appended to the show-pdf route: "12/notes.pdf"
        // becomes server.url() + "gk_main_host/show-pdf/12/notes.pdf". The Title extra becomes the
        // action bar title.
        assertEquals(server.url() + "gk_main_host/show-pdf/12/notes.pdf", shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Notes", browser.getSupportActionBar().getTitle());
        assertNotNull(menu(browser).findItem(R.id.menu_download));

        // the download asks for storage first; refused, nothing is downloaded
        shadowOf(browser).clickMenuItem(R.id.menu_download);
        // Without the permission, the click only requests WRITE_EXTERNAL_STORAGE. The request code
        // is read back so the denial below answers that same request.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(browser).getLastRequestedPermission().requestedPermissions[0]);
        browser.onRequestPermissionsResult(shadowOf(browser).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        // The shadow wraps the activity's own DownloadManager, so its count covers what this
        // activity enqueued.
        ShadowDownloadManager downloads = shadowOf(browser.getSystemService(DownloadManager.class));
        assertEquals(0, downloads.getRequestCount());

        // Once the permission is granted at the application level, the same click skips the
        // request and enqueues one download. Its URI swaps show-pdf for download-pdf on the same
        // path.
        shadowOf(AppApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(browser).clickMenuItem(R.id.menu_download);
        assertEquals(1, downloads.getRequestCount());
        assertEquals(server.url() + "gk_main_host/download-pdf/12/notes.pdf", shadowOf(downloads.getRequest(0)).getUri().toString());
    }
}
