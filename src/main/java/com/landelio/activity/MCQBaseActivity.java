/*
 * Shared base for the library's list screens. A subclass sets a layout holding the mcq_list_*
 * views, calls showProgress(true) while it loads, then calls showList when data arrives; showList
 * hides the progress view and shows the empty view only for an empty list. setTitleBar adds an up
 * arrow, and pressing it finishes the activity in onOptionsItemSelected. getCategoryPropertyExtra
 * reads the screen's category from the intent.
 */
package com.landelio.activity;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.R;
import com.landelio.adapter.MCQListAdapter;
import com.landelio.bean.MCQCategoryProperty;

import java.util.List;

/**
 * What the library's screens share: the title with a back arrow and the list layout (mcq_list).
 */
public abstract class MCQBaseActivity extends AppCompatActivity {

    protected void setTitleBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            // The arrow raises android.R.id.home, which onOptionsItemSelected below turns into
            // finish().
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The "cat_property" extra; a screen opened with only "cat_id" (and "Title") gets a property
     * made from those. Null when neither is there.
     */
    protected MCQCategoryProperty getCategoryPropertyExtra() {
        MCQCategoryProperty property = (MCQCategoryProperty) getIntent().getSerializableExtra("cat_property");
        // A cat_id of 0 counts as absent, because 0 is also the default getIntExtra returns; a
        // screen opened with cat_id 0 and no cat_property gets null.
        if (property == null && getIntent().getIntExtra("cat_id", 0) != 0) {
            property = new MCQCategoryProperty().setCatId(getIntent().getIntExtra("cat_id", 0))
                    .setTitle(getIntent().getStringExtra("Title"))
                    .setSeeAnswer(getIntent().getBooleanExtra("web_view", false));
        }
        return property;
    }

    /**
     * Sets a new layout manager and adapter on each call, replacing any earlier ones, so calling
     * it again redraws the whole list.
     */
    protected <T> void showList(List<T> list, int layoutId, MCQListAdapter.Binder<T> binder) {
        showProgress(false);
        RecyclerView recyclerView = findViewById(R.id.mcq_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MCQListAdapter<>(list, layoutId, binder));
        // The empty view depends only on the size of the list given here.
        findViewById(R.id.mcq_list_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected void showProgress(boolean isShow) {
        findViewById(R.id.mcq_list_progress).setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            // Hiding the empty view while loading keeps an earlier empty result from showing
            // behind the progress view.
            findViewById(R.id.mcq_list_empty).setVisibility(View.GONE);
        }
    }

    /**
     * Each call replaces the header text and makes it visible; nothing in this class hides it
     * again.
     */
    protected void showHeader(String text) {
        TextView header = findViewById(R.id.mcq_list_header);
        header.setText(text);
        header.setVisibility(View.VISIBLE);
    }
}
