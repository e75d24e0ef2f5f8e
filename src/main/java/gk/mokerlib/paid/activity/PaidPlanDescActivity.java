/*
 * Shows a single plan, fetched with "get-plan" using the plan_id and pkg_name extras, in the
 * shared paid_detail layout. loadPlan fills the title, the price or active line, the HTML
 * description and a buy button. The buy button is shown only while the plan is not active. After
 * any purchase attempt, loadPlan runs again, so the server's new active state hides the button.
 */
package gk.mokerlib.paid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PaidPlan;
import gk.mokerlib.paid.network.PaidNetwork;
import gk.mokerlib.paid.util.PaidPurchase;

/**
 * A plan of an app (package name and plan id): what it gives, its price, and a button to buy it
 * while the user does not have it.
 */
public class PaidPlanDescActivity extends PaidBaseActivity {

    public static Intent getIntent(Context context, String pkgName, int planId) {
        return new Intent(context, PaidPlanDescActivity.class).putExtra("pkg_name", pkgName).putExtra("plan_id", planId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sdk == null) {
            return;
        }
        setContentView(R.layout.paid_detail);
        setTitleBar(getString(R.string.paid_plans));
        // The shared detail layout has a list that this single-plan screen does not use.
        findViewById(R.id.paid_list_recycler).setVisibility(View.GONE);
        loadPlan();
    }

    private void loadPlan() {
        showProgress(true);
        // A missing plan_id extra is sent as "0".
        PaidNetwork.get(this, "get-plan", PaidNetwork.params("id", String.valueOf(getIntent().getIntExtra("plan_id", 0)),
                "pkg_name", getIntent().getStringExtra("pkg_name")), new TypeToken<PaidPlan>() {
        }, new Response.Callback<PaidPlan>() {
            @Override
            public void onSuccess(PaidPlan plan) {
                // Progress is turned off in both callbacks, so it never stays on after an answer.
                showProgress(false);
                setTitleBar(plan.getTitle());
                ((TextView) findViewById(R.id.paid_detail_title)).setText(plan.getTitle());
                ((TextView) findViewById(R.id.paid_detail_info)).setText(plan.isActive() ? getString(R.string.paid_active)
                        : "₹" + plan.getPrice() + " | " + plan.getMonths() + " months");
                TextView description = findViewById(R.id.paid_detail_desc);
                description.setVisibility(View.VISIBLE);
                // A null description becomes an empty string, because the null itself is not
                // passed to Html.fromHtml.
                description.setText(Html.fromHtml(plan.getDescription() != null ? plan.getDescription() : ""));
                Button buy = findViewById(R.id.paid_detail_button);
                // paid_buy is a format string that takes the price as its argument.
                buy.setText(getString(R.string.paid_buy, plan.getPrice()));
                // An active plan cannot be bought again because its button is hidden.
                buy.setVisibility(plan.isActive() ? View.GONE : View.VISIBLE);
                // The result flag is ignored: the plan is reloaded either way, and the reload
                // decides the button and label.
                buy.setOnClickListener(v -> PaidPurchase.buy(PaidPlanDescActivity.this, PaidPurchase.TYPE_PLAN, plan.getId(), plan.getPrice(),
                        plan.getTitle(), isPurchased -> loadPlan()));
            }

            @Override
            public void onFailure(Exception e) {
                showProgress(false);
                // The message is the server's "error" text, "Invalid data", or the restart prompt
                // from PaidNetwork; the views already filled stay as they were.
                BaseUtil.showToastCentre(PaidPlanDescActivity.this, e.getMessage());
            }
        });
    }
}
