/*
 * Lists an app's subscription plans, fetched once in onCreate with "get-plans" for the pkg_name
 * extra. Each row shows the active label or the price and length, and a tap opens that plan's
 * description. Unlike the package list, this screen does not reload in onResume.
 */
package gk.mokerlib.paid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;

import java.util.List;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PaidPlan;
import gk.mokerlib.paid.network.PaidNetwork;

/**
 * The subscription plans of an app (its package name); a tap opens a plan's description.
 */
public class PaidPlanActivity extends PaidBaseActivity {

    public static Intent getIntent(Context context, String pkgName) {
        return new Intent(context, PaidPlanActivity.class).putExtra("pkg_name", pkgName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sdk == null) {
            return;
        }
        setContentView(R.layout.paid_list);
        setTitleBar(getString(R.string.paid_plans));
        // pkgName is kept here because the row click listeners below need it.
        String pkgName = getIntent().getStringExtra("pkg_name");
        showProgress(true);
        PaidNetwork.get(this, "get-plans", PaidNetwork.params("pkg_name", pkgName), new TypeToken<List<PaidPlan>>() {
        }, new Response.Callback<List<PaidPlan>>() {
            @Override
            public void onSuccess(List<PaidPlan> list) {
                showList(list, R.layout.paid_item_row, (view, plan, position) -> {
                    // Price 299 and 6 months give "₹299 | 6 months"; an active plan shows only the
                    // paid_active text.
                    bindRow(view, plan.getTitle(), plan.isActive() ? getString(R.string.paid_active) : "₹" + plan.getPrice() + " | " + plan.getMonths() + " months");
                    // The same pkgName is passed along so the description screen asks for the plan
                    // of the same app.
                    view.setOnClickListener(v -> sdk.openSubscriptionPlanDesc(PaidPlanActivity.this, pkgName, plan.getId()));
                });
            }

            @Override
            public void onFailure(Exception e) {
                showError(e);
            }
        });
    }
}
