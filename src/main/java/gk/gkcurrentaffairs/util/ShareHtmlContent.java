/*
 * Writes the given HTML into a file under the cache share folder, wrapped in a UTF-8 page
 * skeleton. It then offers the file through a chooser, with the file URI plus the HTML's plain
 * text as extra text. getFileName and getHyperLink are static helpers for building the name and
 * link markup. IO and URI errors are logged and reported with a toast.
 */
package gk.gkcurrentaffairs.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.helper.util.BaseUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import gk.gkcurrentaffairs.R;

/**
 * Shares an article's HTML as an .html file (through the app's file provider) with its plain text.
 */
public class ShareHtmlContent {

    private final Activity activity;

    public ShareHtmlContent(Activity activity) {
        this.activity = activity;
    }

    /**
     * A file name from base (e.g. "5-42"), safe on any file system.
     */
    public static String getFileName(String base) {
        // Each run of characters other than letters, digits, dot, underscore and hyphen becomes
        // one underscore. For example, " Q&A 5/42 " trims to "Q&A 5/42" and becomes
        // "Q_A_5_42.html". Null or empty input gives "article.html".
        String name = TextUtils.isEmpty(base) ? "article" : base.trim().replaceAll("[^A-Za-z0-9._-]+", "_");
        return name + ".html";
    }

    public static String getHyperLink(String url) {
        return "<a href=\"" + url + "\">" + url + "</a>";
    }

    public void share(String fileName, String htmlDescription) {
        String html = htmlDescription == null ? "" : htmlDescription;
        try {
            File folder = new File(activity.getCacheDir(), "share");
            // A failed mkdirs is turned into an IOException so it reaches the same catch and
            // toast.
            if (!folder.exists() && !folder.mkdirs()) {
                throw new IOException("Unable to make " + folder);
            }
            // A file with the same name is overwritten, so sharing an article twice reuses one
            // cache file.
            File file = new File(folder, fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Newlines become <br/> so line breaks survive in the HTML view. The meta tag
                // declares the bytes written below as UTF-8.
                out.write(("<html><head><meta charset=\"utf-8\"/></head><body>" + html.replace("\n", "<br/>") + "</body></html>")
                        .getBytes(StandardCharsets.UTF_8));
            }
            // The authority must match the app's declared provider. getUriForFile throws
            // IllegalArgumentException for a file outside the provider's configured paths, and the
            // catch handles that case.
            Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_name), file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/html");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(html).toString());
            // Read permission on the URI lets the receiving app open the cache file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (IOException | IllegalArgumentException e) {
            Logger.e("ShareHtmlContent", e.toString());
            BaseUtil.showToast(activity, "Unable to share");
        }
    }
}
