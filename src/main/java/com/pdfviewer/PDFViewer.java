/*
 * Handles PDFs through one shared instance. Files live in the app's downloads folder, under a
 * folder name kept in PDFSupportPref, and each is named from the model's id and file name. The
 * downloaded and bookmarked lists are also kept in PDFSupportPref, and a PDF counts as downloaded
 * only when the file exists and the downloads list holds it. download fetches with OkHttp through
 * TaskRunner, writes to a part file, renames it and posts progress to the main thread.
 * getShareIntent needs setFileProvider to have been called first with an authority the app
 * declares.
 */
package com.pdfviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;

import com.helper.task.TaskRunner;
import com.pdfviewer.activity.PDFListActivity;
import com.pdfviewer.activity.PDFViewerActivity;
import com.pdfviewer.model.PDFModel;
import com.pdfviewer.util.PDFSupportPref;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The PDF viewer: downloads PDFs into the download folder, keeps the downloaded and bookmarked
 * lists, shares a PDF through the app's file provider (or the app's share listener) and opens the
 * viewer and list screens.
 */
public class PDFViewer {

    private static final String TAG = "PDFViewer";
    private static PDFViewer instance;
    /**
     * One client serves all downloads, so they share its connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Posts download progress from the background thread to the main looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only controls a log line written after each download.
     */
    private boolean isDebugModeEnabled = false;
    /**
     * Stays null until setFileProvider is called, and getShareIntent passes it straight to
     * FileProvider.
     */
    private String fileProviderAuthority;
    private DynamicShareListener dynamicShareListener;

    /**
     * Shares a PDF the app's way (e.g. with a link to it): the app launches its share intent with
     * the launcher and shows progress through the listener meanwhile.
     */
    public interface DynamicShareListener {
        void onDynamicShare(Activity activity, PDFModel model, int requestCode, ActivityResultLauncher<Intent> launcher, ProgressListener progressListener);
    }

    public interface ProgressListener {
        void onShowProgress();

        void onHideProgress();
    }

    public interface DownloadListener {
        void onProgress(int percent);

        void onComplete(File file);

        void onFailure(String error);
    }

    private PDFViewer() {
    }

    public static PDFViewer getInstance() {
        if (instance == null) {
            instance = new PDFViewer();
        }
        return instance;
    }

    public PDFViewer setDebugModeEnabled(boolean debugModeEnabled) {
        isDebugModeEnabled = debugModeEnabled;
        return this;
    }

    public PDFViewer setFileProvider(Context context, String authority) {
        this.fileProviderAuthority = authority;
        return this;
    }

    public PDFViewer setDynamicShareListener(DynamicShareListener dynamicShareListener) {
        this.dynamicShareListener = dynamicShareListener;
        return this;
    }

    public DynamicShareListener getDynamicShareListener() {
        return dynamicShareListener;
    }

    /**
     * Makes the download folder.
     */
    public PDFViewer init(Context context) {
        File directory = getDownloadDirectory(context);
        // If the folder can't be made the failure is only logged; download tries again to make it.
        if (!directory.exists() && !directory.mkdirs()) {
            Log.e(TAG, "Unable to make " + directory);
        }
        return this;
    }

    public static void setDownloadDirectory(Context context, String dirName) {
        PDFSupportPref.setDownloadDirectory(context, dirName);
    }

    /**
     * The app's Download folder (its own storage) with the folder name the app set.
     */
    public static File getDownloadDirectory(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files folder is used instead.
        File downloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downloads == null) {
            downloads = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return new File(downloads, PDFSupportPref.getDownloadDirectory(context));
    }

    public static File getPdfFile(Context context, PDFModel model) {
        // Only the last part of the file name's path is kept, so id 7 with the name docs/a.pdf
        // becomes 7_a.pdf. The id prefix keeps PDFs that share a name apart.
        return new File(getDownloadDirectory(context), model.getId() + "_" + new File(model.getFileName()).getName());
    }

    public static boolean isDownloaded(Context context, PDFModel model) {
        // A file with no list entry, or a list entry with no file, both count as not downloaded.
        return getPdfFile(context, model).exists() && PDFSupportPref.contains(context, PDFSupportPref.DOWNLOADS, model);
    }

    /**
     * The model travels as an extra, so PDFModel must be Serializable or Parcelable.
     */
    public static void openPdfViewerActivity(Activity activity, PDFModel model, boolean autoDownload) {
        activity.startActivity(new Intent(activity, PDFViewerActivity.class)
                .putExtra(PDFViewerActivity.EXTRA_MODEL, model)
                .putExtra(PDFViewerActivity.EXTRA_AUTO_DOWNLOAD, autoDownload));
    }

    public static void openPdfDownloadedListActivity(Activity activity) {
        openList(activity, PDFSupportPref.DOWNLOADS, "Downloaded PDF");
    }

    public static void openPdfBookmarkActivity(Activity activity) {
        openList(activity, PDFSupportPref.BOOKMARKS, "Bookmarked PDF");
    }

    private static void openList(Activity activity, String listKey, String title) {
        activity.startActivity(new Intent(activity, PDFListActivity.class)
                .putExtra(PDFListActivity.EXTRA_LIST, listKey)
                .putExtra(PDFListActivity.EXTRA_TITLE, title));
    }

    /**
     * Downloads the PDF into the download folder (through a part file, so a broken download leaves
     * nothing behind) and adds it to the downloaded list. The listener is told on the main thread.
     */
    public void download(Context context, PDFModel model, DownloadListener listener) {
        Context appContext = context.getApplicationContext();
        TaskRunner.getInstance().executeAsync(() -> {
            File file = getPdfFile(appContext, model);
            // The .part suffix stops an unfinished download from being found under the name that
            // getPdfFile returns.
            File partFile = new File(file.getPath() + ".part");
            if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
                throw new IOException("Unable to make " + file.getParent());
            }
            // try-with-resources closes the response, and with it the body, whether writing
            // succeeds or fails.
            try (Response response = client.newCall(new Request.Builder().url(model.getPdfUrl()).build()).execute()) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body becomes an IOException, so it goes through
                // the same cleanup path.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                writeWithProgress(body, partFile, listener);
            } catch (IOException e) {
                // The part file is deleted and the exception rethrown, so the task fails and the
                // result callback gets no file.
                partFile.delete();
                throw e;
            }
            // The rename gives the file its final name only after the whole body has been written.
            if (!partFile.renameTo(file)) {
                throw new IOException("Unable to save " + file);
            }
            // The list entry is added only once the final file exists.
            PDFSupportPref.add(appContext, PDFSupportPref.DOWNLOADS, model);
            return file;
        }, file -> {
            if (file != null) {
                listener.onComplete(file);
            } else {
                listener.onFailure("Download failed");
            }
        });
    }

    private void writeWithProgress(ResponseBody body, File file, DownloadListener listener) throws IOException {
        // contentLength is -1 when the server sends no length. percent then stays -1, equal to the
        // starting lastPercent, so no progress is posted at all.
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // Example: with total 200000 and done 8192, 819200 / 200000 gives 4. A report is
                // posted only when the whole percent changes.
                int percent = total > 0 ? (int) (done * 100 / total) : -1;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    // Posted to the main looper, so the listener can update views.
                    handler.post(() -> listener.onProgress(percent));
                }
            }
        }
        if (isDebugModeEnabled) {
            Log.d(TAG, "downloaded " + done + " bytes to " + file);
        }
    }

    /**
     * Deletes the downloaded file and takes the PDF off the downloaded list.
     */
    public static void removeDownload(Context context, PDFModel model) {
        File file = getPdfFile(context, model);
        // A file that is already gone is fine, because the list entry is removed either way and
        // the PDF stops counting as downloaded.
        if (file.exists() && !file.delete()) {
            Log.e(TAG, "Unable to delete " + file);
        }
        PDFSupportPref.remove(context, PDFSupportPref.DOWNLOADS, model);
    }

    public static List<PDFModel> getDownloadedList(Context context) {
        return PDFSupportPref.getList(context, PDFSupportPref.DOWNLOADS);
    }

    public static List<PDFModel> getBookmarkList(Context context) {
        return PDFSupportPref.getList(context, PDFSupportPref.BOOKMARKS);
    }

    public static boolean isBookmarked(Context context, PDFModel model) {
        return PDFSupportPref.contains(context, PDFSupportPref.BOOKMARKS, model);
    }

    public static void setBookmark(Context context, PDFModel model, boolean isBookmarked) {
        if (isBookmarked) {
            PDFSupportPref.add(context, PDFSupportPref.BOOKMARKS, model);
        } else {
            PDFSupportPref.remove(context, PDFSupportPref.BOOKMARKS, model);
        }
    }

    /**
     * The share intent of the downloaded PDF, through the app's file provider, with the text (e.g.
     * a link) if any.
     */
    public Intent getShareIntent(Context context, PDFModel model, String text) {
        // FileProvider throws IllegalArgumentException when the file lies outside the paths the
        // provider declares.
        Uri uri = FileProvider.getUriForFile(context, fileProviderAuthority, getPdfFile(context, model));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, model.getTitle());
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Wrapped in a chooser so the user picks the target app each time.
        return Intent.createChooser(intent, "Share via");
    }
}
