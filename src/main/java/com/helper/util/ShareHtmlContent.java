/*
 * Loads HTML into a WebView and exports what that view draws as an A4-sized PDF in the cache
 * "share" folder, then offers it through a share chooser via a FileProvider URI. writePdf scales
 * the view's width to the page width and slices the drawn content into page-high bands. The
 * optional progress callback is started before the share and stopped in finally. Any failure ends
 * in a log line and a toast.
 */
package com.helper.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import com.helper.R;
import com.helper.callback.Response;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows HTML in a WebView and shares what the WebView shows as a PDF file.
 */
public class ShareHtmlContent {

    private static final int PAGE_WIDTH = 595;
    private static final int PAGE_HEIGHT = 842;

    private final Activity activity;
    private final Response.Progress progress;
    /**
     * When set, share empties the share folder before writing, so earlier exports do not pile up.
     */
    private boolean isDeletePreviousFile = false;
    private String extraText = "";

    public ShareHtmlContent(Activity activity, Response.Progress progress) {
        this.activity = activity;
        this.progress = progress;
    }

    public ShareHtmlContent setDeletePreviousFile(boolean deletePreviousFile) {
        isDeletePreviousFile = deletePreviousFile;
        return this;
    }

    public ShareHtmlContent setExtraText(String extraText) {
        this.extraText = extraText;
        return this;
    }

    /**
     * Loads the html; plain content (isWebView false) is first wrapped in a page.
     */
    @SuppressWarnings("SetJavaScriptEnabled")
    public void loadWebView(WebView webView, String html, boolean isWebView, WebViewClient client) {
        if (webView == null) {
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(client);
        // With isWebView false, the fragment gets a device-width viewport so it lays out at screen
        // width; with true, the html is used as a complete page.
        String page = isWebView ? html : "<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head><body>" + html + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
    }

    public static String getFileName(String title) {
        // Example: " My Quiz: 1 " trims to "My Quiz: 1", and each run of other characters becomes
        // one underscore, giving "My_Quiz_1.pdf". Null or empty gives "share.pdf".
        String name = TextUtils.isEmpty(title) ? "share" : title.trim().replaceAll("[^A-Za-z0-9._-]+", "_");
        return name + ".pdf";
    }

    /**
     * Writes what the WebView shows into a PDF file of that name and opens the share chooser.
     */
    public void share(String fileName, WebView webView) {
        if (progress != null) {
            progress.onStartProgressBar();
        }
        try {
            File folder = new File(activity.getCacheDir(), "share");
            if (isDeletePreviousFile && folder.exists()) {
                File[] files = folder.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
            // An existing file of the same name is overwritten by writePdf.
            folder.mkdirs();
            File file = new File(folder, fileName);
            writePdf(webView, file);
            // The authority comes from the file_provider_name string and must match a FileProvider
            // the app declares, or getUriForFile throws into the catch below.
            Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_name), file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/pdf");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, extraText);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception e) {
            Logger.e("ShareHtmlContent", e.toString());
            BaseUtil.showToast(activity, "Unable to share");
        } finally {
            if (progress != null) {
                progress.onStopProgressBar();
            }
        }
    }

    private void writePdf(WebView webView, File file) throws Exception {
        // Clamping to 1 avoids a division by zero for a view not yet laid out.
        int width = Math.max(webView.getWidth(), 1);
        float scale = (float) PAGE_WIDTH / width;
        // getContentHeight is in CSS pixels, so density converts it to view pixels; the view's own
        // height is the floor for short pages.
        int contentHeight = Math.max((int) (webView.getContentHeight() * webView.getResources().getDisplayMetrics().density), webView.getHeight());
        int pageContentHeight = (int) (PAGE_HEIGHT / scale);
        // Example: a 1080-wide view gives scale ≈ 0.551 and a band of 1528 px, so 4000 px of
        // content gives (4000+1527)/1528 = 3 pages.
        int pages = Math.max(1, (contentHeight + pageContentHeight - 1) / pageContentHeight);
        PdfDocument document = new PdfDocument();
        for (int i = 0; i < pages; i++) {
            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, i + 1).create());
            Canvas canvas = page.getCanvas();
            canvas.scale(scale, scale);
            // Shifting the canvas up by i bands before drawing the whole view leaves only band i
            // on page i.
            canvas.translate(0, -i * pageContentHeight);
            webView.draw(canvas);
            document.finishPage(page);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
        } finally {
            document.close();
        }
    }

    /**
     * Back to the scale the page was shown at.
     */
    @SuppressWarnings("deprecation")
    public void resetZoom(WebView webView) {
        if (webView != null) {
            // The loop ends when no further zoom-out is possible or zoomOut reports false.
            while (webView.canZoomOut() && webView.zoomOut()) {
                // zoomOut steps down until the initial scale
            }
        }
    }
}
