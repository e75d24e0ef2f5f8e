/*
 * Shows the test series of one exam as a list and opens the package screen for the tapped one.
 * getIntent carries the exam id and title, and onCreate uses the title to build the title bar.
 * onResume asks the paid server for the exam's packages with "get-packages". Each row shows either
 * the price or the purchased state. The list is fetched on each resume, so coming back to this
 * screen shows a fresh purchased state.
 */
package gk.mokerlib.paid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;

import java.util.List;

import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.Package;
import gk.mokerlib.paid.network.PaidNetwork;

/**
 * The test series of an exam, with their price or that the user has them; a tap opens one.
 */
public class PaidPackageListActivity extends PaidBaseActivity {

    /**
     * Callers should use this builder so the extra keys match the ones onCreate and onResume read.
     */
    public static Intent getIntent(Context context, int examId, String examTitle) {
        return new Intent(context, PaidPackageListActivity.class).putExtra("exam_id", examId).putExtra("Title", examTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later steps call methods on sdk, so without it the screen skips all set-up.
        if (sdk == null) {
            return;
        }
        setContentView(R.layout.paid_list);
        String examTitle = getIntent().getStringExtra("Title");
        // A missing title falls back to the plain string; title "SSC CGL" gives "SSC CGL - "
        // followed by the paid_packages text.
        setTitleBar(examTitle != null ? examTitle + " - " + getString(R.string.paid_packages) : getString(R.string.paid_packages));
        showAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sdk == null) {
            return;
        }
        showProgress(true);
        // A missing exam_id extra is sent as "0".
        PaidNetwork.get(this, "get-packages", PaidNetwork.params("exam_id", String.valueOf(getIntent().getIntExtra("exam_id", 0))),
                new TypeToken<List<Package>>() {
                }, new Response.Callback<List<Package>>() {
                    @Override
                    public void onSuccess(List<Package> list) {
                        showList(list, R.layout.paid_item_row, (view, item, position) -> {
                            // A bought series shows the paid_purchased text; an unbought series
                            // priced 499 shows "₹499".
                            String state = item.isPurchased() ? getString(R.string.paid_purchased) : "₹" + item.getPrice();
                            // A series with 20 tests gives "20 tests | ₹499", then an HTML line
                            // break tag, then the short description.
                            bindRow(view, item.getTitle(), item.getNoOfTests() + " tests | " + state + "<br>" + item.getShortDescription());
                            view.setOnClickListener(v -> sdk.openPackageActivityWithData(PaidPackageListActivity.this, null, item));
                        });
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showError(e);
                    }
                });
    }
}
