/*
 * Drives the screen that offers three modes of one category, either Training or Challenge.
 * onCreate reads the category property and the extras into fields, then labels the three mode
 * views and wires their clicks; if the property is missing it finishes with an error before any
 * view exists. A click either opens MCQSelectCategoryActivity (Training Individual or Group) or
 * goes to handleMCQ. handleMCQ asks the SDK test handler for the category's questions and, on
 * success, builds an MCQMockHomeBean, opens the test and closes this screen. Every click handler
 * relies on the fields set in onCreate.
 */
package com.landelio.activity.play;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.activity.MCQBaseActivity;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.BaseDbHelper;

/**
 * Three modes of a category ("data": true for Training, false for Challenge). Training: pick one
 * category, pick several, or all; Challenge: 20 questions against a timer of 20, 15 or 10 minutes.
 */
public class MCQIntermediateActivity extends MCQBaseActivity {

    /**
     * TRAINING_MODE, CHALLENGE_MODE, CHALLENGE_TIME and the two id arrays are parallel by index:
     * entry i of a mode array labels the views at index i, and CHALLENGE_TIME[i] is the minutes
     * for CHALLENGE_MODE[i] (Intermediate is 15).
     */
    private static final String[] TRAINING_MODE = {"Individual", "Group", "All"};
    private static final String[] CHALLENGE_MODE = {"Beginner", "Intermediate", "Advanced"};
    private static final int[] CHALLENGE_TIME = {20, 15, 10};
    private static final int[] MODE_TITLE_IDS = {R.id.mcq_mode_title_one, R.id.mcq_mode_title_two, R.id.mcq_mode_title_three};
    private static final int[] MODE_IDS = {R.id.mcq_mode_one, R.id.mcq_mode_two, R.id.mcq_mode_three};

    private MCQCategoryProperty categoryProperty;
    private boolean isTrainingMode;
    private int catId;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryProperty = getCategoryPropertyExtra();
        // Returns before setContentView, so nothing below touches views or fields of a finishing
        // screen.
        if (categoryProperty == null) {
            MCQUtil.showErrorToastAndFinish(this, Logger.getClassPath(getClass(), "onCreate"), Logger.leak("cat_property"));
            return;
        }
        setContentView(R.layout.mcq_activity_intermediate);
        // Without the extra the screen defaults to Training.
        isTrainingMode = getIntent().getBooleanExtra("data", true);
        // An explicit "cat_id" extra overrides the id carried by the property.
        catId = getIntent().getIntExtra("cat_id", categoryProperty.getCatId());
        title = getIntent().getStringExtra("Title");
        setTitleBar(title);
        String[] modes = isTrainingMode ? TRAINING_MODE : CHALLENGE_MODE;
        // The loop runs over modes.length (3), which must not exceed the length of MODE_TITLE_IDS
        // and MODE_IDS.
        for (int i = 0; i < modes.length; i++) {
            final int mode = i;
            ((TextView) findViewById(MODE_TITLE_IDS[i])).setText(modes[i]);
            findViewById(MODE_IDS[i]).setOnClickListener(v -> onModeClick(mode));
        }
    }

    private void onModeClick(int mode) {
        // Training modes 0 and 1 lead to category selection; Training mode 2 ("All") and every
        // Challenge mode fall through to handleMCQ.
        if (isTrainingMode && mode < 2) {
            Intent intent = new Intent(this, MCQSelectCategoryActivity.class);
            intent.putExtra("cat_id", catId);
            // Only Group (mode 1) allows ticking several categories.
            intent.putExtra("is_multiple", mode == 1);
            // With is_play false, the selection screen's getTestTime returns 0, so those tests
            // have no limit.
            intent.putExtra("is_play", false);
            intent.putExtra("cat_property", categoryProperty);
            intent.putExtra("Title", TRAINING_MODE[mode]);
            startActivity(intent);
        } else {
            // Training "All" passes 0; Challenge maps the tap to minutes, e.g. Advanced (mode 2)
            // gives CHALLENGE_TIME[2] = 10.
            handleMCQ(isTrainingMode ? 0 : CHALLENGE_TIME[mode]);
        }
    }

    /**
     * 20 questions of the category, then the test with the time (0: no limit).
     */
    private void handleMCQ(int time) {
        String host = MCQNetworkUtil.getHost(categoryProperty.getHost());
        // A single-id filter on the category column, e.g. catId 7 gives the column name followed
        // by "=7".
        String query = BaseDbHelper.MCQ_COLUMN_CAT_ID + "=" + catId;
        // The second argument is true only when the resolved host equals MAIN_HOST, ignoring case.
        MCQSdk.getInstance().getMcqTestHandler(this).handleNormalMcqQue20(host, host.equalsIgnoreCase(MCQNetworkUtil.MAIN_HOST), catId, query,
                (success, queryOrData) -> {
                    // On failure nothing happens, and the user stays on the mode screen.
                    if (success) {
                        MCQMockHomeBean mockBean = new MCQMockHomeBean();
                        mockBean.setNegativeMarking(0);
                        mockBean.setTestMarks(0);
                        mockBean.setSeeAnswer(true);
                        mockBean.setTestTime(time);
                        mockBean.setQuestMarks(1);
                        mockBean.setTitle(title);
                        mockBean.setId(catId);
                        // Unlike MCQSelectCategoryActivity, this path sets no PlayData list; it
                        // marks the test to load from cache.
                        mockBean.setFetchFromCache(true);
                        // The test gets a category property derived from this one, catId and the
                        // handler's returned query or data.
                        MCQSdk.getInstance().openMockTest(this, mockBean, MCQUtil.getCatProperty(categoryProperty, catId, queryOrData), false);
                        // Finishing means that going back from the test skips the mode screen.
                        finish();
                    }
                });
    }
}
