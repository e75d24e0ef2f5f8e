/*
 * Shows a menu of play modes for one category and launches the screen matching the tapped option.
 * The category comes from the "cat_property" argument, and every launch intent carries it onward.
 * onCreateView reads the arguments before it wires the views, and onStart rereads the stored play
 * level on each start. The Play option downloads random questions, builds a mock-test description
 * whose time depends on that level, hands it to MCQSdk, and then finishes the host activity.
 */
package com.landelio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.landelio.MCQSdk;
import com.landelio.AppResources;
import com.landelio.activity.play.MCQIntermediateActivity;
import com.landelio.activity.play.MCQSelectCategoryActivity;
import com.landelio.activity.play.MCQSpeedTestActivity;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.util.MCQClassUtil;
import com.landelio.util.MCQPreferences;
import com.landelio.util.MCQTemplate;
import com.landelio.util.MCQUtil;
import com.landelio.util.PlayData;

import java.util.List;

public class MCQPlayOptionFragment extends Fragment implements View.OnClickListener {

    private View view;
    private MCQCategoryProperty categoryProperty;
    private Activity activity;
    /**
     * catId is copied from the category property; level stays 1 until onStart loads the stored
     * value for catId.
     */
    private int catId, level = 1;
    /**
     * query holds the "cat_id=<id>" filter that handleMCQ builds, which is passed to the download
     * and to the opened test.
     */
    private String title,query;
    private View mainLayout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(MCQTemplate.get().getFragmentPlayOption(), container,false);
        // The activity is captured before the arguments are read, because invalidProperty shows
        // its toast through it and finishes it.
        activity = getActivity();
        initDataFromArg();
        // initView runs after the arguments are read, because its label and icon overrides read
        // categoryProperty.
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        TextView tvGame = view.findViewById(AppResources.id.play_game);
        // The level is reread on every start, so a value stored while another screen was in front
        // appears on return; getMockHomeBean later uses the same field to pick the test time.
        level = MCQPreferences.getPlayLevel(activity, catId);
        tvGame.setText("Current level : " + level);
    }

    private void initDataFromArg() {
        if (getArguments() != null && getArguments().getSerializable("cat_property") != null) {
            this.categoryProperty = (MCQCategoryProperty) getArguments().getSerializable("cat_property");
            if (categoryProperty != null) {
                // The property is marked as a sub category here, so every intent sent from this
                // screen carries that flag.
                categoryProperty.setSubCat(true);
                initObjects();
            } else {
                // A missing or wrong-typed argument leaves the fields unset; the toast is shown
                // and the host activity is finished.
                invalidProperty();
            }
        } else {
            invalidProperty();
        }
    }

    private void initObjects() {
        catId = categoryProperty.getCatId();
        title = categoryProperty.getTitle();
    }

    private void initView() {
        mainLayout = view.findViewById(AppResources.id.layout_main);
        view.findViewById(AppResources.id.ll_study).setOnClickListener(this);
        view.findViewById(AppResources.id.ll_play_by_cat).setOnClickListener(this);
        view.findViewById(AppResources.id.ll_training).setOnClickListener(this);
        view.findViewById(AppResources.id.ll_challenge).setOnClickListener(this);
        view.findViewById(AppResources.id.ll_play).setOnClickListener(this);
        view.findViewById(AppResources.id.ll_speed_test).setOnClickListener(this);

        // When get(6) of the property's image or title collection holds an array, the matching
        // updateViews overload copies it onto the tagged option views.
        if(categoryProperty != null && categoryProperty.getImageRes()!=null && categoryProperty.getImageRes().get(6) != null){
            updateViews((int[]) categoryProperty.getImageRes().get(6));
        }
        if(categoryProperty != null && categoryProperty.getTitleRes()!=null && categoryProperty.getTitleRes().get(6) != null){
            updateViews((String[]) categoryProperty.getTitleRes().get(6));
        }
    }

    private void invalidProperty() {
        MCQUtil.showToastCentre(activity, "Invalid category property");
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored when no valid property was read, since every target screen needs it.
        if (categoryProperty != null) {
            if (view.getId() == AppResources.id.ll_play_by_cat) {
                openCategory("Play By Category",true);
            } else if (view.getId() == AppResources.id.ll_study) {
                callNextAct(MCQClassUtil.getMockCategoryActivityClass(activity));
            } else if (view.getId() == AppResources.id.ll_training) {
                // Training and Challenge open the same intermediate screen and differ only in the
                // boolean "data" extra and the title.
                callNextAct(true, "Training", categoryProperty.getCatId());
            } else if (view.getId() == AppResources.id.ll_challenge) {
                callNextAct(false, "Challenge", categoryProperty.getCatId());
            } else if (view.getId() == AppResources.id.ll_play) {
                handleMCQ();
            } else if (view.getId() == AppResources.id.ll_speed_test) {
                openCategory("Speed Test", false);
            }
        }
    }

    private void callNextAct(Class cls) {
        Intent in = new Intent(activity, cls);
        in.putExtra("cat_property", categoryProperty);
        startActivity(in);
    }

    private void callNextAct(boolean state, String title, int id) {
        Intent in = new Intent(activity, MCQIntermediateActivity.class);
        in.putExtra("data", state);
        in.putExtra("cat_id", id);
        in.putExtra("cat_property", categoryProperty);
        in.putExtra("Title", title);
        startActivity(in);
    }

    private void openCategory(String title, boolean isCategory) {
        Intent intent;
        if (isCategory) {
            intent = new Intent(activity, MCQSelectCategoryActivity.class);
        }else {
            intent = new Intent(activity, MCQSpeedTestActivity.class);
        }
        // Play By Category and Speed Test both send is_play true and is_multiple false, and differ
        // only in the target activity and the title.
        intent.putExtra("cat_id", catId);
        intent.putExtra("is_multiple", false);
        intent.putExtra("is_play", true);
        intent.putExtra("cat_property", categoryProperty);
        intent.putExtra("Title", title);
        startActivity(intent);
    }

    private void handleMCQ() {
        // For example, catId 12 gives "cat_id=12".
        query = "cat_id=" + catId;
        // The download flag is true only when the host equals "gk_main_host", ignoring case; a
        // null host gives false.
        boolean isDownload = categoryProperty.getHost() != null && categoryProperty.getHost().equalsIgnoreCase("gk_main_host");
        MCQSdk.getInstance().getMcqTestHandler(activity).downloadRandomMcqQue(categoryProperty.getHost(), isDownload, catId + "", query, 20,
                new MCQCallback.OnDownload() {
                    @Override
                    public void onDownload(List<MCQBaseMockTestBean> list, MCQResultDataBean resultDataBean) {
                        // A null list opens nothing; only a non-null list starts the test with
                        // those questions.
                        if (list != null) {
                            openMCQActivity(list, query);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (activity!=null) {
                            MCQUtil.showToastCentre(activity, e.getMessage());
                        }
                    }

                    @Override
                    public void openMCQ(boolean b, String query) {
                        if (b) {
                            openMCQActivity(null, query);
                        }
                    }
                });
    }

    private void openMCQActivity(List<MCQBaseMockTestBean> list, String query) {
        // The list is stored in PlayData before the test opens; it is null when the test is opened
        // through openMCQ.
        PlayData.setList(list);
        MCQCategoryProperty property = MCQUtil.getCatProperty(categoryProperty, catId, query);
        // With no list at hand, the mock bean is flagged to fetch questions from cache, so list ==
        // null yields true.
        MCQMockHomeBean mockHomeBean = getMockHomeBean(list == null);
        MCQSdk.getInstance().openMockTest(activity, mockHomeBean, property, false, true);
        if (activity != null) {
            // Finishing the host activity keeps Back from returning to this menu after the test.
            activity.finish();
        }
    }

    private MCQMockHomeBean getMockHomeBean(boolean fetch) {
        MCQMockHomeBean mockHomeBean = new MCQMockHomeBean();
        // Each question is worth 1 mark, with no negative marking and answers visible.
        mockHomeBean.setNegativeMarking(0.0);
        mockHomeBean.setTestMarks(0.0);
        mockHomeBean.setSeeAnswer(true);
        // The test time comes from the level that onStart read for this category.
        int time = MCQUtil.getTimeForPlayLevel(level);
        mockHomeBean.setTestTime(time);
        mockHomeBean.setQuestMarks(1.0);
        mockHomeBean.setTitle(title);
        mockHomeBean.setId(catId);
        mockHomeBean.setFetchFromCache(fetch);
        return mockHomeBean;
    }

    private void updateViews(String[] list) {
        if (list == null || mainLayout == null) {
            return;
        }
        // The index starts at 1 so that array element i-1 lands on tag suffix i; a three-item
        // array fills tv_play_option_1 through tv_play_option_3.
        for (int i = 1; i <= list.length; i++) {
            String s = list[i-1];
            TextView textView = mainLayout.findViewWithTag("tv_play_option_"+i);
            textView.setText(s);
        }
    }

    private void updateViews(int[] list) {
        if (list == null || mainLayout == null) {
            return;
        }
        for (int i = 1; i <= list.length; i++) {
            int s = list[i-1];
            ImageView img = mainLayout.findViewWithTag("iv_play_option_"+i);
            img.setImageResource(s);
        }
    }
}
