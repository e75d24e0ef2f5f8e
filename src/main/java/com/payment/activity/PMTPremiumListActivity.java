/*
 * Hosts the inline subscription plans of a SubscribeDialogManager on a full screen with an up
 * arrow. The "source" extra is passed to the manager, falling back to "default" when absent or
 * empty, and the action bar's elevation is set to zero.
 */
package com.payment.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.config.AppResourceIds;
import com.payment.util.SubscribeDialogManager;

public class PMTPremiumListActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.layout.pmt_activity_premium_list);

        String source = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(source)) {
            source = "default";
        }

        SubscribeDialogManager helper = new SubscribeDialogManager(this, source);
        helper.showInlineSubscribe();

        setupToolBar();
    }

    private void setupToolBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(0.0F);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation is handled as a back press rather than a jump to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
