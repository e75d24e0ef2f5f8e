/*
 * Shows a menu of study modes for one category and opens the screen each mode needs. The category
 * comes either as a CategoryProperty extra or, without it, as a "position" index into the
 * main_mocks_juggad string array. onCreate must run its steps in order: initDataFromArg sets
 * position, title and categoryProperty; initDataObjects uses them to look up catId in the
 * MOCK_CAT_ID array and may forward at once; initView wires the buttons and posts the play-option
 * fragment. Clicks change the shared categoryProperty (id, host, subCat) before passing it on in
 * intents. The speed test downloads questions first and then opens the mock test.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.config.statistics.BaseStatsAdsActivity;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.fragment.MCQPlayOptionFragment;
import com.landelio.listeners.MCQTest;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.model.OtherPropertyEntity;
import gk.gkcurrentaffairs.model.OtherPropertyModel;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.HashMap;

public class NotesMCQActivity extends BaseStatsAdsActivity implements View.OnClickListener {


    /**
     * Called from the download callback in handleMCQ; it hands the downloaded data to
     * openMCQActivity, which starts the mock test and closes this screen.
     */
    static void openMcqTest(final NotesMCQActivity mcqActivity, String dataHost) {
        mcqActivity.openMCQActivity(dataHost);
    }

    /**
     * Used by the posted runnable in attachPlayFragment to build the fragment's arguments.
     */
    static Bundle playBundleOf(final NotesMCQActivity activity) {
        return activity.getPlayBundle();
    }


    /**
     * True unless catId equals 6; it selects which host name goes into HOST.
     */
    private boolean isServerOne;

    private CategoryProperty categoryProperty;
    /**
     * Subtracted from position before every id-array lookup. It is 6 on the unstructured path and
     * 0 when a CategoryProperty was passed, so an unstructured position of 8 reads array index 2.
     */
    private int positionMargin = 6;
    private String HOST;


    /**
     * Mock category id for this screen. It is used for the play level label, the speed-test query
     * and the mock header.
     */
    private int catId;
    private int idFirst;
    private int idSec;
    private int position;
    private String title;
    private OtherPropertyModel otherProperty;

    /**
     * Whole MOCK_CAT_ID array. An id equal to its element 1 switches the category host to
     * "translater_host" in several branches.
     */
    private int[] mockCategoryIds;
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_mcq);
        // initDataObjects reads position, title and categoryProperty, so initDataFromArg has to
        // run first.
        initDataFromArg();
        initDataObjects();
        initView();
        SupportUtil.initAds(findViewById(R.id.root_layout), this, 0);
    }

    private void initDataFromArg() {
        // Takes the structured path when a category object was passed. Otherwise position and
        // title come from the string array.
        if (getIntent().getSerializableExtra("cat_property") != null) {
            categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
            if (categoryProperty != null) {
                otherProperty = categoryProperty.getOtherProperties();
            }
            addStatistics(getStatisticsLevel(categoryProperty.getId(), categoryProperty.getTitle()));
            initObjects();
        } else {
            initDataForUnStructure();
        }
    }

    private void initDataForUnStructure() {
        // The default of 6 equals the unstructured margin, so a missing extra resolves to array
        // index 0.
        position = getIntent().getIntExtra("position", 6);
        title = getResources().getStringArray(R.array.main_mocks_juggad)[position];
        AppApplication.getInstance().getAppAnalytics().setContentEvent(title);
    }

    private void initObjects() {
        position = categoryProperty.getPosition();
        title = categoryProperty.getTitle();
    }

    /**
     * Sets the margin, then fills the action bar and the ids. When the intent has "Category" set
     * to true, it also launches the next screen immediately.
     */
    private void initDataObjects() {
        if (categoryProperty != null) {
            positionMargin = 0;
        } else {
            positionMargin = 6;
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);

        // The index position - positionMargin must fall inside the MOCK_CAT_ID array. Every other
        // id lookup in this class uses the same index.
        catId = SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID")[position - positionMargin];
        isServerOne = catId != 6;
        HOST = (isServerOne) ? "gk_main_host" : "translater_host";

        mockCategoryIds = SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID");

        // Forwarding case: the local catId hides the field. When the incoming cat_id matches the
        // mock id for this position, the mock category screen opens; otherwise the notes category
        // screen opens with the NOTES_CAT_ID entry. In both cases _Click_Article is passed along
        // as idCat.
        if (getIntent().getBooleanExtra("Category", false)) {
            int idCat = getIntent().getIntExtra("_Click_Article", 0);
            int catId = getIntent().getIntExtra("cat_id", 0);

            if ((SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID"))[position - positionMargin] == catId) {
                callNextAct(SupportUtil.getMockCategoryActivityClass(this),
                        ((SettingPreference.getIds(AppApplication.getInstance(), "MOCK_CAT_ID"))[position - positionMargin]), true, idCat);
            } else {
                callNextAct(SupportUtil.getCategoryActivityClass(this),
                        ((SettingPreference.getIds(AppApplication.getInstance(), "NOTES_CAT_ID"))[position - positionMargin]), true, idCat);
            }
        }
    }


    private void initView() {
        findViewById(R.id.training_mode).setOnClickListener(this);
        findViewById(R.id.concept_view).setOnClickListener(this);
        findViewById(R.id.challenge_mode).setOnClickListener(this);
        findViewById(R.id.normal_test).setOnClickListener(this);
        findViewById(R.id.speed_test).setOnClickListener(this);
        // Runs last, after the click listeners are set, because the fragment is only posted here
        // and added later.
        attachPlayFragment();
    }

    /**
     * Posted to the main looper so the fragment is added after onCreate finishes. The fragment's
     * arguments need categoryProperty, so the unstructured path, where it is null, gets none.
     */
    private void attachPlayFragment() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (categoryProperty == null) return;
                Fragment fragment = new MCQPlayOptionFragment();
                fragment.setArguments(playBundleOf(NotesMCQActivity.this));
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.fragment_play_option, fragment);
                ft.commit();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // On the unstructured path categoryProperty is null, so no button does anything. Each
        // branch changes the one shared categoryProperty, and a host set to "translater_host" is
        // never reset, so it carries over to later clicks.
        if (categoryProperty != null) {
            switch (v.getId()) {
                // Sends "Challenge" as the title and false as data to MCQIntermediateActivity.
                case R.id.normal_test:
                    idFirst = mockCategoryIds[position - positionMargin];
                    categoryProperty.setId(idFirst);
                    if (categoryProperty.getId() == (mockCategoryIds[1])) {
                        categoryProperty.setHost("translater_host");
                    }
                    callNextAct(false, "Challenge", idFirst);
                    break;
                case R.id.concept_view:
                    // Uses the first entry of otherProperty's list when one exists. In that case
                    // idFirst becomes 0 and that 0 is sent as cat_id.
                    if (otherProperty != null && otherProperty.getList() != null
                            && (otherProperty.getList().size() > 0)) {
                        categoryProperty.setId(otherProperty.getList().get(0).getId());
                        categoryProperty.setSubCat(otherProperty.getList().get(0).isSubCat());
                        categoryProperty.setType(otherProperty.getList().get(0).getItemType());
                        categoryProperty.setHost(otherProperty.getList().get(0).getHost());
                        idFirst = 0;
                    } else {
                        idFirst = (SettingPreference.getIds(AppApplication.getInstance(), "NOTES_CAT_ID"))
                                [position - positionMargin];
                        categoryProperty.setId(idFirst);
                        // subCat is cleared unless the id equals NOTES_CAT_ID element 0, which
                        // keeps its existing flag.
                        if (categoryProperty.getId() != (SettingPreference.getIds(AppApplication.getInstance(), "NOTES_CAT_ID"))[0]) {
                            categoryProperty.setSubCat(false);
                        }
                    }
                    callNextAct(SupportUtil.getCategoryActivityClass(this), idFirst, false, 0);
                    break;
                case R.id.training_mode:
                    idFirst = mockCategoryIds[position - positionMargin];
                    Class clazz = SupportUtil.getMockCategoryActivityClass(this);
                    categoryProperty.setId(idFirst);
                    // Training always opens the mock category screen with subCat forced to true.
                    categoryProperty.setSubCat(true);
                    if (categoryProperty.getId() == (mockCategoryIds[1])) {
                        categoryProperty.setHost("translater_host");
                    }
                    callNextAct(clazz, idFirst, false, 0);
                    break;
                case R.id.speed_test:
                    idFirst = mockCategoryIds[position - positionMargin];
                    categoryProperty.setId(idFirst);
                    if (categoryProperty.getId() == (mockCategoryIds[1])) {
                        categoryProperty.setHost("translater_host");
                    }
                    // Unlike the other modes, no intent is sent here; handleMCQ downloads the
                    // questions first.
                    handleMCQ();
                    break;
                case R.id.challenge_mode:
                    idFirst = mockCategoryIds[position - positionMargin];
                    categoryProperty.setId(idFirst);
                    if (categoryProperty.getId() == (mockCategoryIds[1])) {
                        categoryProperty.setHost("translater_host");
                    }
                    // Sends "Training" as the title and true as data to the intermediate screen.
                    callNextAct(true, "Training", idFirst);
                    break;
            }
        }
    }

    private void callNextAct(boolean data, String title, int idFirst) {
        Intent intent = new Intent(this, MCQIntermediateActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("cat_id", idFirst);
        intent.putExtra("cat_property", categoryProperty);
        intent.putExtra("Title", title);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * Sets the "data" flag from index = position - positionMargin: false when the index is above
     * 3, true for the mock category class, and otherwise true only at index 0. For example, index
     * 2 with the notes category class gives false. The structured branch tests the raw position,
     * which is equal to the index because the margin is 0 there.
     */
    private void callNextAct(Class clazz, int idSec, boolean category, int idCat) {
        Intent intent = new Intent(NotesMCQActivity.this, clazz);
        intent.putExtra("cat_property", categoryProperty);
        intent.putExtra("Title", title);
        intent.putExtra("position", position);
        intent.putExtra("web_view", true);
        if (categoryProperty == null) {
            if ((position - positionMargin) > 3) {
                intent.putExtra("data", false);
            } else {
                if (clazz == SupportUtil.getMockCategoryActivityClass(this)) {
                    intent.putExtra("data", true);
                } else {
                    intent.putExtra("data", (position - positionMargin) == 0);
                }
            }
        } else if (categoryProperty != null) {
            if (position > 3) {
                intent.putExtra("data", false);
            } else {
                if (clazz == SupportUtil.getMockCategoryActivityClass(this)) {
                    intent.putExtra("data", true);
                } else {
                    intent.putExtra("data", (position - positionMargin) == 0);
                }
            }
        }
        intent.putExtra("cat_id", idSec);
        intent.putExtra("Category", category);
        intent.putExtra("_Click_Article", idCat);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cat_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_share) {
            SupportUtil.share("", this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Finishes after launching, so going back from the test skips this menu.
     */
    private void openMCQActivity(String dataHost) {
        AppApplication.getInstance().openMockTest(categoryProperty, catId, dataHost, getMockHomeBean(), false, true);
        finish();
    }

    @Override
    protected void onStart() {
        // This runs on every start, so the level label is read again when the user comes back from
        // another screen.
        super.onStart();
        ((TextView) findViewById(R.id.current_level)).setText("Current level : " + AppPreferences.getPlayLevel(this, catId));
    }

    /**
     * Header for the speed test: no timer, no negative marking, 1 mark per question, answers
     * visible, titled and identified by this screen's category.
     */
    private MCQMockHomeBean getMockHomeBean() {
        MCQMockHomeBean mockTestHeader = new MCQMockHomeBean();
        mockTestHeader.setNegativeMarking(0.0);
        mockTestHeader.setTestMarks(0.0);
        mockTestHeader.setSeeAnswer(true);
        mockTestHeader.setTestTime(0);
        mockTestHeader.setQuestMarks(1);
        mockTestHeader.setTitle(title);
        mockTestHeader.setId(catId);
        return mockTestHeader;
    }

    private void handleMCQ() {
        // Filters on the DbHelper cat-id column equal to catId, for example "<column>=12" when
        // catId is 12.
        query = DbHelper.COLUMN_CAT_ID + "=" + catId;
        SupportUtil.downloadNormalMcqQue20(categoryProperty.getHost(),catId, query, new MCQTest.DownloadWithQuery() {
            @Override
            public void openMCQ(boolean isData, String data) {
                // The test opens only when the download reports data; otherwise the callback does
                // nothing.
                if (isData) {
                    openMcqTest(NotesMCQActivity.this, data);
                }
            }
        });
    }

    /**
     * Requires a non-null categoryProperty, which attachPlayFragment checks before calling. The
     * settings go onto the object returned by getClone.
     */
    private Bundle getPlayBundle() {
        MCQCategoryProperty  categoryProperty=this.categoryProperty.getClone();
        // With at least two entries in otherProperty's list, the second entry supplies host, type,
        // subCat and catId; otherwise the mock id for this position is used.
        if (otherProperty != null && otherProperty.getList() != null && otherProperty.getList().size() > 1) {
            categoryProperty.setImageRes(getMenuImages()).
                    setTitleRes(getMenuTitles()).setHost(otherProperty.getList().get(1).getHost()).setType(otherProperty.getList().get(1).getItemType()).setSubCat(otherProperty.getList().get(1).isSubCat()).
                    setUseImageResId(true).setSeeAnswer(false).setCatId(otherProperty.getList().get(1).getId());
        }else {
            int newCatId=mockCategoryIds[position - positionMargin];
          if(newCatId ==mockCategoryIds[1])
              categoryProperty.setHost("translater_host");
            categoryProperty.setImageRes(getMenuImages()).
                    setTitleRes(getMenuTitles()).setUseImageResId(true).setSeeAnswer(false)
                    .setCatId(newCatId);
        }
        Bundle bundle=new Bundle();
        bundle.putSerializable("cat_property",categoryProperty);
        return bundle;

    }

    /**
     * Key 6 maps to six drawables whose order matches the six titles in getMenuTitles.
     */
    private HashMap<Integer, int[]> getMenuImages() {
        HashMap<Integer, int[]> menuImages = new HashMap<>();
        menuImages.put(6, new int[]{R.drawable.d_train, R.drawable.d_cs, R.drawable.d_niche, R.drawable.d_pr, R.drawable.d_ch, R.drawable.speed_test});
        return menuImages;
    }

    /**
     * Same key as getMenuImages; each title pairs with the image at the same index.
     */
    private HashMap<Integer, String[]> getMenuTitles() {
        HashMap<Integer, String[]> menuTitles = new HashMap<>();
        menuTitles.put(6, new String[]{"Practice Mode", "Training Mode", "Challenge Mode", "Play Game", "Play By Category", "Speed Test"});
        return menuTitles;
    }
}
