/*
 * Shows a one-column list of categories for the category id passed in the arguments and opens a
 * SubCatActivity when a row is clicked. Data loads through NetworkUtil.fetchCategoryAllData into
 * the categoryBeen list, which the adapter holds directly. That is why refreshes clear and refill
 * that list in place and then notify the adapter. The first onRefreshFragment call starts the
 * load, and every onResume after that reloads. The fragment is also passed as a second callback,
 * and it forwards the HashMap result it receives to a host that implements
 * AppCallback.CategoryCallback.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.config.statistics.AppStatistics;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.SubCatActivity;
import gk.gkcurrentaffairs.adapter.CategoryListAdapter;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.listeners.AppCallback;
import gk.gkcurrentaffairs.network.NetworkUtil;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryListFragment extends BaseFragmentGK implements
        CategoryListAdapter.OnCustomClick, Response.Callback<HashMap<Integer, CategoryBean>> {

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private CategoryListAdapter mAdapter;
    private Activity activity;
    private View view;
    private NetworkUtil networkUtil;
    /**
     * A catId of 0, the default when no argument is given, makes loadData return without fetching.
     */
    private int catId = 0, image;
    private View llNoData;
    /**
     * Neither flag is read here; both are copied into the SubCatActivity intent on each click.
     */
    private boolean isTypePdf, isWebView;
    /**
     * The adapter is built over this exact list instance, so it must be refilled in place and
     * never reassigned.
     */
    private ArrayList<CategoryBean> categoryBeen = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private CategoryProperty categoryProperty = null;
    private AppCallback.CategoryCallback mListener;
    private final AppStatistics appStatistics = new AppStatistics();
    /**
     * Becomes true on the first onRefreshFragment call, and onResume reloads only after that.
     */
    private boolean isLoaded = false;

    /**
     * Creates NetworkUtil lazily from the current activity and keeps it for later loads.
     */
    private NetworkUtil getNetworkUtil() {
        if (networkUtil == null) {
            networkUtil = new NetworkUtil(activity);
        }
        return networkUtil;
    }

    public CategoryListFragment() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mListener stays null when the host does not implement the callback, and onSuccess then
        // drops the map.
        if (context instanceof AppCallback.CategoryCallback) {
            mListener = (AppCallback.CategoryCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_category_list, container, false);
        activity = getActivity();

        // Registers statistics tracking against this fragment's lifecycle, passing the same
        // arguments that initArguments reads.
        appStatistics.registerLifecycle(getLifecycle(),activity,getArguments());

        // Arguments must be read before initViews, because setUpList uses categoryProperty to set
        // the adapter's parent image.
        initArguments();
        initViews();

        return view;
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            catId = bundle.getInt("cat_id");
            image = bundle.getInt("image");
            isTypePdf = bundle.getBoolean("_Click_Article", false);
            isWebView = bundle.getBoolean("web_view", false);
            // The value is accepted only if its runtime class is exactly CategoryProperty; a
            // subclass or another type leaves categoryProperty null.
            if (bundle.getSerializable("cat_property") != null
                    && bundle.getSerializable("cat_property").
                    getClass() == CategoryProperty.class)
                categoryProperty = (CategoryProperty) bundle.getSerializable("cat_property");
        }
    }

    private void initViews() {
        mRecyclerView = view.findViewById(R.id.recycler_view);

        mLayoutManager = new GridLayoutManager(activity, 1);
        mRecyclerView.setLayoutManager(mLayoutManager);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is turned off, so reloads come only from onRefreshFragment and onResume.
        swipeRefreshLayout.setEnabled(false);
        llNoData = view.findViewById(R.id.llNoData);

        setUpList();
    }

    private void loadData() {
        if (catId == 0)
            return;
        // Sends the category id, the image id and true, with this fragment as the HashMap callback
        // and the anonymous callback for the list.
        getNetworkUtil().fetchCategoryAllData(catId, image, true, this, new Response.Callback<ArrayList<CategoryBean>>() {
            @Override
            public void onSuccess(ArrayList<CategoryBean> categoryBeen) {
                // Old items are cleared and the adapter notified before the new ones are added, so
                // each reload replaces the list instead of appending to it; a null result leaves
                // the list unchanged.
                if (categoryBeen != null &&
                        getCategoryBeen() != null) {
                    if (!getCategoryBeen().isEmpty()) {
                        getCategoryBeen().clear();
                        if (getAdapter() != null)
                            getAdapter().notifyDataSetChanged();
                    }
                    getCategoryBeen().addAll(categoryBeen);
                }

                refreshList();
            }

            @Override
            public void onFailure(Exception exception) {
                Logger.e(exception.toString());
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                // The retry prompt appears only while the list is empty, so a failed reload keeps
                // the rows already shown.
                if (getCategoryBeen() == null || getCategoryBeen().size() <= 0) {
                    BaseUtil.showNoDataRetry(getNoDataView(), retry);
                }
            }
        });
    }

    private ArrayList getCategoryBeen() {
        return categoryBeen;
    }

    private View getNoDataView() {
        return llNoData;
    }

    private CategoryListAdapter getAdapter() {
        return mAdapter;
    }

    private void refreshList() {
        setUpList();
    }

    /**
     * The first call creates the adapter and attaches it to the RecyclerView; later calls only
     * notify it that the shared list changed.
     */
    private void setUpList() {
        // Hidden on every call, which also clears a retry view shown by an earlier failed load.
        llNoData.setVisibility(View.GONE);
        if (mAdapter == null) {
            mAdapter = new CategoryListAdapter(activity, categoryBeen, this,
                    R.layout.row_category_item_card, R.layout.row_category_webview);
            if (categoryProperty != null) {
                mAdapter.setParentImage(categoryProperty.getImageUrl());
            }
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onCustomItemClick(int position) {
        Intent intent = new Intent(activity, SubCatActivity.class);
        // Sends the parent category id, while "data" carries the clicked child's id.
        intent.putExtra("cat_id", catId);

        intent.putExtra("data", categoryBeen.get(position).getCategoryId());

        intent.putExtra("image", categoryBeen.get(position).getCategoryImage());
        intent.putExtra("image_url", categoryBeen.get(position).getImageUrl());
        intent.putExtra("Title", categoryBeen.get(position).getCategoryName());
        intent.putExtra("_Click_Article", isTypePdf);
        intent.putExtra("web_view", isWebView);
        intent.putExtra("cat_property", categoryProperty);
        activity.startActivity(intent);
        // Casts the host to AppCompatActivity and uses its action bar title, together with the
        // clicked category's name, for the sub-category event.
        SupportUtil.generateGASub((((AppCompatActivity) activity).getSupportActionBar()).getTitle().toString(), categoryBeen.get(position).getCategoryName());
    }

    @Override
    public void onRefreshFragment() {
        if(!isLoaded){
            loadData();
            isLoaded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped before the first onRefreshFragment call, so a resume never starts the initial
        // load.
        if(isLoaded){
            loadData();
        }
    }

    @Override
    public void onSuccess(HashMap<Integer, CategoryBean> objects) {
        if (mListener != null)
            mListener.onCategoryLoaded(objects);
    }

    @Override
    public void onFailure(Exception exception) {

    }
}
