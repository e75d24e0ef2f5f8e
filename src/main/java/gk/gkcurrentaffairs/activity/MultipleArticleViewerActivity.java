package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.fragment.MultipleArticleViewerFragment;

/**
 * A day's articles of a category on one page: hosts the multi-article page, with the intent
 * extras as its arguments. The page handles the home button and its PDF menu itself.
 */
public class MultipleArticleViewerActivity extends PageAdsAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            String title = bundle.getString("Title");
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
        }
        if (savedInstanceState == null) {
            Fragment fragment = new MultipleArticleViewerFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        }
    }
}
