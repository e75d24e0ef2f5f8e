/*
 * Hosts an ArticleCalenderFragment in container_body and hands it the launching intent's extras
 * unchanged. It shows the "Title" extra in the action bar along with an up button. Without extras
 * the activity finishes at once. The fragment is added from a posted runnable, and the ad view is
 * set up after the content view.
 */
package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.fragment.ArticleCalenderFragment;
import gk.gkcurrentaffairs.util.SupportUtil;

public class ArticleCalenderActivity extends PageAdsAppCompactActivity {

    private String title;


    private void initFragment() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("Title");
            // The transaction is posted to the main thread, so it runs after onCreate returns. The
            // guard inside skips adding when the container already holds a fragment, for example
            // one the fragment manager restored after a configuration change, so it is never added
            // twice.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (getSupportFragmentManager().findFragmentById(R.id.container_body) != null) {
                        return;
                    }
                    Fragment fragment = new ArticleCalenderFragment();
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.container_body, fragment);
                    transaction.commit();
                }
            };
            Handler handler = new Handler();
            handler.post(runnable);
            setUpToolBar();
        } else {
            finish();
        }

    }

    private void setUpToolBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // A missing or empty title leaves the action bar's default title.
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_calender);
        initFragment();
        SupportUtil.initAds((RelativeLayout) findViewById(R.id.adView), ArticleCalenderActivity.this, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves exactly like back.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
