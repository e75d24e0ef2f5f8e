/*
 * Offers three views of a server-provided category list: notes, year-wise mocks and PDFs. The list
 * bean arrives as "cat_server_data", with the original CategoryProperty and an image URL prefix.
 * Each button finds the list's child of a given category type (7, 8 falling back to 9, or 10) and
 * turns it into a new CategoryProperty. That new object takes host, subCat and seeAnswer from the
 * original property. Missing data or a missing id shows a toast and closes the screen.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.config.statistics.BaseStatsAdsActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ServerCatBean;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.util.SupportUtil;

public class NotesMcqPdfActivity extends BaseStatsAdsActivity implements View.OnClickListener {

    /**
     * Holds the server list bean, not a CategoryProperty; its title and child beans drive
     * everything below.
     */
    private ServerCatListBean categoryProperty;
    private String imageUrl;
    private CategoryProperty property;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_mcq_pdf);
        initDataFromIntent();
        initView();
    }

    private void initDataFromIntent() {
        // The instanceof test also fails on null. The other two extras are read only when it
        // passes.
        if (getIntent().getSerializableExtra("cat_server_data") instanceof ServerCatListBean) {
            categoryProperty = (ServerCatListBean) getIntent().getSerializableExtra("cat_server_data");
            property = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
            imageUrl = getIntent().getStringExtra("image");
        }
        if (categoryProperty != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(categoryProperty.getTitle());
            AppApplication.getInstance().getAppAnalytics().setContentEvent(categoryProperty.getTitle());
            // A list without an id cannot be logged to statistics, so the screen closes instead.
            if (categoryProperty.getId() != null) {
                addStatistics(getStatisticsLevel(categoryProperty.getId(), categoryProperty.getTitle()));
            } else {
                SupportUtil.showToastCentre(this, "Error, please try later.");
                finish();
            }
        } else {
            SupportUtil.showToastCentre(this, "Error, please try later.");
            onBackPressed();
        }
    }

    private void initView() {
        findViewById(R.id.concept_view).setOnClickListener(this);
        findViewById(R.id.yearwise_view).setOnClickListener(this);
        findViewById(R.id.other_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Class clazz = null;
        ServerCatBean serverCatBean = null;
        switch (v.getId()) {
            case R.id.concept_view:
                clazz = SupportUtil.getCategoryActivityClass(this);
                // Type 8 is tried first, and type 9 only when no type-8 child exists.
                serverCatBean = getServerCatBean(8);
                if (serverCatBean == null) {
                    serverCatBean = getServerCatBean(9);
                }
                break;
            case R.id.other_view:
                clazz = PDFListActivity.class;
                serverCatBean=getServerCatBean(10);
                break;
            case R.id.yearwise_view:
                clazz = SupportUtil.getMockCategoryActivityClass(this);
                serverCatBean = getServerCatBean(7);
                break;
        }
        // A missing child of the requested type makes the tap do nothing.
        if (clazz != null && serverCatBean != null) {
            Intent intent = new Intent(this, clazz);
            intent.putExtra("cat_property", getCategoryProperty(serverCatBean));
            startActivity(intent);
        }
    }

    /**
     * Scans every child without stopping, so when several match the last one wins. Null beans and
     * null types are skipped before the Integer comparison. The result is null when nothing
     * matches or the list is empty.
     */
    private ServerCatBean getServerCatBean(int catType) {
        ServerCatBean serverCatBean = null;
        if (categoryProperty != null && categoryProperty.getCatBeans() != null && categoryProperty.getCatBeans().size() > 0) {
            for (ServerCatBean catBean : categoryProperty.getCatBeans()) {
                if (catBean != null && catBean.getCategoryType() != null && catBean.getCategoryType() == catType) {
                    serverCatBean = catBean;
                }
            }
        }
        return serverCatBean;
    }

    /**
     * Builds a fresh category from one child bean plus the list title and the original property;
     * property must be non-null here.
     */
    private CategoryProperty getCategoryProperty(ServerCatBean catBean) {
        CategoryProperty categoryProperty = new CategoryProperty();
        categoryProperty.setId(catBean.getId());
        categoryProperty.setTitle(this.categoryProperty.getTitle());
        categoryProperty.setImageResId(R.drawable.current_icon);
        if (!TextUtils.isEmpty(catBean.getImage()))
            categoryProperty.setImageUrl(imageUrl + catBean.getImage());
        else categoryProperty.setImageUrl(property.getImageUrl());
        categoryProperty.setSubCat(property.isSubCat());
        categoryProperty.setWebView(true);
        categoryProperty.setHost(property.getHost());
        categoryProperty.setSeeAnswer(property.isSeeAnswer());
        return categoryProperty;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
