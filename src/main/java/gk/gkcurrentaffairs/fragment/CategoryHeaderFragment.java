/*
 * Shows a scrollable strip of date tabs above a ViewPager, with one page per date from the range
 * SupportUtil.getDates builds between today and 180 days earlier. onResume calls loadData once per
 * created view. After a short delay, loadData wires the views and listeners in setDataInTabView
 * and starts addTabLayout, which computes the range through TaskRunner and passes it to
 * setupViewPager, which fills the tabs and adapter through addList. The tab strip and the pager
 * keep each other in sync, and every page selection asks that page's fragment to refresh. The
 * calendar picker, the quiz button and the tabs all index dateRange by position, so it must line
 * up one-to-one with the tabs and pages.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.helper.task.TaskRunner;
import com.landelio.MCQSdk;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.ProgressListener;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public class CategoryHeaderFragment extends Fragment {

    /**
     * Length of the tab range: addTabLayout steps back this many days from the last date to find
     * where the range starts.
     */
    private static final int DEFAULT_DAYS_DIFFERENCE = 180;
    /**
     * Pattern for every range string: year, month abbreviation and day joined by dashes. Parsing
     * with Locale.US keeps the month abbreviations English whatever the device locale is.
     */
    private static final String DEFAULT_DATE_FORMAT = "yyyy-MMM-dd";
    private ViewPagerAdapter adapter;
    /**
     * Date strings in tab and page order. Only addTabLayout's callback sets this, so it stays null
     * until the first range is built, which is why the click handlers check it.
     */
    private List<String> dateRange;
    private TabLayout tabLayout;
    private ShimmerFrameLayout mShimmerViewContainer;
    private int catId = 0, colorBlue, colorText;
    private Activity activity;
    /**
     * Gates loadData so it runs once per created view: onCreateView clears it and onResume sets
     * it.
     */
    private boolean isLoaded = false;


    private ViewPager viewPager;

    private LayoutInflater layoutInflater;
    /**
     * Created lazily on the thread that first calls loadData, which is onResume's thread, and
     * reused for later posts.
     */
    private Handler handler;

    private DbHelper dbHelper;
    private View view;

    /**
     * Falls back to the current time when the string does not match DEFAULT_DATE_FORMAT, so bad
     * input still yields a range that ends now.
     */
    private void addDateRangeInViewPager(String lastDate) {
        DateFormat df = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US);
        Date date;
        try {
            date = df.parse(lastDate);
        } catch (ParseException e) {
            e.printStackTrace();
            date = Calendar.getInstance().getTime();
        }
        addTabLayout(date);
    }

    /**
     * Rebuilds tabs and pages from scratch. Both are cleared first so that tab index, page index
     * and index in dateRange stay equal.
     */
    private void addList(List<String> dateRange) {
        adapter.removePreviousData();
        tabLayout.removeAllTabs();
        Bundle bundle = getArguments();
        boolean isFirst = false;
        for (String date : dateRange) {
            String[] str = getDate(date);
            addTab(tabLayout, str[2], str[1]);
            CategoryHeaderDetailFragment categoryFragment = new CategoryHeaderDetailFragment();
            Bundle newBundle = new Bundle();
            // Each page gets a copy of this fragment's arguments plus its own date and load flag,
            // so the parent's arguments are left unchanged.
            newBundle.putAll(bundle);

            // Only the first page, index 0, is marked is_load true; every later page gets false.
            if (!isFirst) {
                newBundle.putBoolean("is_load", true);
                isFirst = true;
            } else {
                newBundle.putBoolean("is_load", false);
            }

            // Dashes are stripped, so a year-month-day range string becomes its three parts joined
            // with nothing between them.
            newBundle.putString("date", date.replace("-", ""));
            categoryFragment.setArguments(newBundle);
            // Every page gets the same title; the visible tabs are the custom views built by
            // addTab.
            adapter.addFragment(categoryFragment, "Latest");
        }
    }

    /**
     * day is shown in tvTabDay and date in tvTabDate. addList passes the third and second
     * dash-separated parts of the range string.
     */
    private void addTab(TabLayout tabLayout, CharSequence day, CharSequence date) {
        TabLayout.Tab tab = tabLayout.newTab();
        View customTab = getTabView(day, date);
        tab.setCustomView(customTab);
        tabLayout.addTab(tab);
    }

    /**
     * Runs the range computation through TaskRunner. The start is lastDate minus 180 days, and
     * both ends are formatted with DEFAULT_DATE_FORMAT before SupportUtil.getDates expands them
     * into the list.
     */
    private void addTabLayout(final Date lastDate) {
        TaskRunner.getInstance().executeAsync(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                DateFormat df = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(lastDate);
                calendar.add(Calendar.DAY_OF_MONTH, -DEFAULT_DAYS_DIFFERENCE);
                return SupportUtil.getDates(df.format(calendar.getTime()), df.format(lastDate));
            }
        }, new TaskRunner.Callback<List<String>>() {
            @Override
            public void onComplete(List<String> result) {
                // The list is stored before setupViewPager runs, so later clicks and position
                // lookups use the same list the tabs were built from.
                dateRange = result;
                setupViewPager(viewPager, dateRange);
            }
        });
    }

    /**
     * Finds the picked date's index in dateRange. indexOf returns -1 when the string is absent,
     * and then the pager stays where it is, so the picked string must match the range format
     * exactly to be found.
     */
    private void getCalenderSelectedDatePosition(final String selectedDate) {
        TaskRunner.getInstance().executeAsync(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return dateRange.indexOf(selectedDate);
            }
        }, new TaskRunner.Callback<Integer>() {
            @Override
            public void onComplete(final Integer position) {
                if (position >= 0) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
    }

    /**
     * The selected tab index doubles as the dateRange index. With no tab selected the index is -1
     * and get throws, so callers must check first.
     */
    private String getCurrentDate() {
        return dateRange.get(tabLayout.getSelectedTabPosition());
    }

    /**
     * For a range string, the result holds year, month and day at indexes 0, 1 and 2.
     */
    private String[] getDate(String date) {
        return date.split("-");
    }

    /**
     * Fetched from the application on first use and then cached.
     */
    private DbHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = AppApplication.getInstance().getDBObject();
        }
        return dbHelper;
    }

    /**
     * Reformats a DEFAULT_DATE_FORMAT string into yyyyMMdd digits for the quiz lookup. If parsing
     * fails it returns the string "0".
     */
    private String getFormattedCurrentDate(String currentDate) {
        DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        DateFormat inputDateFormat = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US);
        String formattedDate = "0";
        try {
            Date date = inputDateFormat.parse(currentDate);
            formattedDate = df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;

    }

    /**
     * Assumes every tab is as wide as the selected one. With a width of 120 and position 3, it
     * scrolls the strip to 480 pixels and returns 360, the left edge of that tab. The width reads
     * 0 until the view has been measured.
     */
    private int getInitialTabWidth(int selectedTabPosition) {
        int tabWidth = tabLayout.getTabAt(selectedTabPosition).getCustomView().getMeasuredWidth();
        tabLayout.scrollTo(tabWidth * selectedTabPosition + tabWidth, 0);
        return tabWidth * selectedTabPosition;
    }

    /**
     * Inflated without a parent, so the layout root's params are not applied. layoutInflater must
     * be set before this runs, and setDataInTabView sets it before starting the range task.
     */
    private View getTabView(CharSequence day, CharSequence date) {
        View view = layoutInflater.inflate(R.layout.item_custom_tab_view_two, null, false);
        TextView tvDay = view.findViewById(R.id.tvTabDay);
        TextView tvDate = view.findViewById(R.id.tvTabDate);
        tvDay.setText(day);
        tvDate.setText(date);
        return view;
    }

    /**
     * Picks the selected and unselected tab text colours from the SDK's day or night mode. They
     * are read once per view creation.
     */
    private void initObjects() {
        if (MCQSdk.getInstance().isDayMode()) {
            colorBlue = Color.parseColor("#1876FA");
            colorText = Color.parseColor("#828A95");
        } else {
            colorBlue = Color.parseColor("#ffffff");
            colorText = Color.parseColor("#80ffffff");
        }
    }

    /**
     * Delays view wiring by 400 ms. isAdded skips the work if the fragment was detached in the
     * meantime, and any exception is printed rather than thrown.
     */
    private void loadData() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isAdded()) {
                        setDataInTabView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 400);
    }

    /**
     * The listener shows a "Downloading..." dialog while SupportUtil.openQuiz works and hides it
     * when told to.
     */
    private void openQuiz(final String currentDate) {
        String formattedCurrentDate = getFormattedCurrentDate(currentDate);
        SupportUtil.openQuiz(activity, getDbHelper(), formattedCurrentDate, new ProgressListener() {
            @Override
            public void onHideProgress() {
                SupportUtil.hideDialog();
            }

            @Override
            public void onShowProgress() {
                SupportUtil.showDialog("Downloading...", activity);
            }
        });
    }

    /**
     * Runs only when the inflated layout contains the pager; otherwise nothing is wired and no
     * range is built.
     */
    private void setDataInTabView() {

        if (view != null) {
            if (view.findViewById(R.id.viewPager) != null) {
                viewPager = view.findViewById(R.id.viewPager);
                tabLayout = view.findViewById(R.id.tab_layout_category);
                mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
                // The shimmer stays visible until setupViewPager has finished filling the pager.
                startShimmerAnimation();

                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // This check and the one in onTabSelected stop the two listeners from
                        // calling each other in a loop, because each moves the other side only
                        // when the positions differ.
                        if (position != tabLayout.getSelectedTabPosition()) {
                            tabLayout.setScrollPosition(position, 0, true);
                            if (tabLayout.getTabAt(position) != null) {
                                tabLayout.getTabAt(position).select();
                            }
                        }

                        // Fires on every page change, including one caused by tapping a tab.
                        refreshFragment(position);

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (tab.getPosition() != viewPager.getCurrentItem()) {
                            viewPager.setCurrentItem(tab.getPosition());
                        }
                        // colorBlue marks the selected tab and colorText the others; both come
                        // from initObjects.
                        updateSelectedTabView(tab, true, colorBlue);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        updateSelectedTabView(tab, false, colorText);
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

                view.findViewById(R.id.tvCalender).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dateRange != null && dateRange.size() > 0) {
                            // The last entry of dateRange becomes the picker's minimum, and the
                            // selected tab's date is passed to show.
                            String minDate = dateRange.get(dateRange.size() - 1);
                            String maxDate = getCurrentDate();
                            DatePickerDialog.newInstance(activity, minDate, new DatePickerDialog.DateSelectListener() {
                                @Override
                                public void onSelectDateClick(Date date, String selectedDate) {
                                    getCalenderSelectedDatePosition(selectedDate);
                                }
                            }).show(maxDate);
                        }
                    }
                });

                view.findViewById(R.id.ivQuiz).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Guards against a range that has not loaded yet and against having no
                        // selected tab; either would make getCurrentDate fail.
                        if (dateRange != null && tabLayout.getSelectedTabPosition() >= 0) {
                            openQuiz(getCurrentDate());
                        }
                    }
                });

                // Clears any old tabs and sets the inflater before the async range task starts,
                // because its callback builds new tabs with getTabView.
                tabLayout.removeAllTabs();
                layoutInflater = LayoutInflater.from(activity);
                addTabLayout(Calendar.getInstance().getTime());

            }
        }
    }

    /**
     * Reached from the async callback, so isAdded stops it from touching the child fragment
     * manager after detachment. The adapter is created once; later calls refill that same adapter,
     * set it again and notify it.
     */
    private void setupViewPager(ViewPager viewPager, List<String> dateRange) {

        if (!isAdded()) {
            return;
        }

        if (adapter == null) {
            adapter = new ViewPagerAdapter(getChildFragmentManager());
            addList(dateRange);
            viewPager.setAdapter(adapter);
        } else {
            addList(dateRange);
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        stopShimmerAnimation();
    }

    private void startShimmerAnimation() {
        mShimmerViewContainer.startShimmer();
        mShimmerViewContainer.setVisibility(View.VISIBLE);
    }

    private void stopShimmerAnimation() {
        mShimmerViewContainer.stopShimmer();
        mShimmerViewContainer.setVisibility(View.GONE);
    }

    /**
     * The divider uses INVISIBLE rather than GONE, so it still takes its space and the tab keeps
     * its size when deselected.
     */
    private void updateSelectedTabView(TabLayout.Tab tab, boolean isSelected, int textColor) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView tvDay = view.findViewById(R.id.tvTabDay);
            TextView tvDate = view.findViewById(R.id.tvTabDate);
            View divider = view.findViewById(R.id.tabDivider);

            tvDay.setTextColor(textColor);
            tvDate.setTextColor(textColor);

            if (isSelected) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_category_header, container, false);
        // Cleared so the next onResume wires the newly inflated view; otherwise a recreated view
        // would stay empty.
        isLoaded = false;
        activity = getActivity();
        initObjects();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading starts only on the first resume after each view is created. Later resumes keep
        // the existing tabs.
        if (!isLoaded) {
            loadData();
            isLoaded = true;
        }
    }

    /**
     * Looks the page up in the adapter's own list, not in the fragment manager, and refreshes it
     * only if it is a BaseFragmentGK. The adapter must already exist, which holds when this is
     * reached from page selection.
     */
    public void refreshFragment(int pos) {
        Fragment fragment = adapter.getItem(pos);
        if (fragment != null) {
            if (fragment instanceof BaseFragmentGK) {
                ((BaseFragmentGK) fragment).onRefreshFragment();
            }
        }
    }

    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * The two lists are kept parallel: addFragment appends to both and removePreviousData
         * clears both, so index i in each refers to the same page.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager manager) {
            // behavior 1: only the current fragment is resumed
            super(manager, 1);
        }

        private void removePreviousData() {
            mFragmentList.clear();
            mFragmentTitleList.clear();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
