package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.NetworkListener;
import com.helper.util.BaseUtil;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.database.MCQDbHelper;
import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.SelectCatAdapter;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Training mode's category choice: the sub-categories of "cat_id"; a tap plays 20 questions of
 * one, or in group mode ("data") the ticked ones are played together with Start. The timer comes
 * in "_Click_Article".
 */
public class SelectCategoryActivity extends PageAdsAppCompactActivity implements SelectCatAdapter.OnCustomClick {

    private static final int COUNT = 20;

    private final ArrayList<MCQCategoryBean> categories = new ArrayList<>();
    private boolean[] catSel = new boolean[0];
    private SelectCatAdapter adapter;
    private CategoryProperty categoryProperty;
    private int catId, time;
    private boolean isGroup;
    private String title, host;
    private RecyclerView recyclerView;
    private View llNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        catId = getIntent().getIntExtra("cat_id", 0);
        isGroup = getIntent().getBooleanExtra("data", false);
        title = getIntent().getStringExtra("Title");
        time = getIntent().getIntExtra("_Click_Article", 20);
        host = MCQNetworkUtil.getHost(categoryProperty != null ? categoryProperty.getHost() : null);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
        }
        llNoData = findViewById(R.id.llNoData);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        View btnStart = findViewById(R.id.btnStart);
        btnStart.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        btnStart.setOnClickListener(v -> playSelected());
        loadCategories();
    }

    private void loadCategories() {
        MCQNetworkUtil.getInstance(this).getCategories(host, catId, new MCQNetworkListListener<MCQCategoryBean>() {
            @Override
            public void onSuccess(ArrayList<MCQCategoryBean> result) {
                categories.clear();
                categories.addAll(result);
                if (categories.isEmpty()) {
                    BaseUtil.showNoData(llNoData, View.VISIBLE);
                    return;
                }
                BaseUtil.showNoData(llNoData, View.GONE);
                // The selection array is read by position, so it is sized to the list before the
                // adapter binds any row.
                catSel = new boolean[categories.size()];
                String imageUrl = categoryProperty != null ? categoryProperty.getImageUrl() : null;
                adapter = new SelectCatAdapter(categories, SelectCategoryActivity.this, catSel, imageUrl);
                adapter.setMultiSelect(isGroup);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure(Exception e) {
                BaseUtil.showNoData(llNoData, View.VISIBLE);
            }

            @Override
            public void onDataRefresh(boolean refresh) {
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                BaseUtil.showNoDataRetry(llNoData, retry);
            }
        });
    }

    @Override
    public void onCustomItemClick(int position) {
        if (position < 0 || position >= categories.size()) {
            return;
        }
        if (isGroup) {
            catSel[position] = !catSel[position];
            adapter.notifyItemChanged(position);
        } else {
            play(String.valueOf(categories.get(position).getCategoryId()), categories.get(position).getCategoryName());
        }
    }

    private void playSelected() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < catSel.length; i++) {
            if (catSel[i]) {
                ids.add(String.valueOf(categories.get(i).getCategoryId()));
            }
        }
        if (ids.isEmpty()) {
            SupportUtil.showToastCentre(this, "Please select a category.");
        } else {
            play(TextUtils.join(",", ids), title);
        }
    }

    /**
     * Downloads 20 random questions of the categories ("12" or "12,13") into the question store,
     * then opens the test on them; offline, stored questions of the categories serve.
     */
    private void play(String catIds, String testTitle) {
        String query = catIds.contains(",") ? DbHelper.COLUMN_CAT_ID + " IN (" + catIds + ")" : DbHelper.COLUMN_CAT_ID + "=" + catIds;
        AppApplication.getInstance().getMcqTestHandler().downloadRandomMcqQue(host, true, catIds, query, COUNT,
                new MCQCallback.OnDownload() {
                    @Override
                    public void onDownload(List<MCQBaseMockTestBean> list, MCQResultDataBean resultDataBean) {
                        openTest(testTitle, MCQDbHelper.getQueryForIds(query, MCQDbHelper.getIds(list)));
                    }

                    @Override
                    public void onError(Exception e) {
                        SupportUtil.showToastCentre(SelectCategoryActivity.this, e.getMessage());
                    }

                    @Override
                    public void openMCQ(boolean fetch, String cachedQuery) {
                        openTest(testTitle, cachedQuery);
                    }
                });
    }

    private void openTest(String testTitle, String query) {
        MCQMockHomeBean mockHomeBean = new MCQMockHomeBean();
        mockHomeBean.setNegativeMarking(0);
        mockHomeBean.setTestMarks(0);
        mockHomeBean.setSeeAnswer(true);
        mockHomeBean.setTestTime(time);
        mockHomeBean.setQuestMarks(1);
        mockHomeBean.setTitle(testTitle);
        mockHomeBean.setId(catId);
        AppApplication.getInstance().openMockTest(categoryProperty, catId, query, mockHomeBean, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
