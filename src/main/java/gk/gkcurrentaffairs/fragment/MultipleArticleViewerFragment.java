/*
 * Shows every stored article of one category for one date as a single HTML page in a WebView, and
 * exports that page as a shared PDF. onCreateView reads the arguments, builds the share helper,
 * then loadData reads the local database on a background task, builds the HTML into webViewContent
 * and loads it. On that first load, fetchLatestData asks the server for content, DataInsert stores
 * it, re-reads the database and loads the WebView a second time. When the second load finishes
 * rendering, the PDF share runs automatically, at most once per fragment. mList, webViewContent
 * and categoryHashMap are written by background callables and read by UI callbacks.
 */
package gk.gkcurrentaffairs.fragment;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import callback.PermissionCallback;

import permission.PermissionHelper;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.util.ShareHtmlContent;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.network.NetworkUtil;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.MultiArticleManager;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

public class MultipleArticleViewerFragment extends Fragment {

    /**
     * Horizontal rule placed between consecutive articles in the generated page.
     */
    private static final String breakTag = "<hr style='height:20px;border-width:0;color:#D9E0E2;background-color:#D9E0E2'>";
    /**
     * Constant true, so getWebViewContent always ends a non-empty page with the store download
     * link.
     */
    private static final boolean isAddFooterDownloadLinkInPdf = true;
    /**
     * Cleared and refilled in place by loadData and DataInsert; the menu and showNoData read its
     * size to decide whether anything is shown.
     */
    private final ArrayList<ListBean> mList = new ArrayList<>();
    /**
     * Keyed by sub-category id and filled asynchronously by initCategoryNames; HTML built before
     * it arrives carries no category labels.
     */
    private final HashMap<Integer, CategoryBean> categoryHashMap = new HashMap<>();
    private View view, llNoData;
    private Activity activity;
    private DbHelper dbHelper;
    /**
     * query stays empty unless a nonzero cat_id came with a query argument; mDate is expected in
     * the yyyyMMMdd pattern (four-digit year, English month abbreviation, two-digit day).
     */
    private String query = "", mDate, title;
    /**
     * isFirstHit stays true until the first server response arrives; it gates both the server
     * fetch and the empty-state view.
     */
    private boolean isFirstHit = true, isTypePdf, isWebView;
    private WebView webView;
    private int catId = 0, subCatID;
    private ShareHtmlContent shareHtmlContent;
    private StringBuilder webViewContent;
    private MenuItem pdfMenuItem;
    /**
     * Blocks a second server request while one is outstanding; only onComplete clears it.
     */
    private boolean isNetWorkCall = false;
    /**
     * Incremented on every loadWebView call, including calls with no content; the value 2 marks
     * the load that follows the server refresh.
     */
    private int loadingWebViewCount = 0;
    /**
     * Lets the automatic share run once; the menu path bypasses it but still clears it.
     */
    private boolean isUniqueRequest = true;
    private NetworkUtil networkHandler = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is invoked and pdfMenuItem gets assigned.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.screen_home_menu, menu);
        // Kept so showProgress can swap this item's action view for a spinner while the PDF is
        // produced.
        pdfMenuItem = menu.findItem(R.id.menu_name_pdf);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_multi_article_viewer, container, false);
        activity = getActivity();
        // Arguments must be read first: initUi builds share text from getTitle, and loadData needs
        // catId, query and mDate.
        initDataFromArg();
        initUi();
        loadData();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;

            case R.id.menu_name_pdf:
                // Export is offered only when at least one article is loaded; passing true skips
                // the once-only guard.
                if (mList != null && mList.size() > 0) {
                    shareViewToPdfWithPermission(true);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests content for getCatId() around the selected date, sending the date as yyyyMMdd and
     * is_previous_or_next set to "1".
     */
    private void fetchLatestData(boolean isDelete) {
        if (!isNetWorkCall) {
            isNetWorkCall = true;
            Map<String, String> params = new HashMap<>(3);
            params.put("id", "" + getCatId());
            params.put("date", getFormattedDate(mDate));
            params.put("is_previous_or_next", "1");
            AppApplication.getInstance().getConfigManager().getData(ConfigManager.GET, "gk_main_host", "get-contents-by-next-or-previous-date", params, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String response) {
                    Log.d("MultiArticle", "fetchLatestData:onComplete()");
                    // Cleared before inserting so a later showNoData call may now reveal the empty
                    // state.
                    isFirstHit = false;
                    List<ServerBean> idBeen = null;
                    // A failed call, empty body or malformed JSON leaves idBeen null; DataInsert
                    // still runs and then only reloads the existing content.
                    if (isSuccess && !SupportUtil.isEmptyOrNull(response)) {
                        try {
                            idBeen = ConfigManager.getGson().fromJson(response, new TypeToken<List<ServerBean>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    new DataInsert(idBeen, isCatDelete(isDelete)).execute();
                    isNetWorkCall = false;
                }

                @Override
                public void onRetry(NetworkListener.Retry retry, Throwable e) {
                    // The retry view is shown only when nothing is on screen, so a failed refresh
                    // does not hide already loaded articles.
                    if (mList == null || mList.size() <= 0) {
                        BaseUtil.showNoDataRetry(llNoData, retry);
                    }
                }
            });
        }
    }

    private boolean isCatDelete(boolean b) {
        return b;
    }

    private int getCatId() {
        // A nonzero sub-category id takes priority over the category id for database and server
        // queries.
        return subCatID == 0 ? catId : subCatID;
    }

    private DbHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = AppApplication.getInstance().getDBObject();
        }
        return dbHelper;
    }

    /**
     * Turns yyyyMMMdd into the display form dd MMM yy, e.g. month Mar and day 05 become "05 Mar"
     * plus the two-digit year; unparseable input is returned unchanged.
     */
    private String getFormattedCurrentDate(String date) {
        try {
            Date date1 = (new SimpleDateFormat("yyyyMMMdd", Locale.US)).parse(date);
            return new SimpleDateFormat("dd MMM yy", Locale.US).format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Produces the server form yyyyMMdd; an empty, null or unparseable date falls back to today's
     * date.
     */
    private String getFormattedDate(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMMdd", Locale.US);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Date currentDate = null;
        if (!TextUtils.isEmpty(date)) {
            try {
                currentDate = simpleDateFormat.parse(date);
            } catch (ParseException e) {
                currentDate = Calendar.getInstance().getTime();
            }
            if (currentDate != null) {
                return format.format(currentDate);
            }
        }
        return format.format(Calendar.getInstance().getTime());
    }

    private NetworkUtil getNetworkHandler() {
        if (networkHandler == null) {
            networkHandler = new NetworkUtil(activity);
        }
        return networkHandler;
    }

    /**
     * Midnight of the selected date in local time, used as the key saved after sharing; the
     * current time is used if mDate does not parse.
     */
    private long getSelectedDateTimeInMillis() {
        try {
            return (new SimpleDateFormat("yyyyMMMdd", Locale.US)).parse(mDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    /**
     * Produces yyyy-MM-dd for the database query, with today's date as the fallback on a parse
     * failure.
     */
    private String getServerFormattedDate(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMMdd", Locale.US);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date currentDate;
        try {
            currentDate = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            currentDate = Calendar.getInstance().getTime();
        }
        return format.format(currentDate);
    }

    private String getTitle() {
        // Display date followed by the title; used for the share text and the PDF file name.
        return getFormattedCurrentDate(mDate) + " " + title;
    }

    /**
     * Returns an empty builder for an empty list, which loadWebView treats as no data; otherwise
     * writes a centered title and date header, then each article, then the footer link. For three
     * articles with descriptions, two rules separate them.
     */
    private StringBuilder getWebViewContent(ArrayList<ListBean> list) {
        StringBuilder sb = new StringBuilder();
        if (list.size() > 0) {
            sb.append("<h3 style='text-align: center; width:100%; margin-top: 0px; margin-bottom: 0px;'>");
            sb.append(title);
            sb.append("</h3>");

            sb.append("<h4 style='color:#5C77A5; text-align: center; width:100%; margin-top: 0px; margin-bottom: 0px;'>");
            sb.append(getFormattedCurrentDate(mDate));
            sb.append("</h4>");
            for (int i = 0; i < list.size(); i++) {
                // Articles without a description are left out of the page.
                if (list.get(i).getDesc() == null) {
                    continue;
                }
                CategoryBean categoryBean = categoryHashMap.get(list.get(i).getSubCatId());
                // A category badge appears only when the article's sub-category id is in
                // categoryHashMap.
                if (categoryBean != null) {
                    sb.append("<br>");
                    sb.append("<p style='color:#281D00; font-size: 14px; background-color:#FFBA15; display:inline; padding:3px; padding-left:5px; padding-right:5px;'>");
                    sb.append(categoryBean.getCategoryName());
                    sb.append("</p>");
                }

                // The description is appended as raw HTML, not escaped.
                sb.append(list.get(i).getDesc());
                if (i < list.size() - 1) {
                    sb.append(breakTag);
                }
            }
            if (isAddFooterDownloadLinkInPdf) {
                sb.append("<a href='");
                sb.append("http://play.google.com/store/apps/details?id=");
                sb.append(activity.getPackageName());
                sb.append("' target='_blank'>");
                sb.append("<b>Click here to download ");
                sb.append(getString(R.string.gk_app_name));
                sb.append(" App</b>");
                sb.append("</a>");
                sb.append("<br>");
                sb.append("<br>");
                sb.append("<br>");
            }
        }
        return sb;
    }

    private void initCategoryNames() {
        // Uses catId rather than getCatId(); a null result keeps the previous map and a failure is
        // only logged.
        getNetworkHandler().fetchCategoryHashData(catId, 0, new Response.Callback<HashMap<Integer, CategoryBean>>() {
            @Override
            public void onSuccess(HashMap<Integer, CategoryBean> result) {
                if (result != null) {
                    categoryHashMap.clear();
                    categoryHashMap.putAll(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                Logger.e(e.toString());
            }
        });
    }

    private void initDataFromArg() {
        Bundle b = getArguments();
        if (b != null) {
            catId = b.getInt("cat_id", 0);
            subCatID = b.getInt("data", 0);
            isTypePdf = b.getBoolean("_Click_Article", false);
            mDate = b.getString("date");
            title = b.getString("Title");
            // The query argument is honoured only when a category id was passed; a null query is
            // normalised to empty.
            if (catId != 0) {
                query = b.getString("query");
            }
            if (query == null) {
                query = "";
            }
            isWebView = b.getBoolean("web_view", false);
            // Category names are fetched only when arguments were supplied.
            initCategoryNames();
        }
    }

    private void initUi() {
        llNoData = view.findViewById(R.id.ll_no_data);
        webView = view.findViewById(R.id.wv_multilist_item_detail);
        // The helper's progress callbacks drive the menu spinner; the extra text is fixed here
        // from the title and date read from the arguments.
        shareHtmlContent = new ShareHtmlContent(activity, new Response.Progress() {
            @Override
            public void onStartProgressBar() {
                showProgress(true);
            }

            @Override
            public void onStopProgressBar() {
                showProgress(false);
            }
        }).setDeletePreviousFile(true)
                .setExtraText(getTitle() + " pdf\n");
    }

    private void loadData() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                getDbHelper().callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        String mNewDate = getServerFormattedDate(mDate);
                        ArrayList<ListBean> list = getDbHelper().fetchHomeDataByDate(mNewDate, query, getCatId(), isTypePdf);
                        Log.d("MultiArticle", "loadData() : list.size() = " + list.size());
                        // Cleared even when the database returns nothing, so a stale list never
                        // survives a reload.
                        mList.clear();
                        if (list.size() > 0) {
                            mList.addAll(list);
                        }
                        webViewContent = getWebViewContent(mList);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                loadWebView();
                // Only the first local load triggers the server fetch, with deletion of existing
                // rows requested.
                if (isFirstHit) {
                    Log.d("MultiArticle", "fetchLatestData()");
                    fetchLatestData(true);
                }
            }
        });
    }

    private void loadWebView() {
        Log.d("MultiArticle", "loadWebView()");
        // Counted before the content check, so an empty load still advances the count toward 2.
        loadingWebViewCount++;
        if (webViewContent != null && webViewContent.length() > 0 && shareHtmlContent != null) {
            shareHtmlContent.loadWebView(webView, webViewContent.toString(), isWebView, new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    super.shouldOverrideUrlLoading(view, request);
                    String url = request.getUrl().toString();
                    // Every navigation goes through filterUrl, which always reports the URL as
                    // handled.
                    return filterUrl(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    super.shouldOverrideUrlLoading(view, url);
                    // Returning false lets the WebView itself load the URL on this overload.
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    Log.d("MultiArticle", "webView.getProgress() == " + webView.getProgress());
                    // onPageFinished can fire before rendering completes; only a full 100 progress
                    // counts as finished.
                    if (webView.getProgress() == 100) {
                        Log.d("MultiArticle", "loadingWebViewCount == " + loadingWebViewCount);
                        // The second completed load is the one with fresh data; share it once.
                        if (loadingWebViewCount == 2) {
                            Log.d("MultiArticle", "shareViewToPdfWithPermission()");
                            shareViewToPdfWithPermission(false);
                        }
                        SupportUtil.showNoData(llNoData, View.GONE);
                    }
                }

                private boolean filterUrl(WebView view, String url) {
                    boolean isConsumed = true;
                    if (BaseUtil.isValidUrl(url)) {
                        // Valid URLs open in the in-app browser with the page title; anything else
                        // is loaded in this WebView.
                        BaseUtil.openLinkInAppBrowser(activity, title, url);
                    } else {
                        isConsumed = true;
                        view.loadUrl(url);
                    }
                    return isConsumed;
                }
            });
        } else {
            // With no content the empty-state view still stays hidden until the first server
            // response has arrived.
            showNoData();
        }
    }

    private void shareViewToPdf() {
        if (title == null) {
            // Falls back to the app name so the file name and share text are never built from a
            // null title.
            title = getString(R.string.gk_app_name);
        }

        if (shareHtmlContent != null && webView != null) {
            Log.d("MultiArticle", "shareHtmlContent.share()");
            shareHtmlContent.share(ShareHtmlContent.getFileName(getTitle()), webView);
        }
        // Records the category and selected date even when the share call above was skipped.
        MultiArticleManager.saveData(activity, catId, getSelectedDateTimeInMillis());
    }

    private void shareViewToPdfWithPermission(boolean isBackGround) {
        // The automatic call passes false and runs only while isUniqueRequest is set; after any
        // request, including a menu export, later automatic calls do nothing.
        if (isUniqueRequest || isBackGround) {
            isUniqueRequest = false;
            PermissionHelper.getInstance()
                    .setCallback(new PermissionCallback() {

                        @Override
                        public void onPermissionGranted() {
                            Log.d("MultiArticle", "shareViewToPdf()");
                            // The PDF is produced only after write storage permission is granted;
                            // denial shows the rejected permission names.
                            shareViewToPdf();
                        }

                        @Override
                        public void onPermissionDenied(List<String> permissionNames) {
                            Toast.makeText(activity, "Permission Denied\n" + permissionNames.toString(), Toast.LENGTH_SHORT).show();
                        }

                    })
                    .setRationale("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request();
        }
    }

    private void showNoData() {
        // Empty state appears only after the server has answered and the list is still empty.
        if (!isFirstHit && (mList == null || mList.size() < 1)) {
            SupportUtil.showNoData(llNoData, View.VISIBLE);
        }
    }

    public void showProgress(boolean show) {
        // Before the options menu exists pdfMenuItem is null and this does nothing.
        if (pdfMenuItem != null) {
            if (show) {
                pdfMenuItem.setActionView(R.layout.progress_bar_toolbar);
                pdfMenuItem.expandActionView();
            } else {
                pdfMenuItem.collapseActionView();
                pdfMenuItem.setActionView(null);
                // Ending progress also resets the WebView zoom through the share helper.
                shareHtmlContent.resetZoom(webView);
            }
        }
    }

    /**
     * Stores the server rows on a background task, then reloads the WebView on completion.
     */
    private class DataInsert {
        private final List<ServerBean> idBeen;
        private final boolean isDelete;

        private DataInsert(List<ServerBean> idBeen, boolean isDelete) {
            this.idBeen = idBeen;
            this.isDelete = isDelete;
        }

        public void execute() {
            TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    getDbHelper().callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // With no server rows nothing is stored or rebuilt, and the previous
                            // webViewContent is reloaded as is.
                            if (idBeen != null && idBeen.size() > 0) {
                                String mNewDate = getServerFormattedDate(mDate);
                                // isDelete comes from fetchLatestData, which always passes true on
                                // the first load.
                                getDbHelper().insertArticle(idBeen, getCatId(), isTypePdf, isDelete);
                                ArrayList<ListBean> list = getDbHelper().fetchHomeDataByDate(mNewDate, query, getCatId(), isTypePdf);
                                Log.d("MultiArticle", "DataInsert() : list.size() = " + list.size());
                                // Unlike loadData, an empty re-read keeps the articles already
                                // shown.
                                if (list.size() > 0) {
                                    mList.clear();
                                    mList.addAll(list);
                                }
                                webViewContent = getWebViewContent(mList);
                            }
                            return null;
                        }
                    });
                    return true;
                }
            }, new TaskRunner.Callback<Boolean>() {
                @Override
                public void onComplete(Boolean result) {
                    // Always reloads, so loadingWebViewCount reaches 2 and the automatic share
                    // runs even when the server returned nothing.
                    loadWebView();
                }
            });
        }
    }
}
