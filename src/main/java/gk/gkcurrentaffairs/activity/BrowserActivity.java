/*
 * In-app browser that loads the "data" extra into a WebView, optionally behind a PDF viewer
 * prefix, and can save the document with DownloadManager. isPdf decides both the loaded address
 * and the menu. It comes from the "Category" extra or, failing that, is set when the data has no
 * "http" in it. A download passes a storage permission check and a connectivity check before the
 * request is enqueued. A receiver, registered only between onStart and onStop, shows a dialog that
 * points to the downloads list. Links tapped in the page load inside the same WebView.
 */
package gk.gkcurrentaffairs.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.midanix.PageAdsAppCompactActivity;
import com.helper.util.BaseUtil;
import com.util.UtilExtensionFunctionKt;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.SupportUtil;

public class BrowserActivity extends PageAdsAppCompactActivity {

    private WebView webView;
    /**
     * Drives the URL prefixing in initDataFromIntent and the menu choice in onCreateOptionsMenu.
     */
    private boolean isPdf;
    /**
     * Fallback address used when the intent has no non-empty "data" extra.
     */
    private String url = "http://www.bbc.com/hindi/india";
    /**
     * Prefix of the console messages injected in onPageFinished, so onConsoleMessage can tell them
     * from the page's own logging.
     */
    private String TAG = "WEBTAG";
    private String baseTitle;
    /**
     * The address before any viewer prefix; downloads append it to a separate download prefix.
     */
    private String baseUrl;
    private String title;
    private ProgressBar progressBar;
    /**
     * Any broadcast matching the filter registered in onStart shows the downloads dialog.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            openDialog();
        }
    };

    /**
     * Request code matched again in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    private void initSavePDF() {
        if (SupportUtil.isNotConnected(this)) {
            SupportUtil.showToastInternet(BrowserActivity.this);
        } else {
            downloadFile1();
        }
    }

    private void downloadFile1() {
        DownloadManager downloadmanager = (DownloadManager) getSystemService(
                Context.DOWNLOAD_SERVICE);

        // The stored download prefix is followed by baseUrl exactly as it was given, with no
        // encoding.
        String toDownload = AppPreferences.getUrlPdfDownload(this) + baseUrl;
        Uri uri = Uri.parse(toDownload);

        // The file is saved in the public Documents directory under a fixed name, so every
        // download uses the same name; a notification shows on completion.
        final DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle("GA POWER CAPSULE 2017 FOR BANK And SSC EXAM.pdf")
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, "GA POWER CAPSULE 2017 FOR BANK And SSC EXAM.pdf")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDescription("Downloading...").setMimeType("application/pdf");
        // Lets the saved file be picked up by media scanning.
        request.allowScanningByMediaScanner();

        //queue download
        downloadmanager.enqueue(request);
    }

    /**
     * Returns true when the lower-cased text contains "http" anywhere, and false for null, empty
     * or other text. The caller negates the result.
     */
    private boolean isPdf(String fileUrl) {
        if (!TextUtils.isEmpty(fileUrl)) {
            fileUrl = fileUrl.toLowerCase();
            if (fileUrl.contains("http"))
                return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        initDataFromIntent();
        ActionBar actionBar = getSupportActionBar();
        // Assumes the theme supplies an action bar; its title was already set in
        // initDataFromIntent.
        actionBar.setDisplayHomeAsUpEnabled(true);
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.adView), this, 0);
    }

    private void initDataFromIntent() {
        String data = "";
        Intent intent = getIntent();
        if (intent != null) {
            data = intent.getStringExtra("data");
            // A true "Category" extra forces PDF mode whatever the data holds.
            isPdf = intent.getBooleanExtra("Category", false);
            baseTitle = intent.getStringExtra("_Click_Article");
            if (!isPdf) {
                isPdf = !isPdf(data);
            }
            title = intent.getStringExtra("Title");
            getSupportActionBar().setTitle(title);
        }

        // Keeps the default url when the extra is null or empty.
        if (data != null && !TextUtils.isEmpty(data))
            url = data;

        baseUrl = url;
        if (isPdf) {
            // In PDF mode the address becomes the stored viewer prefix followed by the original
            // url; a prefix P and "file.pdf" give "Pfile.pdf".
            url = AppPreferences.getUrlPdfOpen(this) + url;
        }


        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                super.onConsoleMessage(consoleMessage);
                // Only the injected script's messages start with TAG. If that page HTML mentions
                // both "viewable only" and "landscape", ignoring case, the screen is forced into
                // landscape.
                if (consoleMessage.message().startsWith(TAG))
                    if (consoleMessage.message().toLowerCase().contains("viewable only") && consoleMessage.message().toLowerCase().contains("landscape"))
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // Returning false leaves the message to the WebView's default handling as well.
                return false;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // The progress bar hides as soon as the new page's content becomes visible, before
                // the load finishes.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page whose URL lacks ".pdf", a script logs TAG followed by the html
                // element's inner HTML, which reaches onConsoleMessage above.
                if (!url.contains(".pdf"))
                    view.loadUrl("javascript:console.log('" + TAG + "'+document.getElementsByTagName('html')[0].innerHTML);");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                // A URL ending in the viewer's download action is opened in an external browser,
                // and returning false lets the WebView go on loading it too.
                if (url.endsWith("viewer.action=download")) {
                    BaseUtil.openLinkInBrowserChrome(BrowserActivity.this, url);
                    return false;
                } else {
                    // Every other link is loaded into this WebView and reported as handled.
                    view.loadUrl(url);
                    return true;
                }
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        // A custom user agent, zoom, DOM storage and overlay scrollbars apply only to URLs without
        // ".pdf"; other URLs keep the defaults.
        if (!url.contains(".pdf")) {
            webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 11; sdk_gphone_x86 Build/RPB3.200720.005; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/83.0.4103.106 Mobile Safari/537.36");
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setScrollbarFadingEnabled(false);
        }
        webView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource depends on isPdf; the download item handled below is reached only
        // through the menu that carries it.
        getMenuInflater().inflate(isPdf ? R.menu.menu_article_web : R.menu.menu_no_download, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first and leaves the activity only when there is none.
        if (webView != null && webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.menu_share) {
            SupportUtil.share("", this);
            return true;
        } else if (id == R.id.menu_download) {
            handlePermission();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void handlePermission() {
        // Without the write permission a request is made, and the download resumes from
        // onRequestPermissionsResult; with it the download starts at once.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(BrowserActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        } else {
            initSavePDF();
        }
    }

    private void openFile1() {
        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        startActivity(intent);
    }

    private void openDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        dialog.setMessage(R.string.dialog_pdf_download).setPositiveButton("See Downloads", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                openFile1();
                dialog.dismiss();
            }
        }).setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        // The dialog can be closed only through its buttons.
        dialog.setCancelable(false);
        dialog.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE: {
                // An empty results array, as from an interrupted request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initSavePDF();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Matches the "_Click_Article" action; registering here pairs with unregisterReceiver in
        // onStop, so the receiver is active only while the activity is started.
        IntentFilter filter = new IntentFilter("_Click_Article");
        UtilExtensionFunctionKt.registerReceiverCompat(this, receiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }
}
