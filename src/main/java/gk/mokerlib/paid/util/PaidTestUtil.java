package gk.mokerlib.paid.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.util.MCQUtil;
import com.landelio.util.PlayData;
import com.landelio.util.database.BaseDbHelper;

import java.util.List;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;
import gk.mokerlib.paid.model.PaidTest;
import gk.mokerlib.paid.network.PaidNetwork;

/**
 * A test row of the paid screens, and opening a test in the MCQ library's test screen. A free
 * test is downloaded through the MCQ library (and kept in its database); a test of a bought test
 * series comes from the paid server for this user only and is handed over in memory. A locked
 * test does not open: its button unlocks it instead (opens or buys its test series).
 */
public class PaidTestUtil {

    /**
     * Inflated without attaching, so the row takes the parent's layout params and is bound before
     * it is added.
     */
    public static void addTestRow(Activity activity, ViewGroup parent, PaidTest test, String categoryTitle, View.OnClickListener unlock) {
        View row = LayoutInflater.from(activity).inflate(R.layout.paid_item_test, parent, false);
        bindTestRow(activity, row, test, categoryTitle, unlock);
        parent.addView(row);
    }

    /**
     * A row of paid_item_test: free, bought or locked, with a button that starts or unlocks it.
     */
    public static void bindTestRow(Activity activity, View row, PaidTest test, String categoryTitle, View.OnClickListener unlock) {
        ((TextView) row.findViewById(R.id.paid_test_title)).setText(test.getTitle());
        // A time of 0 or less means no limit; 30 gives "30 min".
        String time = test.getTestTime() > 0 ? test.getTestTime() + " min" : "No time limit";
        ((TextView) row.findViewById(R.id.paid_test_info)).setText(test.getQuestionCount() + " Questions | " + time);
        TextView status = row.findViewById(R.id.paid_test_status);
        // Package 0 shows free even when locked; the colour still follows the locked flag.
        status.setText(test.getPackageId() == 0 ? R.string.paid_free : test.isLocked() ? R.string.paid_locked : R.string.paid_purchased);
        status.setTextColor(activity.getResources().getColor(test.isLocked() ? R.color.paid_locked : R.color.paid_open));
        Button start = row.findViewById(R.id.paid_test_start);
        start.setText(test.isLocked() ? R.string.paid_unlock : R.string.paid_start);
        // Locked rows hand the click to unlock; a null unlock leaves the button doing nothing.
        start.setOnClickListener(test.isLocked() ? unlock : v -> openTest(activity, test, categoryTitle));
    }

    public static void openTest(Activity activity, PaidTest test, String categoryTitle) {
        // Covers callers that open a test without its row.
        if (test.isLocked()) {
            BaseUtil.showToastCentre(activity, "This test is locked.");
            return;
        }
        int catId = test.getCatId();
        // Selects this test in this category of the MCQ database; category 3 and test 12 give
        // "<cat column>=3 AND <test column>=12".
        String query = BaseDbHelper.MCQ_COLUMN_CAT_ID + "=" + catId + " AND " + BaseDbHelper.MCQ_COLUMN_MOCK_TEST_ID + "=" + test.getId();
        MCQCategoryProperty property = MCQUtil.getCatProperty(new MCQCategoryProperty().setTitle(categoryTitle).setHost(PaidNetwork.HOST), catId, query);
        // Ads only when the app gave the sdk an ads SDK.
        boolean includeAd = MockerPaidSdk.getInstance().getAdsSDK() != null;
        if (test.getPackageId() == 0) {
            // Free tests are fetched or found through the MCQ library's own handler and database.
            // On failure nothing opens and no message shows.
            MCQSdk.getInstance().getMcqTestHandler(activity).handleNormalMCQ(test.getId(), catId, query, 0, activity, PaidNetwork.HOST, success -> {
                if (success) {
                    // The test screen then reads the questions from the library's database.
                    test.setFetchFromCache(true);
                    MCQSdk.getInstance().openMockTest(activity, test, property, includeAd);
                }
            });
            return;
        }
        BaseUtil.showDialog(activity, "Downloading...", false);
        PaidNetwork.get(activity, "get-test-questions", PaidNetwork.params("test_id", String.valueOf(test.getId())),
                new TypeToken<List<MCQBaseMockTestBean>>() {
                }, new Response.Callback<List<MCQBaseMockTestBean>>() {
                    @Override
                    public void onSuccess(List<MCQBaseMockTestBean> list) {
                        BaseUtil.hideDialog();
                        // Questions go over in memory. The list and the cache flag must be set
                        // before openMockTest, or the test screen looks in the database instead.
                        PlayData.setList(list);
                        test.setFetchFromCache(false);
                        MCQSdk.getInstance().openMockTest(activity, test, property, includeAd);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Nothing opens; only the server's message shows.
                        BaseUtil.hideDialog();
                        BaseUtil.showToastCentre(activity, e.getMessage());
                    }
                });
    }
}
