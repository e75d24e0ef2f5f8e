/*
 * Shows the app's home screen as a list of title sections whose order the user can change by
 * dragging. On view creation it migrates the per-title ranks saved in AppPreferences, builds the
 * adapter with a SwipeDragHelper, and arranges a one-time fetch of extra home data, either at once
 * if config is loaded or on the first connected network event. Every onStart reloads the saved
 * title order from the helper's list storage, seeding it from HOME_TITLE_ARRAY on first use, and
 * publishes it to AppData. Fetched data replaces the sections for HOME_TITLE_ARRAY[2] and [3] in
 * AppData's shared home-page map before the adapter is refreshed.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.config.network.ConnectivityListener;
import com.droidhelios.swipedrag.SwipeDragHelper;
import com.google.gson.reflect.TypeToken;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.adapter.HomeListAdapter;
import gk.gkcurrentaffairs.bean.CatRankBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.HomePageExtraData;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.Logger;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static gk.gkcurrentaffairs.util.AppConstant.HOME_TITLE_ARRAY;

public class HomeListFragment extends BaseFragmentGK implements HomeListAdapter.OnCustomClick {

    private RecyclerView mRecyclerView;
    private HomeListAdapter mAdapter;
    private SwipeDragHelper swipeDragHelper;
    private Activity activity;
    /**
     * The adapter and AppData hold this same list instance, so it is only cleared and refilled in
     * place, never reassigned.
     */
    private List<String> rankList = new ArrayList<>(HOME_TITLE_ARRAY.length);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = getActivity();
        // The RecyclerView is the fragment's entire view; no layout is inflated.
        mRecyclerView = new RecyclerView(activity);
        handleRankUpdate();
        initView();
        // Runs after initView so that mAdapter exists if config is already loaded and the fetched
        // data arrives; handleHomePageData skips the adapter update while mAdapter is null.
        registerReceiverConfig();
        return mRecyclerView;
    }


    private void initView() {
        // Any Exception thrown while laying out children is caught and printed rather than passed
        // on.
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
        mAdapter = new HomeListAdapter(rankList, this, activity);
        // updateList does nothing while swipeDragHelper is null, so initView must run before the
        // first onStart.
        swipeDragHelper = SwipeDragHelper.Builder(mRecyclerView, mAdapter);
        mAdapter.setSwipeDragHelper(swipeDragHelper);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    public void onCustomClick(int position, int subPosition, boolean showRank) {
        // Negative positions are ignored.
        if (subPosition >= 0 && position >= 0) {
            if (showRank) {
                openChangePositionDialog(position);

            } else {
                // When offline the user gets a toast, but the category is still opened.
                if (SupportUtil.isNotConnected(activity)) {
                    SupportUtil.showToastInternet(activity);
                }
                SupportUtil.openCategory(position, subPosition, activity);
            }
        }
    }


    private void openChangePositionDialog(int oldPosition) {

        // A hint appears only while the adapter's change-position mode is on; the reordering
        // itself is done by dragging.
        if (mAdapter.isActiveChangePosition)
            SupportUtil.showToastCentre(activity, "Drag and drop where you want.");
    }


    @Override
    public void onStart() {
        super.onStart();
        // The order is reloaded on every start, so changes saved by dragging show up when the
        // fragment becomes visible again.
        updateList();
    }

    private void updateList() {

        // The list is cleared before the helper check, so it stays empty when swipeDragHelper is
        // null.
        rankList.clear();
        if (swipeDragHelper != null) {
            List<String> rankedItems = getHomePageList();
            if (rankedItems != null) {
                rankList.addAll(rankedItems);
                AppData.getInstance().setRankList(rankList);
                // The adapter reads section contents from AppData's shared map, keyed by the
                // titles in rankList.
                mAdapter.setListHashMap(AppData.getInstance().getHomePageDataMap());
                mAdapter.notifyDataSetChanged();
            }
        }

    }



    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.setActive(false);
        }
    }

    @Override
    public void onRefreshFragment() {
        registerReceiverConfig();
    }

    /**
     * The local rankList hides the field. When the helper has no saved order, the default
     * HOME_TITLE_ARRAY order is saved so the next call finds it, and that order is returned; it is
     * copied into the field by addAll, so its fixed size does not matter.
     */
    private List<String> getHomePageList() {
        List<String> rankList = swipeDragHelper.getListUtil().getRankList(new TypeToken<List<String>>() {
        });
        if (rankList == null) {
            rankList = Arrays.asList(HOME_TITLE_ARRAY);
            swipeDragHelper.getListUtil().saveRankList(activity, rankList, new TypeToken<List<String>>() {
            });
        }
        return rankList;
    }

    private void handleRankUpdate() {
        // On first run every title is given its default index as rank and its update flag is set,
        // so computeRankUpdate skips them; otherwise titles 3 and then 4 are each inserted once.
        if (isRankNotUpdated()) {
            submitPreRank();
        } else {
            computeRankUpdate(3);
            computeRankUpdate(4);

        }
    }

    /**
     * A stored rank of 0 for the second title is taken to mean no ranks are saved yet, since
     * submitPreRank gives that title rank 1.
     */
    private boolean isRankNotUpdated() {
        return AppPreferences.getHomeRank(activity, HOME_TITLE_ARRAY[1]) == 0;
    }

    private void submitPreRank() {
        for (int i = 0; i < HOME_TITLE_ARRAY.length; i++) {
            AppPreferences.setHomeRank(activity, i, HOME_TITLE_ARRAY[i]);
            AppPreferences.setBoolean(activity, "home_rank_update_" + HOME_TITLE_ARRAY[i], true);
        }
    }


    // Inserts the given item at its default position once, keeping the stored order of the others.
    private void computeRankUpdate(int updateItemPosition) {
        // Example with five titles A,B,C,D,E and updateItemPosition 3: the stored ranks of A,B,C,E
        // are sorted into list, D is placed before list.get(3), and ranks 0 to 4 are rewritten for
        // the result. The other titles' ranks must be exactly 0 to len-2, each used once; a
        // missing rank puts null into the list.
        if (!AppPreferences.getBoolean(activity, "home_rank_update_" + HOME_TITLE_ARRAY[updateItemPosition])) {
            int len = HOME_TITLE_ARRAY.length;
            List<String> list = new ArrayList<>(len - 1);
            Map<Integer, String> map = new HashMap<>(len - 1);
            for (String tittle : HOME_TITLE_ARRAY) {
                if (!tittle.equalsIgnoreCase(HOME_TITLE_ARRAY[updateItemPosition])) {
                    int pos = AppPreferences.getHomeRank(activity, tittle);
                    map.put(pos, tittle);
                }
            }

            // The map gets keys from the stored ranks, so this loop orders the remaining titles by
            // rank.
            for (int key = 0; key < len - 1; key++) {
                list.add(map.get(key));
            }

            List<String> list2 = new ArrayList<>(len);
            for (int key = 0; key < len - 1; key++) {
                // The updated title goes in just before the entry that held its index, so every
                // later title moves down one rank.
                if (key == updateItemPosition) {
                    list2.add(HOME_TITLE_ARRAY[updateItemPosition]);
                }
                list2.add(list.get(key));
            }
            Logger.e("AppPreferences.setHomeRank");
            for (int key = 0; key < len; key++) {
                String title = list2.get(key);
                AppPreferences.setHomeRank(activity, key, title);
            }
            list.clear();
            list2.clear();
            map.clear();
            // Setting the flag makes later launches skip this title.
            AppPreferences.setBoolean(activity, "home_rank_update_" + HOME_TITLE_ARRAY[updateItemPosition], true);
        }
    }

    /**
     * For five ranked titles this gives four labels, "Move to 1 Position" through "Move to 4
     * Position".
     */
    private String[] getListSwap() {
        String[] items = new String[rankList.size() - 1];
        for (int i = 1; i < rankList.size(); i++) {
            items[i - 1] = "Move to " + i + " Position";
        }
        return items;
    }

    private void handleHomePageData(HomePageExtraData homePageExtraData) {
        if (AppData.getInstance() != null && AppData.getInstance().getHomePageDataMap() != null) {
            // Each builder runs before its put and reads entry 3 of the section list that is about
            // to be replaced, keeping it as the new list's last item.
            AppData.getInstance().getHomePageDataMap().put(HOME_TITLE_ARRAY[2], getExamTargetList(homePageExtraData));
            AppData.getInstance().getHomePageDataMap().put(HOME_TITLE_ARRAY[3], getPDFCourseList(homePageExtraData));
        }
        if (mAdapter != null) {
            mAdapter.setImagePath(homePageExtraData.getImagePath());
            mAdapter.setSlidersBeanList(homePageExtraData.getSlidersBeanList());
            mAdapter.setListHashMap(AppData.getInstance().getHomePageDataMap());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the first three entries from the server's category ranks, with image URLs formed as
     * categoryImagePath plus each image name. When getCatRankBeans() is null, only the kept entry
     * is returned. The server list needs at least three items and the current section list at
     * least four.
     */
    private List<CategoryProperty> getExamTargetList(HomePageExtraData homePageExtraData) {
        List<CategoryProperty> newlist = new ArrayList<>(4);
        for (int i = 0; i < 3; i++) {
            if (homePageExtraData.getCatRankBeans() != null) {
                CatRankBean rankBean = homePageExtraData.getCatRankBeans().get(i);
                newlist.add(SupportUtil.getExamTargetCatProperty(rankBean.getTitle(), rankBean.getId(),
                        homePageExtraData.getCategoryImagePath() + rankBean.getImage(), i));
            }
        }
        CategoryProperty categoryProperty = AppData.getInstance().getHomePageDataMap().get(HOME_TITLE_ARRAY[2]).get(3);
        newlist.add(categoryProperty);
        return newlist;
    }

    /**
     * Built the same way as the exam-target list, from the PDF course ranks, and each entry also
     * gets its category type.
     */
    private List<CategoryProperty> getPDFCourseList(HomePageExtraData homePageExtraData) {
        List<CategoryProperty> newlist = new ArrayList<>(4);
        for (int i = 0; i < 3; i++) {
            if (homePageExtraData.getPdfCourseRankBeans() != null) {
                CatRankBean rankBean = homePageExtraData.getPdfCourseRankBeans().get(i);
                newlist.add(SupportUtil.getCatProperty(rankBean.getTitle(), rankBean.getId(), homePageExtraData.getCategoryImagePath() + rankBean.getImage(), i, rankBean.getCategoryType()));
            }
        }
        CategoryProperty categoryProperty = AppData.getInstance().getHomePageDataMap().get(HOME_TITLE_ARRAY[3]).get(3);
        newlist.add(categoryProperty);
        return newlist;
    }


    private void fetchHomePageData() {
        // Nothing is requested while the fragment has no activity, and a null result is ignored.
        if (activity != null)
            SupportUtil.getHomeData(activity,
                    new SupportUtil.OnHomePageExtraData() {
                        @Override
                        public void onHomePageExtraData(HomePageExtraData homePageExtraData) {
                            if (homePageExtraData != null) {
                                handleHomePageData(homePageExtraData);
                            }
                        }
                    });
    }

    /**
     * Writes the current order as ranks, then swaps the ranks of the titles at position and
     * subPosition. The loop indexes rankList for every default title, so rankList must hold at
     * least that many entries.
     */
    private void updatePositionPrefs(int position, int subPosition) {
        for (int i = 0; i < HOME_TITLE_ARRAY.length; i++)
            AppPreferences.setHomeRank(activity, i, rankList.get(i));

        AppPreferences.setHomeRank(activity, position, rankList.get(subPosition));
        AppPreferences.setHomeRank(activity, subPosition, rankList.get(position));
        updateList();
    }

    private void registerReceiverConfig() {
        if (activity != null) {
            // The listener is keyed by this fragment's hashCode, so it can be removed once the
            // first connected and initialized event triggers a fetch.
            if (!AppApplication.getInstance().getConfigManager().isConfigLoaded()) {
                AppApplication.getInstance().getConfigManager().getNetworkMonitor().setConnectivityListener(hashCode(), new ConnectivityListener() {
                    @Override
                    public void onNetworkStateChanged(boolean connected, boolean initialized) {
                        if (connected && initialized) {
                            fetchHomePageData();
                            // Removal makes the fetch happen once per registration;
                            // onRefreshFragment registers again.
                            AppApplication.getInstance().getConfigManager().getNetworkMonitor().removeConnectivityListener(HomeListFragment.this.hashCode());
                        }
                    }
                });
            } else {
                fetchHomePageData();
            }
        }
    }

}
