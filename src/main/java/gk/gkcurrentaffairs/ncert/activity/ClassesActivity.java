/*
 * Tabbed screen of school classes for one book type, taken from the intent extra "booktype", with
 * the title from "Title". setupViewPager builds one PlaceholderFragment per tab and gives each a
 * "langids" number and a tab label in its arguments. Each fragment turns its langids into an
 * int-array resource of class ids and shows seven class names in a three-column grid. Tapping a
 * cell starts another activity with the id at the same position. Statistics are added once per
 * fragment, when it is resumed and visible.
 */
package gk.gkcurrentaffairs.ncert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.config.statistics.BaseStatsAdsActivity;
import com.config.statistics.BaseStatsFragment;
import com.google.android.material.tabs.TabLayout;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.adapter.DataAdapter;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassesActivity extends BaseStatsAdsActivity {

    private ViewPager mViewPager;
    private SectionsPagerAdapter adapter;
    private String title;
    /**
     * Starts as "" but is replaced by whatever getDataIntent reads, which may be null if the extra
     * is absent.
     */
    private String BookType= "";

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (!TextUtils.isEmpty(title)) getSupportActionBar().setTitle(title);
    }

    private void setupViewPager() {
        mViewPager = findViewById(R.id.viewpager);
        setupViewPager(mViewPager);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(mViewPager);


    }

    public void getDataIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            BookType = bundle.getString("booktype");
            title = bundle.getString("Title");
        } else finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the layout and tabs are built, ahead of any activity this screen starts.
        disableStatsInUpcomingActivities(true);
        setContentView(R.layout.activity_classes);
        getDataIntent();
        setupToolbar();
        setupViewPager();

        SupportUtil.initAds(findViewById(R.id.adView), this, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow goes through onBackPressed, not finish, so back handling applies.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // NCERT books use 387, NCERT solutions use 505 for the English tab
    private void setupViewPager(ViewPager mViewPager) {
        // Tab sets by type: "NCERT Books" gives ENGLISH 387, HINDI 388 and URDU 389, which is
        // three tabs. "NCERT Solution English" gives ENGLISH 505 and HINDI 5657. Any other type
        // gives one ENGLISH tab with no langids.
        adapter = new SectionsPagerAdapter(getSupportFragmentManager());

        Bundle bundle1 = new Bundle();
        Fragment fragment1 = new PlaceholderFragment();
        // Matching ignores case, so "ncert books" picks the same tabs.
        if (BookType.equalsIgnoreCase("NCERT Books"))
        {
            bundle1.putInt("langids", 387);
        }else if (BookType.equalsIgnoreCase("NCERT Solution English"))
        {
            bundle1.putInt("langids", 505);
        }
        bundle1.putString("tab_selected", "ENGLISH");
        fragment1.setArguments(bundle1);
        adapter.addFrag(fragment1, "ENGLISH");

        if (BookType.equalsIgnoreCase("NCERT Solution English")) {
            Bundle bundle2 = new Bundle();
            Fragment fragment2 = new PlaceholderFragment();
            bundle2.putInt("langids", 5657);
            bundle2.putString("tab_selected", "HINDI");
            fragment2.setArguments(bundle2);
            adapter.addFrag(fragment2, "HINDI");
        }
        if (BookType.equalsIgnoreCase("NCERT Books")) {
            Bundle bundle3 = new Bundle();
            Fragment fragment3 = new PlaceholderFragment();
            bundle3.putInt("langids", 388);
            bundle3.putString("tab_selected", "HINDI");
            fragment3.setArguments(bundle3);
            adapter.addFrag(fragment3, "HINDI");
        }
        if (BookType.equalsIgnoreCase("NCERT Books")) {
            Bundle bundle4 = new Bundle();
            Fragment fragment4 = new PlaceholderFragment();
            bundle4.putInt("langids", 389);
            bundle4.putString("tab_selected", "URDU");
            fragment4.setArguments(bundle4);
            adapter.addFrag(fragment4, "URDU");
        }

        // Set only after every addFrag call, since the adapter's count comes from its list size at
        // this point.
        mViewPager.setAdapter(adapter);
    }

    /**
     * Holds fragments created up front and keeps a title list in step with them by index.
     */
    static class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {

            // behavior 1: only the current fragment is resumed
            super(fm, 1);
        }

        /**
         * Appends to both lists together, so index i in each refers to the same tab.
         */
        public void addFrag(Fragment fragment, String title) {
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

    /**
     * One tab's page: a grid of class names whose tap target depends on the langids argument set
     * by the activity.
     */
    public static class PlaceholderFragment extends BaseStatsFragment {

        private static final String ARG_SECTION_NUMBER = "section_number";
        private String tabShow;
        private int catId;
        /**
         * Makes sure statistics are added only once per fragment instance. A recreated fragment
         * starts at true again.
         */
        private boolean isFirstHit = true;


        private String[] classes ;
        /**
         * Chosen in onCreateView from langids, and indexed by the tapped grid position, so each
         * resource array needs at least as many entries as classes.
         */
        int[] classesIdsArray;
        int[] hindiclassesIdsArray;
        int[] urduclassesIdsArray;
        private void initViews(View rootView) {
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            recyclerView.setHasFixedSize(true);
            // Three columns, so the seven class names fill rows of three, three and one.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            recyclerView.setAdapter(new DataAdapter(getActivity(), classes));
            recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                // onSingleTapUp returning true makes onTouchEvent report true only for a tap, so
                // drags and flings do not open anything.
                GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                });

                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    // Returning false afterwards leaves scrolling to the RecyclerView while still
                    // acting on taps.
                    if (child != null && gestureDetector.onTouchEvent(e)) {
                        int position = rv.getChildAdapterPosition(child);
                        // With the seven-name array set in onCreateView, the else branch runs. For
                        // example, tapping the third cell, position 2, opens SubjectsActivity with
                        // "Class X" and classesIdsArray[2].
                        if (classes.length == 2)
                        {
                            Intent intent = new Intent(getActivity(), BooksActivity.class);
                            intent.putExtra("subjectId", classesIdsArray[position]);
                            intent.putExtra("subjectName", classes[position]);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(getActivity(), SubjectsActivity.class);
                            intent.putExtra("classid", classesIdsArray[position]);
                            intent.putExtra("Title", classes[position]);
                            startActivity(intent);
                        }
                    }
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });
        }


        public PlaceholderFragment() {
        }

        /**
         * Builds a fragment whose arguments hold only "section_number", with no langids or
         * tab_selected.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_classes, container, false);


            // Order matches the class-id resource arrays by index, from Class XII down to Class
            // VI.
            classes = new String[]{"Class XII", "Class XI", "Class X", "Class IX", "Class VIII", "Class VII", "Class VI"};
            catId = getArguments().getInt("langids");                   // category id used for statistics
            tabShow = getArguments().getString("tab_selected");         // get tab info to pass as label in analitics

            // Only the five values 387, 388, 389, 505 and 5657 pick an array. Any other value,
            // including 0 when langids is absent, leaves classesIdsArray unset.
            if (getArguments().getInt("langids")==387) {
                classesIdsArray = getActivity().getResources().getIntArray(R.array.study_material_classids);
            }
            if (getArguments().getInt("langids")==388) {
                classesIdsArray = getActivity().getResources().getIntArray(R.array.hindi_study_material_classids);
            }
            if (getArguments().getInt("langids")==389) {
                classesIdsArray = getActivity().getResources().getIntArray(R.array.urdu_study_material_classids);
            }
            if (getArguments().getInt("langids")==505) {
                classesIdsArray = getActivity().getResources().getIntArray(R.array.study_material_solution_englishclassesids);
            }
            if (getArguments().getInt("langids")==5657) {
                classesIdsArray = getActivity().getResources().getIntArray(R.array.study_material_solution_hindiclassesids);
            }

            initViews(rootView);

            return rootView;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Only the current tab's fragment is resumed under the adapter's behavior, so this
            // records the tab the user actually opens, once.
            if (isFirstHit && isVisible()) {
                addStatistics(getStatisticsLevel(catId, tabShow));
                isFirstHit = false;
            }
        }
    }
}
