package gk.mokerlib.paid.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.util.BaseUtil;
import com.landelio.adapter.MCQListAdapter;

import java.util.ArrayList;
import java.util.List;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;

/**
 * What the paid screens share: the title with a back arrow, the list part of their layouts
 * (paid_list, paid_detail) and the banner ad. A screen opened without a built SDK closes.
 */
public abstract class PaidBaseActivity extends AppCompatActivity {

    protected MockerPaidSdk sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk = MockerPaidSdk.getInstance();
        if (sdk == null) {
            BaseUtil.showToastCentre(this, "Please restart the app.");
            finish();
        }
    }

    protected void setTitleBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void showAd() {
        if (sdk.getAdsSDK() != null) {
            sdk.getAdsSDK().setAdoptiveBannerAdsOnView((RelativeLayout) findViewById(R.id.paid_ad_container), this);
        }
    }

    protected <T> void showList(List<T> list, int layoutId, MCQListAdapter.Binder<T> binder) {
        showProgress(false);
        RecyclerView recyclerView = findViewById(R.id.paid_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MCQListAdapter<>(list, layoutId, binder));
        findViewById(R.id.paid_list_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty list and the server's message.
     */
    protected void showError(Exception e) {
        showList(new ArrayList<>(), R.layout.paid_item_row, (view, item, position) -> {
        });
        BaseUtil.showToastCentre(this, e.getMessage());
    }

    protected void showProgress(boolean isShow) {
        findViewById(R.id.paid_list_progress).setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            findViewById(R.id.paid_list_empty).setVisibility(View.GONE);
        }
    }

    /**
     * A row of paid_item_row: a title and a line under it (HTML), which is hidden when empty.
     */
    protected static void bindRow(View view, String title, String subTitle) {
        ((TextView) view.findViewById(R.id.paid_item_title)).setText(title);
        TextView tvSubTitle = view.findViewById(R.id.paid_item_sub_title);
        tvSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        tvSubTitle.setText(TextUtils.isEmpty(subTitle) ? "" : Html.fromHtml(subTitle));
    }
}
