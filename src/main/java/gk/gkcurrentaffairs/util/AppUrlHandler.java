package gk.gkcurrentaffairs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import gk.gkcurrentaffairs.R;

/**
 * The app's share links: an article (SupportUtil.getAppDynamicUrl, "type=default") or a PDF
 * (DynamicUrlCreator, "type=pdf"), both prefix + "?type=..&..". A link that opened the app is
 * handed here by the home screen and opens what it names.
 */
public class AppUrlHandler {

    public static final String TYPE_ARTICLE = "default";
    public static final String TYPE_PDF = "pdf";

    public static String getPrefixUrl(Context context) {
        // Host and path resources are joined as they are, so any slash between them must come from
        // the path resource.
        return "https://" + context.getString(R.string.app_link_host) + context.getString(R.string.app_link_path);
    }

    /**
     * The link is the "url" extra, or else the intent's data URI.
     */
    public static void handleUrlAction(Activity activity, Intent intent, String url) {
        Uri uri = null;
        if (!TextUtils.isEmpty(url)) {
            uri = Uri.parse(url);
        } else if (intent != null) {
            uri = intent.getData();
        }
        // Opaque URIs such as mailto: have no query, and getQueryParameter throws on them, so they
        // are dropped here.
        if (activity == null || uri == null || !uri.isHierarchical()) {
            return;
        }
        try {
            String type = uri.getQueryParameter("type");
            if (TYPE_ARTICLE.equals(type)) {
                // A missing or non-numeric id makes parseInt throw NumberFormatException, null
                // included; it is caught below and the link is only logged.
                int articleId = Integer.parseInt(uri.getQueryParameter("articleId"));
                int catId = Integer.parseInt(uri.getQueryParameter("catId"));
                // Only the exact value "1" opens the web view; any other value, or none, means
                // false.
                SupportUtil.openArticle(activity, articleId, catId, "1".equals(uri.getQueryParameter("isWebView")));
            } else if (TYPE_PDF.equals(type)) {
                PDFViewerHandler.openActivity(activity, Integer.parseInt(uri.getQueryParameter("id")),
                        uri.getQueryParameter("title"), uri.getQueryParameter("fileName"), null,
                        uri.getQueryParameter("url"), uri.getQueryParameter("category"), "download_pdf", true);
            } else {
                Logger.e("AppUrlHandler", "Unknown link: " + uri);
            }
        } catch (NumberFormatException e) {
            Logger.e("AppUrlHandler", "Bad link: " + uri);
        }
    }
}
