/*
 * Shows the signed-in user's subscriptions, split into current and past lists. Each onResume
 * requests the user's transactions through ConfigManager; handleResponse parses the JSON into
 * PMTPaymentMethodModel objects, splitSubscriptions reformats their dates, sorts and partitions
 * them, and handleData fills one RecyclerView per non-empty group. A failed request or an empty
 * list ends in an empty-state message instead.
 */
package com.payment.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.AppResourceIds;
import com.config.config.ConfigManager;
import com.helper.util.BaseUtil;
import com.login.LoginSdk;
import com.payment.model.PMTPaymentMethodModel;
import com.payment.util.SubscribeCardAdapter;
import support.SubscriptionDateComparator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PMTMySubscriptionActivity extends androidx.appcompat.app.AppCompatActivity {

    private ProgressBar progressBar;
    private TextView statusText;
    private LinearLayout currentLayout;
    private LinearLayout historyLayout;
    /**
     * Raw lists of PMTPaymentMethodModel; allSubscriptions holds the last parsed response and the
     * other two are rebuilt from it by splitSubscriptions.
     */
    ArrayList currentSubscriptions;
    ArrayList historySubscriptions;
    ArrayList allSubscriptions;

    public static int compareSubscriptions(PMTPaymentMethodModel first, PMTPaymentMethodModel second) {
        return compareSubscriptionItems(first, second);
    }

    // the latest purchase first
    private static int compareSubscriptionItems(PMTPaymentMethodModel first, PMTPaymentMethodModel second) {
        // Arguments are swapped so later dates sort first. Dates are text here, and once
        // reformatted to zero-padded yyyy-MM-dd, string order matches calendar order, so this
        // compare is a date compare.
        return second.getPurchaseDate().compareTo(first.getPurchaseDate());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResourceIds.layout.activity_pmt_my_subscription);
        initUI();
    }

    private void initUI() {
        progressBar = findViewById(AppResourceIds.id.pmt_pb_my_subscribe);
        statusText = findViewById(AppResourceIds.id.pmt_tv_my_subscribe_status);
        currentLayout = findViewById(AppResourceIds.id.pmt_ll_subscribe_current);
        historyLayout = findViewById(AppResourceIds.id.pmt_ll_subscribe_history);

        setupToolBar();
    }

    private void setupToolBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void handleData() {
        progressBar.setVisibility(View.GONE);

        // A section is only made visible when its group has items; an empty group leaves its
        // layout as the XML set it.
        if (currentSubscriptions != null && currentSubscriptions.size() > 0) {
            currentLayout.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = findViewById(AppResourceIds.id.pmt_rv_my_subscribe_current);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new SubscribeCardAdapter(this, currentSubscriptions));
        }

        if (historySubscriptions != null && historySubscriptions.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = findViewById(AppResourceIds.id.pmt_rv_my_subscribe_item);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new SubscribeCardAdapter(this, historySubscriptions));
        }
    }

    private void fetchData() {
        Map<String, String> params = new HashMap<>();
        params.put("user_uuid", LoginSdk.getUserFirebaseId(this));
        // Requests the transactions for the user id under the host_pmt_subscribe host key; the
        // result arrives in handleResponse as a success flag and the raw response text.
        ConfigManager.getInstance().getData(ConfigManager.GET, "host_pmt_subscribe", "get-user-transactions", params, (isSuccess, message) -> {
            handleResponse(isSuccess, message);
        });
    }

    private void handleResponse(boolean isSuccess, String message) {
        Log.e("PMT", message);
        boolean isError = false;
        // A failed call, an empty body, or JSON that parses to null or to an empty list all count
        // as an error and lead to the empty state.
        if (isSuccess && !TextUtils.isEmpty(message)) {
            // The TypeToken subclass carries the element type, so Gson builds
            // PMTPaymentMethodModel objects rather than generic maps.
            ArrayList subscriptions = ConfigManager.getGson().fromJson(message, new SubscriptionListType(this).getType());
            if (subscriptions != null && subscriptions.size() > 0) {
                allSubscriptions = subscriptions;
                splitSubscriptions();
                handleData();
            } else {
                isError = true;
            }
        } else {
            isError = true;
        }

        if (isError) {
            showEmptyState();
        }
    }

    private void showEmptyState() {
        progressBar.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        // Without a connection the message points at the network; otherwise the user simply has no
        // subscriptions.
        statusText.setText(BaseUtil.isConnected(this) ? "No Subscription" : "No internet connection");
    }

    private void splitSubscriptions() {
        try {
            // Both dates in the response must match the input pattern; a value that fails to parse
            // is rethrown below as a RuntimeException.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

            // the dates as the cards show them
            for (Object subscription : allSubscriptions) {
                PMTPaymentMethodModel model = (PMTPaymentMethodModel) subscription;
                // Rewrites the models in place, so a parsed list can go through this only once;
                // each fetch parses new models, which keeps that true.
                model.setPurchaseDate(outputFormat.format(inputFormat.parse(model.getPurchaseDate())));
                model.setExpireDate(outputFormat.format(inputFormat.parse(model.getExpireDate())));
            }
            Collections.sort(allSubscriptions, new SubscriptionDateComparator());

            currentSubscriptions = new ArrayList<>();
            historySubscriptions = new ArrayList<>();

            // current: paid and not yet expired
            String today = outputFormat.format(new java.util.Date());
            for (Object subscription : allSubscriptions) {
                PMTPaymentMethodModel model = (PMTPaymentMethodModel) subscription;
                // Both sides are yyyy-MM-dd text, so an expiry on today's date still counts as
                // current, while a paid plan that expired yesterday, or any status other than
                // "paid", goes to history.
                boolean isCurrent = "paid".equals(model.getStatus()) && model.getExpireDate().compareTo(today) >= 0;
                (isCurrent ? currentSubscriptions : historySubscriptions).add(model);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here reloads the lists every time the screen returns to the foreground, not
        // only on first creation.
        fetchData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
