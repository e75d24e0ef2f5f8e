/*
 * Shares content by drawing a View into a bitmap, writing it as a PNG into the app's file store
 * directory and sending it with a generated app link. execute shows a progress dialog, saves the
 * image on a TaskRunner worker and then hides the dialog. When a file was written, it asks
 * SupportUtil for a dynamic URL and shares the file through FileProvider. When no file was
 * written, it falls back to sharing the article link by title. catId, clickedId and isWebView are
 * passed unchanged to both link builders.
 */
package gk.gkcurrentaffairs.editorial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.helper.task.TaskRunner;
import com.landelio.util.DateTimeUtil;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.PDFFileUtil;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.mokerlib.paid.util.DynamicUrlGenerate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public class TaskShareContent {

    private final String title;
    private final String description;
    private final boolean isWebView;
    private final WindowManager windowManager;
    private final View view;
    private final Context context;
    private final String contentFileName;
    private final int catId;
    private final int clickedId;

    public TaskShareContent(View view, int catId, int clickedId, String title, String description, boolean isWebView, WindowManager windowManager) {
        this.view = view;
        this.catId = catId;
        this.clickedId = clickedId;
        this.title = title;
        this.description = description;
        this.context = view.getContext();
        this.windowManager = windowManager;
        this.isWebView = isWebView;
        // The timestamp makes the name unique to each task instance, and saveViewToPDF appends
        // ".png" to it.
        this.contentFileName = "GK Current Affairs-" + DateTimeUtil.getTimeStamp();
    }

    /**
     * The bitmap uses the view's current laid-out size. A view that has not been laid out has a
     * width or height of 0, which makes createBitmap throw IllegalArgumentException; saveViewToPDF
     * catches that and returns null.
     */
    private static Bitmap getScreenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    private String getStringDesc() {
        Spanned span = SupportUtil.fromHtml(description);
        return span.toString();
    }

    private void initDialog() throws Exception {
        SupportUtil.showDialog("Creating file", context);
    }

    /**
     * Returns null when the view is null or any step throws, and execute then shares only the
     * link.
     */
    private File saveViewToPDF() {
        File file = null;
        try {
            if (view != null) {
                Point size = new Point();
                windowManager.getDefaultDisplay().getSize(size);

                Bitmap bitmap = TaskShareContent.getScreenShot(view);

                String fileName = contentFileName + ".png";
                File folder = PDFFileUtil.getFileStoreDirectory(context);
                // mkdir creates only the last path segment. If the folder still does not exist,
                // the FileOutputStream below throws FileNotFoundException and the method returns
                // null.
                if (!folder.exists()) {
                    folder.mkdir();
                }
                File imageFile = new File(folder, fileName);

                FileOutputStream fos = new FileOutputStream(imageFile);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                fos.flush();
                fos.close();

                // only report the file once it has been written completely
                file = imageFile;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * The file is shared only when URL generation succeeds; on failure nothing is shared. The
     * authority is the package name plus a string resource, and it must match a declared
     * FileProvider, or getUriForFile throws IllegalArgumentException.
     */
    private void share(final File file) {
        SupportUtil.getAppDynamicUrl(context, clickedId, catId, isWebView, new DynamicUrlGenerate.DynamicUrlGenerateCallBack() {
            @Override
            public void onDynamicUrlGenerated(boolean isSuccess, String url) {
                if (isSuccess) {
                    Uri apkURI = FileProvider.getUriForFile(
                            context, context.getPackageName() + context.getString(R.string.file_provider), file);
                    SupportUtil.share(context, apkURI, url);
                }
            }
        });
    }

    public void execute() {
        try {
            // A failure to show the dialog is logged and does not stop the share.
            initDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

        TaskRunner.getInstance().executeAsync(new Callable<File>() {
            @Override
            public File call() throws Exception {
                if (view != null) {
                    return saveViewToPDF();
                }
                return null;
            }
        }, new TaskRunner.Callback<File>() {
            @Override
            public void onComplete(File result) {
                // The dialog is hidden before either branch, so it closes whether or not a file
                // was written.
                SupportUtil.hideDialog();
                if (result != null) {
                    share(result);
                } else {
                    SupportUtil.shareArticleUrl(title, clickedId, context, catId, isWebView);
                }
            }
        });
    }
}
