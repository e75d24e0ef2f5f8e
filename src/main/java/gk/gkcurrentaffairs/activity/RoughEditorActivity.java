/*
 * Gives a blank drawing surface for rough work, with menu actions to clear it, share and go back.
 * The surface is a SimpleDrawingView placed inside the parentView container, and clearing works by
 * replacing that view with a new one.
 */
package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SimpleDrawingView;
import gk.gkcurrentaffairs.util.SupportUtil;

public class RoughEditorActivity extends PageAdsAppCompactActivity {

    RelativeLayout parentView;

    private void initView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Rough Work");
        SupportUtil.initAds(findViewById(R.id.adView), this, 0);
        // parentView must be found before invalidateView runs, since that method adds the drawing
        // view to it.
        parentView = findViewById(R.id.parentView);
        invalidateView();
    }

    private void invalidateView() {
        // Dropping the old view discards everything drawn on it, and the new empty
        // SimpleDrawingView becomes the drawing surface.
        parentView.removeAllViews();
        SimpleDrawingView simpleDrawingView = new SimpleDrawingView(this);
        parentView.addView(simpleDrawingView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rough_drawing);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_draw, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            // Each handled item returns true so the superclass does not also process it.
            return true;
        } else if (id == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        } else if (id == R.id.action_clear) {
            invalidateView();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
