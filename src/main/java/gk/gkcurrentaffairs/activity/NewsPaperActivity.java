package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.fragment.CategoryFragment;
import gk.gkcurrentaffairs.util.DbHelper;

/**
 * The news category of type 14: hosts the category article list of "cat_property".
 */
public class NewsPaperActivity extends PageAdsAppCompactActivity {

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
            Fragment fragment = new CategoryFragment();
            fragment.setArguments(getCategoryBundle(categoryProperty));
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }

    /**
     * The list arguments, as CategoryActivity builds them for its "Latest" page.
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
        bundle.putBoolean("is_load", true);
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
