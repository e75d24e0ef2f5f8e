/*
 * Shows a category's tests as swipeable tabs. After checking the property and colouring the tab
 * strip for day or night mode, it fetches the category's sub-categories and turns each one into a
 * tab property. showTabs then backs a ViewPager with one MCQTestListFragment per tab and links the
 * TabLayout to it. If the fetch fails or returns nothing, a single "All" tab stands in, so the
 * pager is never empty.
 */
package com.landelio.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.fragment.MCQTestListFragment;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Mock tests of a category (type 19) grouped in header tabs, one tab per sub-category; a category
 * without sub-categories gets one tab of all its tests.
 */
public class MCQMockHeaderCategoryActivity extends MCQBaseActivity {

    private MCQCategoryProperty categoryProperty;
    /**
     * Filled only by the fetch callback and read by the pager adapter; it must be complete before
     * showTabs builds the adapter, since getCount reads its size.
     */
    private final List<MCQCategoryProperty> tabs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryProperty = getCategoryPropertyExtra();
        if (categoryProperty == null) {
            MCQUtil.showErrorToastAndFinish(this, Logger.getClassPath(getClass(), "onCreate"), Logger.leak("cat_property"));
            return;
        }
        // The layout is set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.mcq_activity_header);
        setTitleBar(TextUtils.isEmpty(categoryProperty.getTitle()) ? getIntent().getStringExtra("Title") : categoryProperty.getTitle());
        TabLayout tabLayout = findViewById(R.id.mcq_header_tabs);
        if (MCQSdk.getInstance().isDayMode()) {
            // Day mode only changes the text colours; night mode also repaints the strip's
            // background. Selected tab text is white in both modes.
            tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.mcq_tab_text), Color.WHITE);
        } else {
            tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mcq_tab_background_night));
            tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.mcq_tab_text_night), Color.WHITE);
        }
        loadTabs();
    }

    private void loadTabs() {
        // This layout has its own progress view, so the base class's showProgress is not used
        // here.
        findViewById(R.id.mcq_header_progress).setVisibility(View.VISIBLE);
        MCQNetworkUtil.getInstance(this).getCategories(categoryProperty.getHost(), categoryProperty.getCatId(), new MCQNetworkListListener<MCQCategoryBean>() {
            @Override
            public void onSuccess(ArrayList<MCQCategoryBean> result) {
                // Each result becomes a property from getClone() of this page's property, with the
                // sub-category id and name set and the sub-category flag cleared, so its fragment
                // lists tests.
                for (MCQCategoryBean item : result) {
                    tabs.add(categoryProperty.getClone().setSubCatId(item.getCategoryId()).setSubCat(false).setTitle(item.getCategoryName()));
                }
                showTabs();
            }

            @Override
            public void onFailure(Exception e) {
                // On failure, tabs stays empty, so showTabs falls back to the single "All" tab.
                showTabs();
            }

            @Override
            public void onDataRefresh(boolean refresh) {
            }
        });
    }

    private void showTabs() {
        findViewById(R.id.mcq_header_progress).setVisibility(View.GONE);
        if (tabs.isEmpty()) {
            // The fallback tab keeps the parent category with sub-category id 0.
            tabs.add(categoryProperty.getClone().setSubCatId(0).setSubCat(false).setTitle("All"));
        }
        ViewPager viewPager = findViewById(R.id.mcq_header_pager);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible tab's fragment. The state
        // adapter may drop off-screen fragments and rebuild them later through getItem from tabs.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return MCQTestListFragment.newInstance(tabs.get(position));
            }

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Tab labels are the sub-category names set in loadTabs, or "All".
                return tabs.get(position).getTitle();
            }
        });
        ((TabLayout) findViewById(R.id.mcq_header_tabs)).setupWithViewPager(viewPager);
    }
}
