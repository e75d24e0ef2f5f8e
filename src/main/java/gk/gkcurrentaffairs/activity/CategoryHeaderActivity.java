package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.fragment.CategoryHeaderFragment;
import gk.gkcurrentaffairs.util.DbHelper;

/**
 * A category's articles by day: hosts the date-tab page of the category in "cat_property". The
 * date pages store their articles afresh (see CategoryHeaderDetailFragment), as they do under
 * PDFListActivity.
 */
public class CategoryHeaderActivity extends PageAdsAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CategoryProperty categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        if (categoryProperty == null) {
            finish();
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(categoryProperty.getTitle());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            Fragment fragment = new CategoryHeaderFragment();
            fragment.setArguments(getCategoryBundle(categoryProperty));
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }

    /**
     * The page arguments, as CategoryActivity builds them for a category; each date page gets a
     * copy.
     */
    private Bundle getCategoryBundle(CategoryProperty categoryProperty) {
        int catId = categoryProperty.getId();
        Bundle bundle = new Bundle();
        bundle.putInt("cat_id", catId);
        bundle.putInt("image", categoryProperty.getImageResId());
        bundle.putString("Title", categoryProperty.getTitle());
        bundle.putInt("position", categoryProperty.getPosition());
        bundle.putBoolean("web_view", categoryProperty.isWebView());
        bundle.putSerializable("cat_property", categoryProperty);
        if (catId != 0) {
            bundle.putString("query", DbHelper.COLUMN_CAT_ID + "=" + catId);
        }
        return bundle;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
