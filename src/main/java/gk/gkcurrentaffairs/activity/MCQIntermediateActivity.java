/*
 * Shows three mode buttons for one category and either opens a category picker or downloads
 * questions and starts a timed mock test. onCreate reads the intent extras, binds three
 * title/image pairs, sets the click listeners and fills the slots from the training or challenge
 * arrays chosen by the "data" extra. A click goes to openCategory or to handleMCQ. handleMCQ
 * downloads with the current time field, which the challenge buttons set first, and on success
 * openMCQActivity starts the test and closes this screen.
 */
package gk.gkcurrentaffairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanix.PageAdsAppCompactActivity;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQTest;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;

public class MCQIntermediateActivity extends PageAdsAppCompactActivity implements View
        .OnClickListener {

    /**
     * Both arrays hold three slots, matched by index to the three mode buttons in the layout.
     */
    private ImageView[] imageViews;
    private TextView[] textViews;
    /**
     * Labels are in button order, one to three; setDataInView writes one label per slot, so each
     * array must have the same length as the view arrays, three.
     */
    private String[] trainingMode = {"Individual", "Group", "All"},
            challengeMode = {"Beginner", "Intermediate", "Advanced"};
    /**
     * Image resources in the same order as the labels, so index i of labels and images describes
     * the same button.
     */
    private int[] trainingImg = {R.drawable.image_cat_inter_individual, R.drawable
            .image_cat_inter_group, R.drawable.image_cat_inter_student}, challengeImg = {R.drawable
            .image_cat_adv_beginner, R.drawable.image_cat_adv_intermediate, R.drawable
            .image_cat_adv_advance};

    private boolean isTrainingMode, isServerOne;
    private String title;
    /**
     * time is the test duration in the mock bean and is also sent to the category screen. It
     * starts at 20, and the challenge buttons set it to 20, 15 or 10 before downloading.
     */
    private int catId, position, time = 20;

    private String query = "", HOST;
    private CategoryProperty categoryProperty;

    private void getDataFromArg() {

        categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");

        // With no "data" extra the screen opens in training mode.
        isTrainingMode = getIntent().getBooleanExtra("data", true);
        catId = getIntent().getIntExtra("cat_id", 0);
        position = getIntent().getIntExtra("position", 0);
        title = getIntent().getStringExtra("Title");
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only category id 6 gets the second host name.
        isServerOne = catId != 6;

        HOST = isServerOne ? "gk_main_host" : "translater_host";

        // Where clause limiting the question download to this category.
        query = DbHelper.COLUMN_CAT_ID + "=" + catId;
    }

    /**
     * Fixed test settings: no negative marking, one mark per question, answers can be seen,
     * duration taken from time. Example: the Advanced button sets time to 10, so the test runs
     * with 10.
     */
    private MCQMockHomeBean getMockHomeBean() {
        final MCQMockHomeBean mcqMockHomeBean = new MCQMockHomeBean();
        mcqMockHomeBean.setNegativeMarking(0);
        mcqMockHomeBean.setTestMarks(0);
        mcqMockHomeBean.setSeeAnswer(true);
        mcqMockHomeBean.setTestTime(time);
        mcqMockHomeBean.setQuestMarks(1);
        mcqMockHomeBean.setTitle(title);
        mcqMockHomeBean.setId(catId);
        return mcqMockHomeBean;
    }

    private void handleMCQ() {
        // The host comes from categoryProperty. When status is false nothing happens and the user
        // stays on this screen.
        SupportUtil.downloadNormalMcqQue20(categoryProperty.getHost(), catId, query, new
                MCQTest.DownloadWithQuery() {
                    @Override
                    public void openMCQ(boolean status, String mcqData) {
                        if (status) {
                            openMCQActivity(mcqData);
                        }
                    }
                });
    }

    private void initView() {
        imageViews = new ImageView[3];
        textViews = new TextView[3];

        textViews[0] = (TextView) findViewById(R.id.tvTitleOne);
        textViews[1] = (TextView) findViewById(R.id.tvTitleTwo);
        textViews[2] = (TextView) findViewById(R.id.tvTitleThree);

        imageViews[0] = (ImageView) findViewById(R.id.ivImageOne);
        imageViews[1] = (ImageView) findViewById(R.id.ivImageTwo);
        imageViews[2] = (ImageView) findViewById(R.id.ivImageThree);
    }

    private void openCategory(boolean isGroup, String title) {
        //Intent to navigate user to Category screen to display list of category for selected
        // main category
        Intent catIntent = new Intent(this, SelectCategoryActivity.class);
        //put selected category id in intent to get sub category related to it
        catIntent.putExtra("cat_id", catId);
        //Pass whether group mode is selected
        catIntent.putExtra("data", isGroup);
        //Pass position received in arguments
        catIntent.putExtra("position", position);
        //Pass category property received in arguments
        catIntent.putExtra("cat_property", categoryProperty);
        catIntent.putExtra("Title", title);
        // The duration is sent under the "_Click_Article" key.
        catIntent.putExtra("_Click_Article", time);
        //start category activity
        startActivity(catIntent);
    }

    private void openMCQActivity(String response) {
        AppApplication.getInstance().openMockTest(categoryProperty, catId, response,
                getMockHomeBean(), false);
        // Finishing here means leaving the test does not return to this mode screen.
        finish();
    }

    private void setDataInView() {
        // One flag picks both arrays, which keeps labels and images aligned.
        String[] tmpTitle = isTrainingMode ? trainingMode : challengeMode;
        int[] tmpImages = isTrainingMode ? trainingImg : challengeImg;

        for (int i = 0; i < tmpTitle.length; i++) {
            textViews[i].setText(tmpTitle[i]);
            imageViews[i].setImageResource(tmpImages[i]);
        }
    }

    private void setOnClickOnView() {
        findViewById(R.id.btnModeOne).setOnClickListener(this);
        findViewById(R.id.btnModeTwo).setOnClickListener(this);
        findViewById(R.id.btnModeThree).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // In training mode buttons one and two open the picker as individual and group. Button
        // three downloads directly with time still at 20, since only the challenge branches change
        // it.
        if (id == R.id.btnModeOne) {
            if (isTrainingMode) {
                openCategory(false, trainingMode[0]);
            } else {
                time = 20;
                handleMCQ();
            }
        } else if (id == R.id.btnModeTwo) {
            if (isTrainingMode) {
                openCategory(true, trainingMode[1]);
            } else {
                time = 15;
                handleMCQ();
            }
        } else if (id == R.id.btnModeThree) {
            if (isTrainingMode) {
                handleMCQ();
            } else {
                time = 10;
                handleMCQ();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_intermediate);
        // getDataFromArg must run before setDataInView because it sets isTrainingMode. initView
        // must run before it too, since setDataInView writes into the bound views.
        getDataFromArg();
        initView();
        setOnClickOnView();
        setDataInView();

        SupportUtil.initAds((RelativeLayout) findViewById(R.id.containerBanner), this, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.idShare) {
            // Shares with an empty string as the text.
            SupportUtil.share("", this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
