/*
 * Lists the mock tests of one category in a RecyclerView, with the server as the source and the
 * database as what is actually shown. A load asks the server, stamps each test with the category
 * id and stores the tests, then reads the database back into the shared list. A store failure or a
 * server failure also falls back to that read, so tests already stored still show offline. Each
 * row starts or re-attempts a test through the test handler's download. An attempted test also
 * gets a button that opens its stored result.
 */
package com.landelio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.MCQSdk;
import com.landelio.R;
import com.landelio.adapter.MCQListAdapter;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.listeners.database.MCQDbCallback;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.BaseDbHelper;
import com.landelio.util.database.MCQDbUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The mock tests of a category ("cat_property"; of one sub-category when its sub-category id is
 * set): fetched from the server and kept in the database, so they also show offline with their
 * attempted state. A tap downloads the test and opens it; an attempted test also opens its result.
 */
public class MCQTestListFragment extends Fragment {

    /**
     * Filled in place and handed to the adapter once, so notifyDataSetChanged alone redraws the
     * rows.
     */
    private final List<MCQMockHomeBean> list = new ArrayList<>();
    private MCQCategoryProperty categoryProperty;
    private View view;
    private RecyclerView recyclerView;
    /**
     * Set after the first database read, whether it succeeded or failed. Until then onResume does
     * not reload, so the first server round is not doubled.
     */
    private boolean isLoaded;

    public static MCQTestListFragment newInstance(MCQCategoryProperty property) {
        MCQTestListFragment fragment = new MCQTestListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cat_property", property);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mcq_list, container, false);
        // With no category the fragment loads nothing, and the list stays empty.
        categoryProperty = getArguments() != null ? (MCQCategoryProperty) getArguments().getSerializable("cat_property") : null;
        recyclerView = view.findViewById(R.id.mcq_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new MCQListAdapter<>(list, R.layout.mcq_item_test, this::onBindTest));
        if (categoryProperty != null) {
            loadFromServer();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // back from a test: its attempted state shows
        if (isLoaded) {
            loadFromDb();
        }
    }

    private void loadFromServer() {
        view.findViewById(R.id.mcq_list_progress).setVisibility(View.VISIBLE);
        MCQNetworkUtil.getInstance(requireContext()).getMockTests(categoryProperty.getHost(), categoryProperty.getCatId(), categoryProperty.getSubCatId(),
                new MCQNetworkListListener<MCQMockHomeBean>() {
                    @Override
                    public void onSuccess(ArrayList<MCQMockHomeBean> result) {
                        for (MCQMockHomeBean bean : result) {
                            // The database read filters by category id, so every test is given
                            // this fragment's category before the insert. Without it, the stored
                            // rows would not come back.
                            bean.setCatId(categoryProperty.getCatId());
                        }
                        // With the fragment detached, nothing is stored and nothing is read.
                        if (getActivity() != null) {
                            MCQDbUtil.getInstance(getActivity()).insertMockTests(result, new MCQDbCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean stored) {
                                    loadFromDb();
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    loadFromDb();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        loadFromDb();
                    }

                    @Override
                    public void onDataRefresh(boolean refresh) {
                    }
                });
    }

    private void loadFromDb() {
        if (getActivity() == null) {
            return;
        }
        MCQDbUtil.getInstance(getActivity()).fetchMockTests(categoryProperty.getCatId(), categoryProperty.getSubCatId(), new MCQDbCallback<List<MCQMockHomeBean>>() {
            @Override
            public void onSuccess(List<MCQMockHomeBean> result) {
                // A failed read keeps the rows that were already shown and only hides the
                // progress.
                isLoaded = true;
                list.clear();
                list.addAll(result);
                showList();
            }

            @Override
            public void onFailure(Exception e) {
                isLoaded = true;
                showList();
            }
        });
    }

    private void showList() {
        // Guards callbacks that arrive before the layout has been inflated.
        if (view == null) {
            return;
        }
        view.findViewById(R.id.mcq_list_progress).setVisibility(View.GONE);
        view.findViewById(R.id.mcq_list_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void onBindTest(View row, MCQMockHomeBean bean, int position) {
        ((TextView) row.findViewById(R.id.mcq_test_title)).setText(bean.getTitle());
        // A limit of 30 gives "30 min". A limit of 0 or below gives "No time limit".
        String time = bean.getTestTime() > 0 ? bean.getTestTime() + " min" : "No time limit";
        ((TextView) row.findViewById(R.id.mcq_test_info)).setText(bean.getQuestionCount() + " Questions | " + time);
        // INVISIBLE rather than GONE, so the row keeps the same layout whether or not the test was
        // attempted.
        row.findViewById(R.id.mcq_test_status).setVisibility(bean.isAttempted() ? View.VISIBLE : View.INVISIBLE);
        Button start = row.findViewById(R.id.mcq_test_start);
        start.setText(bean.isAttempted() ? R.string.mcq_reattempt : R.string.mcq_start);
        start.setOnClickListener(v -> openTest(bean));
        View result = row.findViewById(R.id.mcq_test_result);
        result.setVisibility(bean.isAttempted() ? View.VISIBLE : View.GONE);
        // The result flag is set and no result data is given, so the result screen reads the last
        // stored attempt of this test.
        result.setOnClickListener(v -> MCQSdk.getInstance().openMockTest(getActivity(), getTestProperty(bean).setResult(true)));
    }

    /**
     * A WHERE clause over the question columns. For category 5 and test 12 it reads "<cat
     * column>=5 AND <mock test column>=12".
     */
    private String getQuery(MCQMockHomeBean bean) {
        return BaseDbHelper.MCQ_COLUMN_CAT_ID + "=" + categoryProperty.getCatId() + " AND " + BaseDbHelper.MCQ_COLUMN_MOCK_TEST_ID + "=" + bean.getId();
    }

    private MCQTestProperty getTestProperty(MCQMockHomeBean bean) {
        // Changes the bean itself. See-answer turns on when either the test or its category allows
        // it. fetchFromCache makes the test presenter read questions through the query, not the
        // PlayData hand-over.
        bean.setSeeAnswer(bean.isSeeAnswer() || categoryProperty.isSeeAnswer());
        bean.setFetchFromCache(true);
        return new MCQTestProperty().setTestId(bean.getId())
                .setTestTitle(bean.getTitle())
                .setMockBean(bean)
                .setResult(false)
                .setCategoryProperty(MCQUtil.getCatProperty(categoryProperty, categoryProperty.getCatId(), getQuery(bean)));
    }

    private void openTest(MCQMockHomeBean bean) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The handler downloads the questions for this query into the database. The test opens
        // only when it reports success.
        MCQSdk.getInstance().getMcqTestHandler(activity).handleNormalMCQ(bean.getId(), categoryProperty.getCatId(), getQuery(bean), bean.getSubCatId(),
                activity, categoryProperty.getHost(), success -> {
                    if (success) {
                        MCQSdk.getInstance().openMockTest(activity, getTestProperty(bean));
                    }
                });
    }
}
