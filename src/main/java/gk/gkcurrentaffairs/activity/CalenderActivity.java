package gk.gkcurrentaffairs.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.fragment.DatePickerDialog;
import gk.gkcurrentaffairs.fragment.QuizFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The current-affairs quiz by day: hosts the quiz page of today, and of the day picked from the
 * calendar in the menu.
 */
public class CalenderActivity extends PageAdsAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getScreenTitle());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            showQuiz(new Date());
        }
    }

    /**
     * The category's title; a home-screen position (without a category) names it from the
     * home titles.
     */
    private String getScreenTitle() {
        CategoryProperty categoryProperty = (CategoryProperty) getIntent().getSerializableExtra("cat_property");
        if (categoryProperty != null && !TextUtils.isEmpty(categoryProperty.getTitle())) {
            return categoryProperty.getTitle();
        }
        String[] titles = getResources().getStringArray(R.array.bottom_nav_bar);
        int position = getIntent().getIntExtra("position", 2);
        return position >= 0 && position < titles.length ? titles[position] : titles[2];
    }

    private void showQuiz(Date date) {
        String quizDate = new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, QuizFragment.newInstance(quizDate))
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_calender, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_date_picker) {
            DatePickerDialog.newInstance(this, CategoryActivity.DEFAULT_MINIMUM_DATE, new DatePickerDialog.DateSelectListener() {
                @Override
                public void onSelectDateClick(Date date, String format) {
                    showQuiz(date);
                }
            }).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
