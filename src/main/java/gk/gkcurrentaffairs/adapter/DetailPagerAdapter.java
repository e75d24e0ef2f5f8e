/*
 * Builds one swipeable detail page per HomeBean in the list: it inflates a page layout, fills the
 * header (date, view count, category), renders the body either as wrapped HTML in a WebView or as
 * clickable text through ETTextEditor, and then applies theme colours. After the body is shown, a
 * delayed TaskRelatedArticle lookup fills a list of related articles, and tapping one resolves a
 * position through TaskReadArticle that is reported to DynamicMove. The view fields are reassigned
 * on each customInstantiateItem call, so the private helpers always act on the page being built.
 * Settings from the setters apply only to pages instantiated after they are set.
 */
package gk.gkcurrentaffairs.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midanix.NativePagerAdapter;
import com.config.config.RetrofitGenerator;
import com.config.util.ConfigUtil;
import com.config.util.CryptoUtil;
import com.facebook.shimmer.ShimmerFrameLayout;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.editorial.ETTextEditor;
import gk.gkcurrentaffairs.editorial.EditorialCallback;
import gk.gkcurrentaffairs.editorial.EditorialMode;
import gk.gkcurrentaffairs.network.ApiEndpointInterface;
import gk.gkcurrentaffairs.tasks.TaskReadArticle;
import gk.gkcurrentaffairs.tasks.TaskRelatedArticle;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailPagerAdapter extends NativePagerAdapter {

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the adapter; it delays related-article loading.
     */
    private final Handler handler;
    /**
     * These view references point into the page most recently inflated; helpers called later in
     * the same instantiate call rely on them.
     */
    private TextView tvCategory;
    private TextView tvEditorial;
    private TextView tvViewCount;
    private View tvViewCountDivider;
    private TextView tvDate;
    private Activity context;
    private EditorialMode editorialMode;
    /**
     * Chooses the body renderer when a page is built: true for WebView HTML, false for
     * ETTextEditor text.
     */
    private boolean isWebView;
    /**
     * When false, the date and the view-count divider stay hidden even if the article has a date.
     */
    private boolean isDate;
    private WebView webView;
    private String toConvert = null;
    private final ETTextEditor editor;
    private EditorialCallback.WordListener wordListener;
    private final EditorialCallback.SelectionCallback textSelectionCallback;
    private ArrayList<HomeBean> articleBeans;
    private final String imageUrl;
    private Typeface typeface = null;
    private LayoutInflater inflater;
    private int textSize;
    /**
     * Keyed by sub-category id and read once from AppData at construction, so later changes to
     * AppData are not seen here.
     */
    private HashMap<Integer, CategoryBean> categoryNames;

    /**
     * Receives the list position that TaskReadArticle resolves for a tapped related article.
     */
    public interface DynamicMove {
        void onPositionChangedTo(int toPostion);
    }

    private final DynamicMove dynamicMove;

    /**
     * Passed as the category id to both TaskReadArticle and MoreArticlesAdapter.
     */
    private int catId = 0;
    private LinearLayout layoutEditorial;
    /**
     * Both colour strings are spliced into the page CSS; bgColor also drives the editorial panel
     * background in the new design.
     */
    private final String textColor;
    private final String bgColor;
    private RelativeLayout rlAddView;
    private final boolean isEnableStats;
    private ApiEndpointInterface apiEndpointInterface;


    public DetailPagerAdapter(Activity context,
                              ArrayList<HomeBean> articleBeans,
                              ETTextEditor editor,
                              EditorialCallback.WordListener wordListener,
                              EditorialCallback.SelectionCallback textSelectionCallback,
                              String imageUrl,
                              int textSize,
                              DynamicMove dynamicMove) {
        // Hands the article list and a layout id to NativePagerAdapter; the page itself is
        // inflated from detail_pager_layout in customInstantiateItem.
        super(articleBeans, R.layout.editorial_text_view, context);
        this.context = context;
        this.articleBeans = articleBeans;
        this.dynamicMove = dynamicMove;
        this.imageUrl = imageUrl;
        this.editor = editor;
        this.wordListener = wordListener;
        this.textSelectionCallback = textSelectionCallback;
        this.inflater = LayoutInflater.from(context);
        this.textSize = textSize;
        this.categoryNames = AppData.getInstance().getCategoryNames();
        this.handler = new Handler();
        this.isEnableStats = SupportUtil.isEnableStatsInCurrentFlavour(context);
        this.textColor = SupportUtil.getColorValue(context, R.color.colorTextColorDark);
        // Resolved once: the new design takes a colour resource, otherwise day mode gives "#fff"
        // and night mode gives "#000".
        this.bgColor = SupportUtil.isNewGKDesign(context) ? SupportUtil.getColorValue(context, R.color.colorBgNewGkDetail) : AppPreferences.isDayMode(context) ? "#fff" : "#000";
    }

    private ApiEndpointInterface apiEndpointInterface() {
        if (apiEndpointInterface == null) {
            if (AppApplication.getInstance().getConfigManager() != null && AppApplication.getInstance().getConfigManager().getHostAlias() != null) {
                final String mainEndpoint = AppApplication.getInstance().getConfigManager().getHostAlias().get("gk_main_host");
                if (mainEndpoint != null) {
                    apiEndpointInterface = RetrofitGenerator.getClient(mainEndpoint,
                                    ConfigUtil.getSecurityCode(context),
                                    CryptoUtil.getUuidEncrypt(context))
                            .create(ApiEndpointInterface.class);
                }
            } else {
                apiEndpointInterface = RetrofitGenerator.getClient("https://backend.example:8081/",
                                ConfigUtil.getSecurityCode(context),
                                CryptoUtil.getUuidEncrypt(context))
                        .create(ApiEndpointInterface.class);
            }
        }
        return apiEndpointInterface;
    }

    private String getLanguageType(String text) {
        return SupportUtil.isWordInHindiLanguage(text) ? "hi-en" : "en-hi";
    }

    /**
     * Page views are looked up first because setHeaderData, updateBodyData and updateTheme read
     * the fields assigned here; any exception is printed and whatever was built so far, possibly
     * null, is returned.
     */
    @Override
    protected View customInstantiateItem(ViewGroup view, int position) {

        ShimmerFrameLayout shimmerViewContainer;
        HomeBean bean = articleBeans.get(position);
        View detailPagerLayout = null;

        try {

            detailPagerLayout = inflater.inflate(R.layout.detail_pager_layout, view, false);
            layoutEditorial = (LinearLayout) detailPagerLayout.findViewById(R.id.layoutEditorial);
            rlAddView = (RelativeLayout) detailPagerLayout.findViewById(R.id.rlAddView);

            tvEditorial = (TextView) detailPagerLayout.findViewById(R.id.txtData);
            tvViewCount = detailPagerLayout.findViewById(R.id.tvViewCount);
            tvViewCountDivider = detailPagerLayout.findViewById(R.id.tvViewCountDivider);
            webView = detailPagerLayout.findViewById(R.id.web);

            tvCategory = detailPagerLayout.findViewById(R.id.tvCategory);
            tvDate = detailPagerLayout.findViewById(R.id.tvDate);
            LinearLayout llRelatedArticle = detailPagerLayout.findViewById(R.id.llRelatedArticle);
            final RecyclerView mRecyclerView = detailPagerLayout.findViewById(R.id.recycler_view);
            // Keeps the related-articles list from taking focus.
            mRecyclerView.setFocusable(false);
            mRecyclerView.setFocusableInTouchMode(false);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            shimmerViewContainer = detailPagerLayout.findViewById(R.id.shimmer_view_container);
            setHeaderData(bean);
            updateBodyData(bean, shimmerViewContainer, llRelatedArticle, mRecyclerView);
            updateTheme(detailPagerLayout);
            // Position 3 is tagged "pager_item3", so a caller can find a given page with
            // findViewWithTag.
            detailPagerLayout.setTag("pager_item" + position);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return detailPagerLayout;
    }

    /**
     * The object is the View returned by customInstantiateItem, matching the identity check in
     * isViewFromObject.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Case-insensitive suffix test: "Notes.PDF" counts as PDF, while "a.pdf?x=1" does not, because
     * of the query string.
     */
    private boolean isUrlNotPdfType(String url) {
        return !url.toLowerCase().endsWith(".pdf");
    }

    /**
     * Defers setupList by 800 ms on the handler; it is called once the body is visible, either
     * right away for text or from onPageFinished for HTML.
     */
    private void loadRelatedArticles(Activity context,
                                     RelativeLayout rlAddView,
                                     RecyclerView mRecyclerView,
                                     LinearLayout detailLayout) {

        handler.postDelayed(() -> setupList(mRecyclerView, detailLayout), 800);
    }

    /**
     * TaskReadArticle receives the item's stored position, catId and article id, and its callback
     * forwards the resolved position to dynamicMove if one was given.
     */
    private void moveAtPosition(ListBean bean) {
        TaskReadArticle taskReadArticle = new TaskReadArticle(bean.getPos(), catId, bean.getId(), position -> {
            if (dynamicMove != null) {
                dynamicMove.onPositionChangedTo(position);
            }
        });
        taskReadArticle.execute();
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it.
     */
    private void openPDF(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    private void openUrl(String url, String title) {
        SupportUtil.openLinkInBrowser(context, url);
    }

    /**
     * Sets up the WebView, wraps the article HTML and loads it; shimmer runs from just before the
     * load until onPageFinished, which then schedules related articles.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setDataWebView(WebView webView,
                                String s,
                                HomeBean bean,
                                RecyclerView mRecyclerView,
                                LinearLayout detailLayout,
                                ShimmerFrameLayout shimmerViewContainer,
                                RelativeLayout rlAddView) {
        // Zero is fully transparent, so the CSS background set in htmlData shows through.
        webView.setBackgroundColor(0);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setSupportZoom(true);
        // A saved zoom level sets a fixed initial scale; without one, the page is fitted to the
        // screen width through overview mode and wide viewport.
        if (AppPreferences.getBoolean(context, "is_zoom_size")) {
            webView.setInitialScale(AppPreferences.getZoomSize(context));
        } else {
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
        }
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

        if (context != null && !ConfigUtil.isConnected(context)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        String finalData = htmlData(s, textColor, bgColor);
        startLoading(shimmerViewContainer);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                super.shouldOverrideUrlLoading(view, request);

                // Every tapped link leaves the WebView: PDFs go to an ACTION_VIEW intent and all
                // others to the browser. Returning true stops the WebView from navigating itself.
                if (isUrlNotPdfType(request.getUrl().toString())) {
                    openUrl(request.getUrl().toString(), bean.getTitle());
                } else {
                    openPDF(request.getUrl().toString());
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                stopLoading(shimmerViewContainer);
                loadRelatedArticles(context, rlAddView, mRecyclerView, detailLayout);
            }

            // The older String overload also returns true, so in-view navigation is blocked on API
            // levels that call it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                return true;
            }
        });
        // The asset base URL lets the relative url('rr.ttf') in the CSS resolve to the app's
        // assets folder.
        webView.loadDataWithBaseURL("file:///android_asset/", finalData, "text/html", "UTF-8", null);
    }

    /**
     * Inserts desc unescaped into the body and the colours into CSS; for example, bgColor "#000"
     * yields "background-color: #000;". The img rule scales wide images down to the page width.
     */
    private String htmlData(String desc, String textColor, String bgColor) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head>"
                + "<meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=yes\">"
                + "<style type=\"text/css\">@font-face { font-family: 'roboto_regular'; src: url('rr.ttf'); }"
                + " body{color: " + textColor + "; font-family:roboto_regular; background-color: "
                + bgColor + ";}img{display: inline;height: auto;max-width: 100%;}" + "</style><head>"
                + "<body>" + desc + "</body></html>";
    }

    @Override
    public int getCount() {
        return articleBeans.size();
    }

    public void setDateVisibility(boolean dateVisibility) {
        this.isDate = dateVisibility;
    }


    /**
     * POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged, so new
     * setter values reach pages already shown.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public void setEditorialMode(EditorialMode editorialMode) {
        this.editorialMode = editorialMode;
    }

    /**
     * The date shows only when isDate is set and the date is non-empty. The view count shows only
     * when stats are enabled and the count is above zero. The divider between them shows only when
     * both are visible: for example, a count of 5 with no date hides the divider.
     */
    private void setHeaderData(HomeBean bean) {

        if (isDate && !SupportUtil.isEmptyOrNull(bean.getDate())) {
            tvDate.setText(bean.getDate());
            tvDate.setVisibility(View.VISIBLE);
        } else {
            tvDate.setVisibility(View.GONE);
        }

        if (tvViewCount != null) {
            if (isEnableStats && bean.getViewCount() > 0) {
                tvViewCount.setText(context.getString(R.string.detail_view_count, bean.getViewCountFormatted()));
                tvViewCount.setVisibility(View.VISIBLE);
                if (tvViewCountDivider != null) {
                    tvViewCountDivider.setVisibility(isDate && !SupportUtil.isEmptyOrNull(bean.getDate()) ? View.VISIBLE : View.GONE);
                }
            } else {
                tvViewCount.setVisibility(View.GONE);
                if (tvViewCountDivider != null) {
                    tvViewCountDivider.setVisibility(View.GONE);
                }
            }
        }

        // The category stays empty, which hides the label, when the map is null or empty or has no
        // entry for the sub-category id.
        String category = "";
        if (this.categoryNames != null && this.categoryNames.size() > 0) {
            CategoryBean categoryBean = this.categoryNames.get(bean.getSubCatId());
            if (categoryBean != null) {
                category = categoryBean.getCategoryName();
            }
        }

        if (!TextUtils.isEmpty(category)) {
            tvCategory.setText(category);
            tvCategory.setVisibility(View.VISIBLE);
        } else {
            tvCategory.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing if either view is missing. TaskRelatedArticle is given the whole article list;
     * a non-empty result fills the list, and an empty one hides both the section and the list.
     */
    private void setupList(final RecyclerView mRecyclerView, LinearLayout detailLayout) {

        if (mRecyclerView != null && detailLayout != null) {
            TaskRelatedArticle taskRelatedArticle = new TaskRelatedArticle(articleBeans, arrayList -> {

                if (arrayList.size() > 0) {
                    MoreArticlesAdapter moreArticlesAdapter = new MoreArticlesAdapter(
                            isDate,
                            catId,
                            arrayList,
                            (position, newVal) -> moveAtPosition(arrayList.get(position)),
                            null,
                            context,
                            categoryNames
                    );
                    moreArticlesAdapter.setImageUrl(imageUrl);
                    mRecyclerView.setAdapter(moreArticlesAdapter);
                    detailLayout.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    detailLayout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            });
            taskRelatedArticle.execute();
        }
    }

    /**
     * Both shimmer helpers tolerate a null container.
     */
    private void startLoading(ShimmerFrameLayout shimmerViewContainer) {
        if (shimmerViewContainer != null) {
            shimmerViewContainer.setVisibility(View.VISIBLE);
            shimmerViewContainer.startShimmer();
        }
    }

    private void stopLoading(ShimmerFrameLayout shimmerViewContainer) {
        if (shimmerViewContainer != null) {
            shimmerViewContainer.setVisibility(View.GONE);
            shimmerViewContainer.stopShimmer();
        }
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setToConvert(String toConvert) {
        this.toConvert = toConvert;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Read in updateBodyData, so it affects only pages instantiated after the call, or all pages
     * after notifyDataSetChanged.
     */
    public void setWebView(boolean isWebView) {
        this.isWebView = isWebView;
    }

    /**
     * Reads id, title and description from the article at pos, so pos must be a valid index into
     * the list.
     */
    public void share(View v, int pos, int selection, WindowManager wm) {
        editor.share(v, selection, articleBeans.get(pos).getId(), articleBeans.get(pos).getTitle(), articleBeans.get(pos).getDesc(), wm);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * In WebView mode, setup failures are caught so the header still shows, and related articles
     * wait for the page to finish. In text mode, the shimmer is hidden and related articles are
     * scheduled at once.
     */
    private void updateBodyData(HomeBean bean, ShimmerFrameLayout shimmerViewContainer, LinearLayout llRelatedArticle, RecyclerView mRecyclerView) {
        if (isWebView) {
            webView.setVisibility(View.VISIBLE);
            tvEditorial.setVisibility(View.GONE);
            try {
                setDataWebView(webView, bean.getDesc(), bean, mRecyclerView, llRelatedArticle, shimmerViewContainer, rlAddView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            tvEditorial.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            shimmerViewContainer.setVisibility(View.GONE);
            // Built-in selection is turned off; the text is made clickable through ETTextEditor
            // with the current editorialMode and listeners.
            tvEditorial.setTextIsSelectable(false);
            editor.setClickableString(editorialMode, tvEditorial, bean.getDesc(), wordListener, textSelectionCallback);
            loadRelatedArticles(context, rlAddView, mRecyclerView, llRelatedArticle);
        }
    }

    /**
     * The new design colours only the editorial panel with bgColor; otherwise both the page root
     * and the panel use the light card colour. The typeface is applied to the date and category
     * labels.
     */
    private void updateTheme(View detailPagerLayout) {
        if (SupportUtil.isNewGKDesign(context)) {
            layoutEditorial.setBackgroundColor(Color.parseColor(bgColor));
        } else {
            detailPagerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.card_bg_light_color));
            layoutEditorial.setBackgroundColor(ContextCompat.getColor(context, R.color.card_bg_light_color));
        }
        tvDate.setTypeface(typeface);
        tvCategory.setTypeface(typeface);
    }
}
