/*
 * Lists the sub-categories of one category and starts a random test from one or several of them.
 * onCreate stores the property and the flags, shows the play button only in multiple mode, and
 * starts loadCategories. After a successful load, categories and selected are parallel lists
 * indexed by row position. A tap either plays that row or toggles its tick, and playSelected
 * gathers the ticked ids. play builds a WHERE fragment and asks the test handler for COUNT random
 * questions; both of its success paths end in openTest, which builds the test head and opens it.
 * getTestTime is overridable, and MCQSpeedTestActivity returns a fixed 5.
 */
package com.landelio.activity.play;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.activity.MCQBaseActivity;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQPreferences;
import com.landelio.util.MCQUtil;
import com.landelio.util.PlayData;
import com.landelio.util.database.BaseDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-categories of "cat_id" to play: a tap plays one, or with "is_multiple" the ticked ones
 * together. 20 random questions; in a play session ("is_play") the time comes from the play level
 * of the category and the score counts for the user's level and rank.
 */
public class MCQSelectCategoryActivity extends MCQBaseActivity {

    /**
     * The number of random questions requested for every test started here.
     */
    private static final int COUNT = 20;

    private MCQCategoryProperty categoryProperty;
    private int catId;
    private boolean isMultiple;
    private boolean isPlay;
    private final List<MCQCategoryBean> categories = new ArrayList<>();
    /**
     * Empty until a load succeeds, so before that playSelected finds no ticks and only shows the
     * toast.
     */
    private boolean[] selected = new boolean[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryProperty = getCategoryPropertyExtra();
        if (categoryProperty == null) {
            MCQUtil.showErrorToastAndFinish(this, Logger.getClassPath(getClass(), "onCreate"), Logger.leak("cat_property"));
            return;
        }
        setContentView(R.layout.mcq_list);
        catId = getIntent().getIntExtra("cat_id", categoryProperty.getCatId());
        isMultiple = getIntent().getBooleanExtra("is_multiple", false);
        isPlay = getIntent().getBooleanExtra("is_play", false);
        setTitleBar(getIntent().getStringExtra("Title"));
        View button = findViewById(R.id.mcq_list_button);
        button.setVisibility(isMultiple ? View.VISIBLE : View.GONE);
        // The listener is set even while the button is hidden; outside multiple mode it cannot be
        // tapped.
        button.setOnClickListener(v -> playSelected());
        loadCategories();
    }

    private void loadCategories() {
        showProgress(true);
        MCQNetworkUtil.getInstance(this).getCategories(categoryProperty.getHost(), catId, new MCQNetworkListListener<MCQCategoryBean>() {
            @Override
            public void onSuccess(ArrayList<MCQCategoryBean> result) {
                // The list is appended to rather than replaced; loadCategories runs once, from
                // onCreate.
                categories.addAll(result);
                // A fresh array with one false entry per loaded row.
                selected = new boolean[categories.size()];
                showList(categories, R.layout.mcq_item_category, (view, item, position) -> {
                    ((TextView) view.findViewById(R.id.mcq_item_title)).setText(item.getCategoryName());
                    if (item.getCategoryImage() != 0) {
                        ((ImageView) view.findViewById(R.id.mcq_item_image)).setImageResource(item.getCategoryImage());
                    }
                    CheckBox checkBox = view.findViewById(R.id.mcq_item_check);
                    checkBox.setVisibility(isMultiple ? View.VISIBLE : View.GONE);
                    // Rows can be rebound, so the tick is restored from the array rather than kept
                    // in the view.
                    checkBox.setChecked(selected[position]);
                    view.setOnClickListener(v -> {
                        if (isMultiple) {
                            // The array is the source of truth, and the checkbox only mirrors it.
                            selected[position] = !selected[position];
                            checkBox.setChecked(selected[position]);
                        } else {
                            // One id with no comma, so play builds an "=" filter.
                            play(item.getCategoryId() + "", item.getCategoryName());
                        }
                    });
                });
            }

            @Override
            public void onFailure(Exception e) {
                // An empty binder still renders whatever categories holds, which is empty if no
                // load has succeeded.
                showList(categories, R.layout.mcq_item_category, (view, item, position) -> {
                });
                MCQUtil.showToastCentre(MCQSelectCategoryActivity.this, e.getMessage());
            }

            @Override
            public void onDataRefresh(boolean refresh) {
            }
        });
    }

    private void playSelected() {
        List<String> ids = new ArrayList<>();
        // The ids keep list order, e.g. rows 0 and 2 ticked with ids 3 and 8 give "3,8".
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                ids.add(String.valueOf(categories.get(i).getCategoryId()));
            }
        }
        if (ids.isEmpty()) {
            MCQUtil.showToastCentre(this, "Select a category");
        } else {
            play(TextUtils.join(",", ids), getIntent().getStringExtra("Title"));
        }
    }

    /**
     * Minutes for the test: the play level's time in a play session, else no limit.
     */
    protected int getTestTime() {
        return isPlay ? MCQUtil.getTimeForPlayLevel(MCQPreferences.getPlayLevel(this, catId)) : 0;
    }

    /**
     * The filter depends on a comma: "3,8" gives the column followed by " IN (3,8)", and "5" gives
     * the column followed by "=5".
     */
    private void play(String catIds, String title) {
        String query = catIds.contains(",") ? BaseDbHelper.MCQ_COLUMN_CAT_ID + " IN (" + catIds + ")" : BaseDbHelper.MCQ_COLUMN_CAT_ID + "=" + catIds;
        String host = MCQNetworkUtil.getHost(categoryProperty.getHost());
        MCQSdk.getInstance().getMcqTestHandler(this).downloadRandomMcqQue(host, host.equalsIgnoreCase(MCQNetworkUtil.MAIN_HOST), catIds, query, COUNT,
                new MCQCallback.OnDownload() {
                    @Override
                    public void onDownload(List<MCQBaseMockTestBean> list, MCQResultDataBean resultDataBean) {
                        // The downloaded list goes to the PlayData holder, and the test is opened
                        // without the cache flag so it uses that list.
                        PlayData.setList(list);
                        openTest(title, query, false);
                    }

                    @Override
                    public void onError(Exception e) {
                        MCQUtil.showToastCentre(MCQSelectCategoryActivity.this, e.getMessage());
                    }

                    @Override
                    public void openMCQ(boolean fetch, String cachedQuery) {
                        // In this path the held list is cleared, and the test loads from cache
                        // using the query the handler supplies.
                        PlayData.setList(null);
                        openTest(title, cachedQuery, true);
                    }
                });
    }

    /**
     * Shared by both download paths. Unlike MCQIntermediateActivity, it does not finish this
     * screen, and it passes isPlay on to the SDK.
     */
    private void openTest(String title, String query, boolean isFetch) {
        MCQMockHomeBean mockBean = new MCQMockHomeBean();
        mockBean.setNegativeMarking(0);
        mockBean.setTestMarks(0);
        mockBean.setSeeAnswer(true);
        // Virtual call: 0 or the play-level minutes here, and 5 in MCQSpeedTestActivity.
        mockBean.setTestTime(getTestTime());
        mockBean.setQuestMarks(1);
        mockBean.setTitle(title);
        mockBean.setId(catId);
        mockBean.setFetchFromCache(isFetch);
        MCQSdk.getInstance().openMockTest(this, mockBean, MCQUtil.getCatProperty(categoryProperty, catId, query), false, isPlay);
    }
}
