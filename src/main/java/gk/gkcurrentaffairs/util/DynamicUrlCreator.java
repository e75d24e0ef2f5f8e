/*
 * Builds an app deep link for a PDF from the link prefix and the model's fields, then hands it to
 * DynamicUrlGenerate with the app_version resource. When the callback fires, it launches the PDF
 * viewer's share intent through the caller's launcher. An optional progress listener, set with
 * addProgressListener before sharePdf, is shown before the request and hidden in the callback
 * whatever the outcome.
 */
package gk.gkcurrentaffairs.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;

import com.pdfviewer.PDFViewer;
import com.pdfviewer.model.PDFModel;

import gk.gkcurrentaffairs.R;
import gk.mokerlib.paid.util.DynamicUrlGenerate;

/**
 * Shares a downloaded PDF together with a link that opens it in the app (AppUrlHandler, type pdf).
 * Without a link the PDF is shared alone.
 */
public class DynamicUrlCreator {

    private final Activity activity;
    private PDFViewer.ProgressListener progressListener;

    public DynamicUrlCreator(Activity activity) {
        this.activity = activity;
    }

    public void addProgressListener(PDFViewer.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void sharePdf(PDFModel model, int requestCode, ActivityResultLauncher<Intent> launcher) {
        if (progressListener != null) {
            progressListener.onShowProgress();
        }
        // The callback can run later, so the model and launcher are captured here and used only
        // once the link result arrives.
        new DynamicUrlGenerate(activity, getPdfLink(model), activity.getResources().getInteger(R.integer.app_version),
                new DynamicUrlGenerate.DynamicUrlGenerateCallBack() {
                    @Override
                    public void onDynamicUrlGenerated(boolean isSuccess, String url) {
                        if (progressListener != null) {
                            progressListener.onHideProgress();
                        }
                        // On failure the text is null and getShareIntent receives no caption. On
                        // success, with title "Budget" and url u, the caption is "Budget", a
                        // newline, then "Open PDF: u".
                        String text = isSuccess ? model.getTitle() + "\nOpen PDF: " + url : null;
                        launcher.launch(PDFViewer.getInstance().getShareIntent(activity, model, text));
                    }
                });
    }

    private String getPdfLink(PDFModel model) {
        // appendQueryParameter percent-encodes each value, so titles with spaces or ampersands
        // stay inside their own parameter. The link carries id, title, file name and download URL.
        Uri.Builder builder = Uri.parse(AppUrlHandler.getPrefixUrl(activity)).buildUpon()
                .appendQueryParameter("type", AppUrlHandler.TYPE_PDF)
                .appendQueryParameter("id", String.valueOf(model.getId()))
                .appendQueryParameter("title", model.getTitle())
                .appendQueryParameter("fileName", model.getFileName())
                .appendQueryParameter("url", model.getPdfUrl());
        // Category is appended only when present.
        if (model.getCategory() != null) {
            builder.appendQueryParameter("category", model.getCategory());
        }
        return builder.build().toString();
    }
}
