/*
 * Wraps one WebView and configures it to show either remote pages or app-supplied HTML fragments.
 * The constructor reads day or night mode once and installs the clients and settings. loadUrl
 * remembers the URL so the resource hook can inject a script that hides the page header on a
 * matching translation page. loadData wraps a fragment in a themed HTML page with a bundled font.
 * A single optional listener is told when a page finishes loading.
 */
package gk.gkcurrentaffairs.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.helper.util.Logger;

public class WebViewSupport {
	/**
	 * Hides only the first header element of the page. It is run through evaluateJavascript, so it
	 * depends on JavaScript being enabled in init.
	 */
	private static final String hideGoogleTranslatorHeaderJavaScript = "document.getElementsByTagName('header')[0].style.display = 'none'";

	/**
	 * Only loadUrl sets this. While it is null, the contains check in
	 * setHideGoogleTranslatorHeaderJavaScript throws, and that exception is caught and printed.
	 */
	private String url;

	private final WebView webView;
	private final boolean isDayMode;
	private LoadingCompleteListener listener;

	public WebViewSupport(WebView webView) {
		this.webView = webView;
		// Read once at construction, so a theme change later does not affect colours chosen by
		// loadData.
		isDayMode = AppPreferences.isDayMode(webView.getContext());
		init();
	}

	private String htmlData(String content, String textColor, String backgroundColor) {
		String head = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
		String html = "<html>";
		String header = "<head>";
		String meta = "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />";
		String view = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=yes\">";
		String style = "<style type=\"text/css\">@font-face { font-family: 'roboto_regular'; src: url('rr.ttf'); } body{color: " + textColor + "; font-family:roboto_regular; background-color: " + backgroundColor + ";}img{display: inline;height: auto;max-width: 100%;}</style>";
		String headEnd = "<head>";
		String bodyStart = "<body>";
		String bodyEnd = "</body>";
		String htmlEnd = "</html>";
		return head + html + header + meta + view + style + headEnd + bodyStart + content + bodyEnd + htmlEnd;
	}

	private void init() {
		// A value of 0 leaves the WebView's default initial scaling in effect.
		webView.setInitialScale(0);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {
				// onLoadResource fires once for each resource, so the header script may run many
				// times per page.
				setHideGoogleTranslatorHeaderJavaScript(view);
			}

			@Override
			public void onPageCommitVisible(WebView view, String url) {
				super.onPageCommitVisible(view, url);
			}

			// Returning true after loading the URL in this same view keeps link navigation inside
			// the WebView instead of handing it to another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			@TargetApi(Build.VERSION_CODES.N)
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				view.loadUrl(request.getUrl().toString());
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				if (webView != null) {
					Logger.d(description + "\n" + errorCode);
				}
			}

			@Override
			@TargetApi(Build.VERSION_CODES.N)
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				if (webView != null) {
					Logger.d(error.getDescription() + "\n" + error.getErrorCode());
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Each finished page notifies the current listener, if any, including loads
				// started by clearView.
				super.onPageFinished(view, url);
				if (listener != null) {
					listener.onLoadingCompleted();
				}
			}
		});
		// File access together with the asset base URL in loadData lets the stylesheet's relative
		// font file load.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
	}

	private void setHideGoogleTranslatorHeaderJavaScript(WebView view) {
		try {
			if (url.contains("https://translate.google.co.in/#view=home&op=translate&sl=auto&")) {
				view.evaluateJavascript(hideGoogleTranslatorHeaderJavaScript, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clearView() {
		// Replaces the current content with an empty page. It does not reset the stored url.
		webView.loadUrl("about:blank");
	}

	public WebView getWebView() {
		return webView;
	}

	public void loadData(String content) {
		// Day mode gives black text on white; night mode gives white text on black.
		String color = isDayMode ? "#000" : "#fff";
		content = htmlData(content, color, isDayMode ? "#fff" : "#000");
		// The asset base URL makes the relative 'rr.ttf' in the @font-face rule resolve to the
		// app's assets folder.
		this.webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);
	}

	public void loadUrl(String url) {
		this.url = url;
		webView.loadUrl(url);
	}

	/**
	 * Only one listener is held; a new call replaces the previous one, and passing null stops
	 * notifications.
	 */
	public void setLoadingCompleteListener(LoadingCompleteListener listener) {
		this.listener = listener;
	}

	public interface LoadingCompleteListener {
		void onLoadingCompleted();
	}
}
