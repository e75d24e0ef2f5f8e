package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.fragment.CategoryFragment;
import gk.gkcurrentaffairs.util.DbHelper;

/**
 * The articles of a sub-category ("data", under the parent "cat_id"): hosts the category article
 * list with the intent extras as its arguments.
 */
public class SubCatActivity extends PageAdsAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            String title = extras.getString("Title");
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
        }
        if (savedInstanceState == null) {
            Fragment fragment = new CategoryFragment();
            fragment.setArguments(getListBundle(extras));
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }

    /**
     * The list asks the server for the sub-category and stores what comes under its "cat_id", so
     * the sub-category becomes the list's category: its rows are kept and read apart from the
     * parent's.
     */
    private Bundle getListBundle(Bundle extras) {
        Bundle bundle = new Bundle(extras);
        int subCatId = extras.getInt("data", 0);
        int catId = subCatId != 0 ? subCatId : extras.getInt("cat_id", 0);
        bundle.putInt("cat_id", catId);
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
