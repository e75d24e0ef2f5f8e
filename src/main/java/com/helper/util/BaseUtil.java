/*
 * Static UI helpers: toasts, one progress dialog kept in a static field, a no-data layout that can
 * act as a retry button, a connectivity check, URL validation, two ways to open links and a
 * colour-to-hex conversion. The no-data helpers look up views with the ids progress_bar and
 * txt_no_data and skip any that are missing. showNoDataRetry builds on showNoData, and the in-app
 * browser falls back to the external one.
 */
package com.helper.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.helper.R;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.widget.PopupProgress;

public class BaseUtil {

    /**
     * The one dialog shared by showDialog and hideDialog; because it is static, it outlives the
     * screen that opened it until hideDialog clears it.
     */
    private static AlertDialog dialog;

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastCentre(Context context, String message) {
        if (context != null) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * One progress dialog at a time: a second call while it shows does nothing.
     */
    public static void showDialog(Context context, String message, boolean isCancelable) {
        // A dialog dismissed some other way no longer shows, so a new one replaces it.
        if (dialog == null || !dialog.isShowing()) {
            try {
                dialog = PopupProgress.newInstance(context, message).show();
                // If newInstance or show throws, the field keeps its previous value.
                dialog.setCancelable(isCancelable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void hideDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignore) {
        }
        // Cleared even when dismiss threw, so the next showDialog creates a fresh dialog.
        dialog = null;
    }

    /**
     * Shows or hides the no-data layout; shown, its progress bar is hidden and its text tells
     * whether the device is offline.
     */
    public static void showNoData(View noDataView, int visibility) {
        if (noDataView == null) {
            return;
        }
        noDataView.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            View progressBar = noDataView.findViewById(R.id.progress_bar);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            TextView tvNoData = noDataView.findViewById(R.id.txt_no_data);
            if (tvNoData != null) {
                tvNoData.setVisibility(View.VISIBLE);
                // The text is chosen when this is called; it does not change if the connection
                // changes later.
                tvNoData.setText(isConnected(noDataView.getContext()) ? "No Data" : "No Internet Connection");
            }
        }
    }

    public static void showNoDataRetry(View noDataView, NetworkListener.Retry retry) {
        showNoDataRetry(noDataView, retry, null);
    }

    /**
     * Shows the no-data layout; a tap on it asks the request again, with the progress shown.
     */
    public static void showNoDataRetry(View noDataView, NetworkListener.Retry retry, Response.Progress progress) {
        if (noDataView == null) {
            return;
        }
        showNoData(noDataView, View.VISIBLE);
        TextView tvNoData = noDataView.findViewById(R.id.txt_no_data);
        if (tvNoData != null) {
            // Appended to the text that showNoData just set, giving for example "No Internet
            // Connection\nTap to retry".
            tvNoData.setText(tvNoData.getText() + "\nTap to retry");
        }
        noDataView.setOnClickListener(v -> {
            // Removing the listener first means a second tap does nothing; calling this method
            // again re-arms the layout.
            noDataView.setOnClickListener(null);
            if (tvNoData != null) {
                tvNoData.setVisibility(View.GONE);
            }
            View progressBar = noDataView.findViewById(R.id.progress_bar);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            // onStartProgressBar and onStopProgressBar wrap retry() on the same call, so stop
            // follows as soon as retry() returns.
            if (progress != null) {
                progress.onStartProgressBar();
            }
            if (retry != null) {
                retry.retry();
            }
            if (progress != null) {
                progress.onStopProgressBar();
            }
        });
    }

    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same check as in the config utilities: a null context, manager or network info
        // counts as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isValidUrl(String url) {
        // Null and empty strings fail before the pattern runs; the whole string must match
        // Patterns.WEB_URL.
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Opens the link in a full-screen WebView inside the app.
     */
    public static void openLinkInAppBrowser(Context context, String title, String url) {
        // A Dialog needs a live activity window, so any other context, or a finishing activity,
        // goes to the external browser instead.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            openLinkInBrowserChrome(context, url);
            return;
        }
        Dialog browser = new Dialog(context, android.R.style.Theme_Material_Light_NoActionBar);
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        browser.setContentView(webView);
        browser.setTitle(title);
        webView.loadUrl(url);
        browser.show();
    }

    /**
     * Opens the link in the device's browser.
     */
    public static void openLinkInBrowserChrome(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets this start from a context that is not an activity, such as the
            // application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Reached when no app handles ACTION_VIEW for the URI, which throws
            // ActivityNotFoundException.
            showToast(context, "No browser found");
        }
    }

    /**
     * The colour resource as "#rrggbb", alpha dropped; "#ffffff" when it can't be read.
     */
    public static String getColorValue(Context context, int colorRes) {
        try {
            // The mask keeps the low 24 bits and %06x pads to six digits: 0xFF3F51B5 gives
            // "#3f51b5", and 0xFF0000FF gives "#0000ff".
            return String.format("#%06x", ContextCompat.getColor(context, colorRes) & 0xffffff);
        } catch (Exception e) {
            // Also returned for a null context or an unknown resource id, both of which make
            // getColor throw.
            return "#ffffff";
        }
    }
}
