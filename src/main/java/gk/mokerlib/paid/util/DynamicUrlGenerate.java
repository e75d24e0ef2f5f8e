package gk.mokerlib.paid.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.helper.task.TaskRunner;

import dynamiclink.LinkShortener;

/**
 * Makes a short dynamic link to a deep link of the app ("<prefix>?type=..&articleId=.."): the long
 * link on the deep link's prefix names the deep link, the app that opens it and the lowest app
 * version that can; the link service shortens it. The callback gets the short link on the main
 * thread, or false when none could be made.
 */
public class DynamicUrlGenerate {

    public interface DynamicUrlGenerateCallBack {
        void onDynamicUrlGenerated(boolean isSuccess, String url);
    }

    /**
     * All work starts in the constructor; the callback fires once, with the result.
     */
    public DynamicUrlGenerate(Context context, String deepLinkUrl, int minAppVersion, DynamicUrlGenerateCallBack callBack) {
        String longLink = getLongLink(deepLinkUrl, context.getPackageName(), minAppVersion);
        // Shortening runs off the main thread. An empty deep link skips the link service, and the
        // callback gets false and null.
        TaskRunner.getInstance().executeAsync(() -> longLink != null ? LinkShortener.getInstance().shorten(longLink) : null, shortLink -> {
            if (callBack != null) {
                callBack.onDynamicUrlGenerated(!TextUtils.isEmpty(shortLink), shortLink);
            }
        });
    }

    private static String getLongLink(String deepLinkUrl, String packageName, int minAppVersion) {
        if (TextUtils.isEmpty(deepLinkUrl)) {
            return null;
        }
        int query = deepLinkUrl.indexOf('?');
        // A deep link "P/?type=a&articleId=5" gives the prefix "P"; one trailing slash is dropped.
        String prefix = query < 0 ? deepLinkUrl : deepLinkUrl.substring(0, query);
        if (prefix.endsWith("/")) {
            prefix = prefix.substring(0, prefix.length() - 1);
        }
        // The whole deep link, query included, is encoded, so its "&" do not split the outer
        // query.
        return prefix + "/?link=" + Uri.encode(deepLinkUrl) + "&apn=" + Uri.encode(packageName) + "&amv=" + minAppVersion;
    }
}
