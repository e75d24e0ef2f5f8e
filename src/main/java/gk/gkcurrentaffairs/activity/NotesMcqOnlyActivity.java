/*
 * Offers two views of one category passed as "cat_property": notes by concept and year-wise mock
 * tests. Each choice takes the parent id from element 0 of an id array and the child id from the
 * element at the category's position. The notes choice reads NOTES_CAT_ID and opens
 * SubCatActivity; the year-wise choice reads MOCK_CAT_ID and opens MCQSubCategoryActivity. If the
 * extra is missing, a toast is shown and the screen backs out.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.config.statistics.BaseStatsAdsActivity;
import com.landelio.activity.MCQSubCategoryActivity;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.SupportUtil;

public class NotesMcqOnlyActivity extends BaseStatsAdsActivity implements View.OnClickListener {


    private CategoryProperty categoryProperty;
    /**
     * Starts as the "cat_id" extra (0 if absent); each click replaces it with element 0 of the
     * array it reads.
     */
    private int parentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_mcqonly);
        initDataFromIntent();
        initView();
    }

    private void initDataFromIntent() {
        categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        parentId = getIntent().getIntExtra("cat_id", 0);
        // Title, statistics and analytics all depend on the category; without it the screen only
        // shows an error and goes back.
        if (categoryProperty != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(categoryProperty.getTitle());
            addStatistics(getStatisticsLevel(categoryProperty.getId(), categoryProperty.getTitle()));
            AppApplication.getInstance().getAppAnalytics().setContentEvent(categoryProperty.getTitle());
        } else {
            SupportUtil.showToastCentre(this, "Error, please try later.");
            onBackPressed();
        }
    }

    private void initView() {
        findViewById(R.id.concept_view).setOnClickListener(this);
        findViewById(R.id.yearwise_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        int type = -1;
        switch (v.getId()) {
            case R.id.concept_view:
                intent = new Intent(this, SubCatActivity.class);
                // The child notes id is sent as "data" in the intent. The category's own id is
                // replaced with the parent id, and that change stays on the field.
                type = (SettingPreference.getIds(AppApplication.getInstance(), "NOTES_CAT_ID"))[categoryProperty.getPosition()];
                parentId = (SettingPreference.getIds(AppApplication.getInstance(), "NOTES_CAT_ID"))[0];
                categoryProperty.setId(parentId);
                break;
            case R.id.yearwise_view:
                // Starts its own activity, so intent stays null here and the shared block below is
                // skipped.
                openMCQSubCatList();
                break;
        }
        if (intent != null) {
            intent.putExtra("cat_property", categoryProperty);
            intent.putExtra("cat_id", parentId);
            intent.putExtra("data", type);
            intent.putExtra("image", categoryProperty.getImageResId());
            intent.putExtra("Title", categoryProperty.getTitle());
            // Sent here as a boolean.
            intent.putExtra("_Click_Article", false);
            intent.putExtra("web_view", true);
            startActivity(intent);
        }
    }

    /**
     * Works on the category returned by getClone: id becomes MOCK_CAT_ID element 0, subCatId
     * becomes the entry at the category's position, and subCat is set to false.
     */
    private void openMCQSubCatList() {
        int type = (SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID"))[categoryProperty.getPosition()];
        parentId = (SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID"))[0];
        CategoryProperty categoryProperty = this.categoryProperty.getClone();
        categoryProperty.setId(parentId);
        categoryProperty.setSubCat(false);
        categoryProperty.setSubCatId(type);
        Intent intent = new Intent(this, MCQSubCategoryActivity.class);
        intent.putExtra("cat_property", categoryProperty);
        startActivity(intent);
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
