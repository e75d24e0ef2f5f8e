/*
 * Shows the tests of one category, taken from a category property in the intent; without one the
 * screen reports an error and finishes. When the property marks sub-categories, they are fetched
 * from the network into a list. Tapping one opens MCQSubCategoryActivity with a property narrowed
 * to that sub-category. Otherwise a MCQTestListFragment for the property fills the container.
 */
package com.landelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.landelio.R;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.fragment.MCQTestListFragment;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;

import java.util.ArrayList;

/**
 * Mock tests of a category (type 7): its tests, or first its sub-categories when the property says
 * so (a sub-category then opens MCQSubCategoryActivity).
 */
public class MCQMockCategoryActivity extends MCQBaseActivity {

    /**
     * Set once in onCreate; both the sub-category load and openSubCategory build on it.
     */
    private MCQCategoryProperty categoryProperty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryProperty = getCategoryPropertyExtra();
        if (categoryProperty == null) {
            MCQUtil.showErrorToastAndFinish(this, Logger.getClassPath(getClass(), "onCreate"), Logger.leak("cat_property"));
            // The return matters: no content view has been set, so nothing below may run.
            return;
        }
        // The property's own title wins; the raw "Title" extra is used only when that title is
        // empty.
        setTitleBar(TextUtils.isEmpty(categoryProperty.getTitle()) ? getIntent().getStringExtra("Title") : categoryProperty.getTitle());
        if (categoryProperty.isSubCat()) {
            setContentView(R.layout.mcq_list);
            loadSubCategories();
        } else {
            setContentView(R.layout.mcq_activity_container);
            // On re-creation the fragment manager restores the fragment itself; adding it again
            // would stack a second list.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.mcq_container, MCQTestListFragment.newInstance(categoryProperty))
                        .commit();
            }
        }
    }

    private void loadSubCategories() {
        showProgress(true);
        MCQNetworkUtil.getInstance(this).getCategories(categoryProperty.getHost(), categoryProperty.getCatId(), new MCQNetworkListListener<MCQCategoryBean>() {
            @Override
            public void onSuccess(ArrayList<MCQCategoryBean> result) {
                showList(result, R.layout.mcq_item_category, (view, item, position) -> {
                    ((TextView) view.findViewById(R.id.mcq_item_title)).setText(item.getCategoryName());
                    // A zero image id is skipped, since 0 is not a valid resource id.
                    if (item.getCategoryImage() != 0) {
                        ((ImageView) view.findViewById(R.id.mcq_item_image)).setImageResource(item.getCategoryImage());
                    }
                    view.setOnClickListener(v -> openSubCategory(item));
                });
            }

            @Override
            public void onFailure(Exception e) {
                showList(new ArrayList<MCQCategoryBean>(), R.layout.mcq_item_category, (view, item, position) -> {
                });
                MCQUtil.showToastCentre(MCQMockCategoryActivity.this, e.getMessage());
            }

            @Override
            public void onDataRefresh(boolean refresh) {
            }
        });
    }

    private void openSubCategory(MCQCategoryBean item) {
        // setSubCat(false) makes the opened screen, which extends this class, take the test-list
        // branch instead of fetching sub-categories again.
        MCQCategoryProperty property = categoryProperty.getClone().setSubCatId(item.getCategoryId())
                .setSubCat(false)
                .setTitle(item.getCategoryName());
        Intent intent = new Intent(this, MCQSubCategoryActivity.class);
        intent.putExtra("cat_property", property);
        startActivity(intent);
    }
}
