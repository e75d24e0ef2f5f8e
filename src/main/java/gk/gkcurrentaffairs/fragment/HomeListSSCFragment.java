/*
 * Shows a home screen of fixed sections taken from SupportUtil.getHomeTitleArray, whose slider
 * content is loaded first from local data and then from the server. Both loads use the first
 * category of the second-ranked section in AppData's map, so updateList must publish the rank list
 * before either load. A flag keeps server fetches from being repeated. A network event, a language
 * change or a failure resets or triggers that fetch. Each successful load stores the server
 * category list, image URL and category beans, which slider clicks then use to open a subcategory.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.config.ConfigManager;
import com.config.network.ConnectivityListener;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.activity.HomeActivity;
import gk.gkcurrentaffairs.adapter.HomeSSCListAdapter;
import gk.gkcurrentaffairs.analytics.AppAnalytics;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.HomePageExtraData;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.network.NetworkUtil;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeListSSCFragment extends BaseFragmentGK implements HomeSSCListAdapter.OnCustomClick, HomeSSCListAdapter.OnSliderClick, AppApplication.OnLanguageChangedCallBack, ConnectivityListener {

    private RecyclerView mRecyclerView;
    private HomeSSCListAdapter mAdapter;
    private Activity activity;
    private AppAnalytics appAnalytics;
    private List<String> rankList = new ArrayList<>();
    private List<ServerCatListBean> mList;
    private String mImageUrl;
    private NetworkUtil networkUtil;
    /**
     * Set before a server request starts and cleared on failure or language change, so later calls
     * skip the request unless a retry is allowed.
     */
    private boolean isFirstHitHomeData = false;
    private ArrayList<CategoryBean> categoryBean;
    private CategoryProperty categoryProperty;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        appAnalytics = AppApplication.getInstance().getAppAnalytics();
        activity = getActivity();
        mRecyclerView = new RecyclerView(activity);
        // The callback is registered under this class's name.
        AppApplication.getInstance().setOnLanguageChangedCallBacks(this::onLanguageChanged,getClass().getName());
        initView();
        // Must follow initView because updateList uses mAdapter.
        updateList();
        // The connectivity listener is attached only when the application, config manager and
        // network monitor all exist.
        if (AppApplication.getInstance() !=null && AppApplication.getInstance().getConfigManager()!=null && AppApplication.getInstance().getConfigManager().getNetworkMonitor() !=null) {
            AppApplication.getInstance().getConfigManager().getNetworkMonitor().setConnectivityListener(hashCode(), this);
        }
        // Also tried at once; if the network or config is not ready, the listener's later call
        // does the fetch.
        fetchHomePageData();
        return mRecyclerView;
    }


    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mAdapter = new HomeSSCListAdapter(rankList, this, this, activity);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onCustomClick(int position, int subPosition, boolean showRank) {
        // Offline users get a toast, but the category still opens.
        if (SupportUtil.isNotConnected(activity)) {
            SupportUtil.showToastInternet(activity);
        }
        SupportUtil.openCategory(position, subPosition, activity);
    }


    private void updateList() {
        rankList.clear();
        // The rank list is rebuilt from the fixed title array each time rather than from saved
        // order.
        rankList.addAll(Arrays.asList(SupportUtil.getHomeTitleArray(AppApplication.getInstance())));
        AppData.getInstance().setRankList(rankList);
        mAdapter.setListHashMap(AppData.getInstance().getHomePageDataMap());
        mAdapter.notifyDataSetChanged();
        fetchHomePageDataDB();
    }


    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.setActive(false);
        }
    }

    @Override
    public  void onLanguageChanged(){
        // Reset previous language data
        try {


            // Old-language sliders are cleared first so they are not shown while new data loads.
            if (mAdapter != null && mAdapter.getSlidersBeanList() != null) {
                mAdapter.setSlidersBeanList(null);
                mAdapter.notifyDataSetChanged();
            }

            // Reload the locally available data for the current language
            fetchHomePageDataDB();
            // Reset after the local reload so the server fetch below is allowed to run again.
            isFirstHitHomeData = false;

            if (SupportUtil.isConnected(activity)){
                // Hit new request for refresh data from server.
                fetchHomePageData();
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void handleHomePageData(HomePageExtraData homePageExtraData) {
    }


    @Override
    public void onRefreshFragment() {
    }



    /**
     * After the first connected and initialized event the listener removes itself, so it fetches
     * at most once.
     */
    public void onNetworkStateChanged(boolean connected,boolean initialized) {
        if (connected && initialized) {
            fetchHomePageData();
            AppApplication.getInstance().getConfigManager().getNetworkMonitor().removeConnectivityListener(hashCode());
        }
    }


    private void fetchHomePageDataDB(){
        if(rankList == null) return;
        // Uses the first category of the second-ranked section; see getCategoryProperty for what
        // happens when that section is empty.
        categoryProperty = getCategoryProperty(1, 0);
        getNetworkUtil().getHomeData(null,categoryProperty,"gk_main_host", new NetworkUtil.HomeDataCallback<CategoryBean>() {

            @Override
            public void onSuccess(ArrayList<CategoryBean> languageContent, List<ServerCatListBean> serverList, String url) {

                // These are the same fields the server callback sets, so whichever onSuccess runs
                // last decides what slider clicks open.
                mList = serverList;
                mImageUrl = url;
                if(categoryBean == null) categoryBean = new ArrayList<>();
                // categoryBean is created once and then refilled in place.
                categoryBean.clear();
                categoryBean.addAll(languageContent);

                // Set home page content from local data
                mAdapter.setSlidersBeanList(languageContent);
                mAdapter.notifyDataSetChanged();
            }



            @Override
            public void onDataRefresh(boolean refreshed) {
            }

            @Override
            public void onFailure(Exception error) {
                Logger.e(error.toString());
            }
        });
    }




    private void fetchHomePageData() {
        if(rankList == null) return;
        // A request is sent only when online, no earlier request is pending or done, and config is
        // loaded.
        if (SupportUtil.isConnected(activity) && !isFirstHitHomeData &&  ConfigManager.getInstance().isConfigLoaded()) {
            categoryProperty = getCategoryProperty(1, 0);
            // The flag is set before the call, so a second call while the request is pending is
            // skipped.
            isFirstHitHomeData = true;
            getNetworkUtil().fetchData(categoryProperty,"gk_main_host", new NetworkUtil.HomeDataCallback<CategoryBean>() {

                @Override
                public void onSuccess(ArrayList<CategoryBean> languageContent, List<ServerCatListBean> serverList, String imageUrl) {
                    if(HomeActivity.getInstance()!=null){
                        HomeActivity.getInstance().showSuccessConnectionTextView();
                    }
                    mList = serverList;
                    mImageUrl = imageUrl;

                    if (categoryBean == null) categoryBean = new ArrayList<>();
                    categoryBean.clear();
                    categoryBean.addAll(languageContent);

                    //Set home page content from server
                    mAdapter.setSlidersBeanList(languageContent);
                    mAdapter.notifyDataSetChanged();
                    isFirstHitHomeData = true;

                }

                @Override
                public void onDataRefresh(boolean refreshed) {
                    isFirstHitHomeData = true;
                }

                @Override
                public void onFailure(Exception error) {
                    Logger.e(error.toString());
                    // Clearing the flag lets a later call, such as one after a language change,
                    // try again.
                    isFirstHitHomeData = false;
                }
            });
        }
    }




    /**
     * Looks up the section list in AppData's map using the title at rankIndex in the shared rank
     * list, and returns the entry at categoryIndex. For (1, 0) that is the first entry of the
     * second title's section. If that list is missing or empty, the hosting activity is finished
     * and null is returned.
     */
    private CategoryProperty getCategoryProperty(int rankIndex, int categoryIndex) {
        List<CategoryProperty> categoryProperties = (List<CategoryProperty>) AppData.getInstance().getHomePageDataMap().get(AppData.getInstance().getRankList().get(rankIndex));
        if (categoryProperties != null && categoryProperties.size() > 0) {
            return categoryProperties.get(categoryIndex);
        } else {
            if(getActivity()!=null)
            getActivity().finish();
            return null;
        }
    }



    /**
     * position indexes categoryBean, which holds data only after one of the loads has succeeded.
     */
    private void openSubCategory(int position) {
        SupportUtil.openSubCategory(getActivity(), mList, categoryBean.get(position), categoryProperty, mImageUrl, position);
    }



    /**
     * Created on first use and reused for the local and server loads.
     */
    private NetworkUtil getNetworkUtil() {
        if(networkUtil == null){
            networkUtil = new NetworkUtil(activity);
        }
        return networkUtil;
    }



    /**
     * Only subPosition is used, as the index of the clicked slider item.
     */
    @Override
    public void onSliderClick(int postion, int subPosition, boolean showRank) {
        openSubCategory(subPosition);
    }





}
