/*
 * Shows the home screen as a drag-reorderable RecyclerView of HomePageModel blocks. On creation
 * the cached JSON list is parsed on a background task, merged with ranks saved by the swipe
 * helper, adjusted to the user's preferences, renumbered, and then passed to loadList on
 * completion. At the same time, fresh data is requested from SupportUtil.getHomeData, and each
 * successful reply reruns the cached load. rankList is the one list shared with the adapter, so it
 * is only changed in place. Language changes and refreshes repeat the fetch, and onResume reloads
 * when preferences exist but no saved order does.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.droidhelios.swipedrag.SwipeDragHelper;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;
import com.helper.util.ListMaintainer;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.activity.UserPreferenceActivity;
import gk.gkcurrentaffairs.adapter.HomeDynamicListAdapter;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.HomePageExtraData;
import gk.gkcurrentaffairs.bean.HomeSubCatModel;
import gk.gkcurrentaffairs.model.HomePageModel;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.util.SharedPrefUtil;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.gkcurrentaffairs.util.UserPreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class HomeDynamicFragment extends BaseFragmentGK implements HomeDynamicListAdapter.OnCustomClick, AppApplication.OnLanguageChangedCallBack {

  /**
   * First list index that a preference-chosen block may be moved to, so indices 0 to 2 are never
   * targets of that move.
   */
  private static final int USER_PREFERENCE_CHANGE_POSITION = 3;

  /**
   * Passed as the size argument when a tapped item is recorded through ListMaintainer.
   */
  private static final int RECENT_LIST_SIZE = 3;

  /**
   * Block ids that differ by language; isExamTargetQueId and isPDFCoursesId choose the pair that
   * matches the current language setting.
   */
  private static final int ENG_EXAM_TARGET_QUE_ID = 5;
  private static final int ENG_PDF_COURSES_ID = 6;
  private static final int HINDI_EXAM_TARGET_QUE_ID = 14;
  private static final int HINDI_PDF_COURSES_ID = 15;


  /**
   * The same instance is handed to the adapter, so loadList clears and refills it rather than
   * replacing it.
   */
  private final List<HomePageModel> rankList = new ArrayList<>();
  private Activity activity;
  private HomeDynamicListAdapter mAdapter;
  private View layoutNoData;

  private SwipeDragHelper swipeDragHelper;
  private boolean isRunnable = true;
  /**
   * Ensures the preference screen is opened at most once per fragment instance, however many
   * fetches succeed.
   */
  private boolean isFirstHitPreference = true;


  public HomeDynamicFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.fragment_home_dynamic, container, false);
    activity = getActivity();
    // initView must run before loadFromMemory, because the background load reads swipeDragHelper.
    initView(view);
    // The cached list is shown first, and registerReceiverConfig then starts the network fetch.
    loadFromMemory();
    registerReceiverConfig();
    return view;
  }

  /**
   * Inserts a block of item type 1038 with rank 2 at index 1; the list needs at least one entry,
   * or add(1, ...) is out of range.
   */
  private void addTestingLiveExamItem(List<HomePageModel> list) {
    if (list == null)
      return;

    HomePageModel homePageModel = new HomePageModel();
    homePageModel.setRank(2);
    homePageModel.setItemType(1038);
    homePageModel.setSubCategory(new ArrayList<>());
    HomeSubCatModel homeSubCatModel = new HomeSubCatModel();

    homeSubCatModel.setItemType(1038);
    homePageModel.getSubCategory().add(homeSubCatModel);
    list.add(1, homePageModel);
  }

  private void fetchHomePageData() {
    if (activity != null)
      SupportUtil.getHomeData(activity, swipeDragHelper, new SupportUtil.OnHomePageExtraData() {
        @Override
        public void onHomePageExtraData(HomePageExtraData dt) {

          // The image path is stored before reloading so that loadList hands the new path to the
          // adapter.
          if (dt != null && dt.getHomeList() != null) {
            SharedPrefUtil.setHomeImagePath(activity, dt.getImagePath());
            handleUserPreferences();
            loadFromMemory();
          } else {
            showNoData();
          }
        }

        @Override
        public void onRetry(NetworkListener.Retry retry) {
          // The retry view is offered only while nothing is displayed.
          if (rankList == null || rankList.size() <= 0)
            BaseUtil.showNoDataRetry(layoutNoData, retry);
        }
      });
  }

  private void handleUserPreferences() {
    if (isFirstHitPreference && !UserPreferenceManager.isPreferenceSaved(activity)) {
      isFirstHitPreference = false;
      UserPreferenceActivity.open(activity);
    }
  }

  private void initView(View view) {

    RecyclerView recyclerView = view.findViewById(R.id.recycler_view_top);
    layoutNoData = view.findViewById(R.id.layout_no_data);
    // Exceptions thrown during layout are caught and printed, so a failed layout pass does not end
    // the app.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {
      @Override
      public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
          super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    };
    recyclerView.setLayoutManager(linearLayoutManager);
    mAdapter = new HomeDynamicListAdapter(activity, rankList, HomeDynamicFragment.this);
    // Positions 0 and 1 cannot be dragged.
    swipeDragHelper = SwipeDragHelper.Builder(recyclerView, mAdapter)
                                     .setDisableDragPositionList(Arrays.asList(0, 1));

    mAdapter.setSwipeDragHelper(swipeDragHelper);
    recyclerView.setAdapter(mAdapter);

  }

  private void loadFromMemory() {

    TaskRunner.getInstance().executeAsync(new Callable<List<HomePageModel>>() {
      @Override
      public List<HomePageModel> call() throws Exception {
        List<HomePageModel> list = GsonParser.getGson().fromJson(SharedPrefUtil.getHomeListData(activity), new TypeToken<List<HomePageModel>>() {
        }.getType());

        if (list != null) {

          // Ranks saved by the swipe helper override server ranks by matching id, and blocks with
          // no saved entry keep their own rank.
          List<HomePageModel> rankList = swipeDragHelper.getListUtil()
                                                        .getRankList(new TypeToken<List<HomePageModel>>() {
                                                        });

          if (rankList != null) {
            for (HomePageModel updatedModal : list) {
              for (HomePageModel savedModal : rankList) {
                if (updatedModal.getId() == savedModal.getId()) {
                  updatedModal.setRank(savedModal.getRank());
                  break;
                }
              }

            }

          }

          // Collections.sort is stable, so blocks with equal ranks keep their parsed order.
          Collections.sort(list, (o1, o2) -> Integer
                  .valueOf(o1.getRank())
                  .compareTo(o2.getRank()));


          updateExamTargetAndPDFCoursesSequence(activity, list);
          /**     Updating list position according to User preference    */
          if (!UserPreferenceManager.isPreferenceCustomized(activity))
            updateListRankAccordingToPreferences(activity, swipeDragHelper, list);

          // Renumbers ranks to 1..n in sorted order; for example, ranks 2, 2, 5 become 1, 2, 3.
          resettingListRankDuplicacy(list);
        }
        return list;
      }

      // Also clears each change-position flag after renumbering.
      private void resettingListRankDuplicacy(List<HomePageModel> list) {
        for (int i = 0; i < list.size(); i++) {
          list.get(i)
              .setRank(i + 1);

          list.get(i)
              .setChangePosition(false);

        }
      }

      // For the exam-target and PDF-course blocks, each saved selection with a matching
      // homepageBlockId is moved to the front of the sub-categories, and an existing entry with
      // the same catId is removed first. Because each selection is inserted at index 0, the last
      // matching selection ends up first.
      private void updateExamTargetAndPDFCoursesSequence(Context context, List<HomePageModel> list) {
        final List<HomeSubCatModel> selections = UserPreferenceManager.getHomeItemSelections(context);
        boolean isEnglish = SettingPreference.isLanguageEnglish(context);
        if (selections.size() > 0) {
          for (HomePageModel homePage : list) {
            if ((homePage.getId() == isExamTargetQueId(isEnglish)) || (homePage.getId() == isPDFCoursesId(isEnglish))) {

              for (HomeSubCatModel subCat : selections) {
                if (homePage.getId() == subCat.getHomepageBlockId()) {

                  for (HomeSubCatModel item : homePage.getSubCategory()) {
                    if (item.getCatId() == subCat.getCatId()) {
                      homePage.getSubCategory()
                              .remove(item);
                      break;
                    }
                  }
                  homePage.getSubCategory()
                          .add(0, subCat);
                }

              }

              // With more than four sub-categories, only the first three and the last are kept;
              // for example, 7 items keep indices 0, 1, 2 and 6.
              if (homePage.getSubCategory()
                          .size() > 4) {
                HomeSubCatModel viewAllModal = homePage.getSubCategory()
                                                       .get(homePage.getSubCategory()
                                                                    .size() - 1);
                List<HomeSubCatModel> afterRemoveSize = homePage.getSubCategory()
                                                                .subList(0, 3);
                afterRemoveSize.add(viewAllModal);
                homePage.setSubCategory(afterRemoveSize);
              }

            }
          }

        }
      }

      // Titles are matched against the preference ids. An unblocked match is marked blocked and
      // moved to the first unblocked index from 3. Ranks from that index onward are rewritten
      // starting one above the rank previously held there. For example, with a match at index 7,
      // start 3 and a rank of 4 at index 3, the moved block gets 5 and the blocks after it get 6,
      // 7 and so on.
      private void updateListRankAccordingToPreferences(Context context, SwipeDragHelper swipeDragHelper, List<HomePageModel> mainList) {
        List<String> choiceListId = UserPreferenceManager.getSelectionCategoryIds(context);
        for (String preferenceId : choiceListId) {
          for (int i = 0; i < mainList.size(); i++) {
            if (preferenceId.equals(mainList.get(i)
                                            .getTitle())) {
              boolean isPreferenceChoice = choiceListId.contains(mainList.get(i)
                                                                         .getTitle());
              if (!mainList.get(i)
                           .isBlockedChangePos()) {
                if (isPreferenceChoice) {
                  // Blocks that were moved earlier are now blocked, so successive preferences fill
                  // indices 3, 4, 5 in preference order.
                  int start = getLastUnblockPosition(mainList);

                  // Needs more than three entries, otherwise get(start) at index 3 is out of
                  // range.
                  int rank = mainList.get(start)
                                     .getRank();
                  mainList.get(i)
                          .setBlockedChangePos(true);
                  HomePageModel rem = mainList.get(i);
                  mainList.remove(i);
                  mainList.add(start, rem);

                  for (int j = start; j < mainList.size(); j++) {
                    rank++;
                    mainList.get(j)
                            .setRank(rank);
                  }
                }
                break;
              }
              else {
                if (!isPreferenceChoice) {
                  mainList.get(i)
                          .setBlockedChangePos(false);
                }
                break;
              }
            }
          }
        }
        // The adjusted order is saved as the helper's rank list, which the merge step reads on the
        // next load.
        swipeDragHelper.getListUtil()
                       .saveRankList(context, mainList, new TypeToken<List<HomePageModel>>() {
                       });
      }

      // Returns the first index from 3 whose block is not blocked, or 3 when every later block is
      // blocked.
      private int getLastUnblockPosition(List<HomePageModel> mainList) {
        for (int i = USER_PREFERENCE_CHANGE_POSITION; i < mainList.size(); i++) {
          if (!mainList.get(i)
                       .isBlockedChangePos()) {
            return i;
          }
        }
        return USER_PREFERENCE_CHANGE_POSITION;
      }
    }, new TaskRunner.Callback<List<HomePageModel>>() {
      @Override
      public void onComplete(List<HomePageModel> result) {
        loadList(result, false);
      }
    });

  }

  /**
   * A null or empty result leaves the current items on screen; the no-data view appears only when
   * isRefresh is true, and the background load passes false.
   */
  private void loadList(List<HomePageModel> list, boolean isRefresh) {

    if (list != null && list.size() > 0) {
      BaseUtil.showNoData(layoutNoData, View.GONE);
      rankList.clear();
      rankList.addAll(list);
      if (mAdapter != null) {
        // In Hindi, the fourth sub-category of the first block is removed, so that block must have
        // at least four sub-categories.
        if (activity != null && SupportUtil.isHindi(activity)) {
          rankList.get(0)
                  .getSubCategory()
                  .remove(3);
        }
        mAdapter.setImagePath(SharedPrefUtil.getHomeImagePath(activity));
        mAdapter.notifyDataSetChanged();
      }
    }
    else if (isRefresh)
      showNoData();
  }


  /**
   * The no-data view is shown only when nothing is displayed.
   */
  private void showNoData() {
    if (rankList.size() == 0)
      BaseUtil.showNoData(layoutNoData, View.VISIBLE);
  }

  private int isExamTargetQueId(boolean engId) {
    if (engId)
      return ENG_EXAM_TARGET_QUE_ID;
    return HINDI_EXAM_TARGET_QUE_ID;
  }

  private int isPDFCoursesId(boolean engId) {
    if (engId)
      return ENG_PDF_COURSES_ID;
    return HINDI_PDF_COURSES_ID;
  }

  @Override
  public void onCustomClick(int position, HomeSubCatModel item) {
    // Being offline only shows a toast; the item is still recorded and the category is still
    // opened.
    if (item != null) {
      CategoryProperty categoryProperty = SupportUtil.getCategoryProperty(item);

      if (SupportUtil.isNotConnected(activity))
        SupportUtil.showToastInternet(activity);

      ListMaintainer.saveData(activity, RECENT_LIST_SIZE, item, item.getTitle());
      SupportUtil.openCategory(activity, position, categoryProperty);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Starts a fetch and registers this fragment for language callbacks under its class name;
   * onLanguageChanged and onRefreshFragment call it again.
   */
  private void registerReceiverConfig() {
    if (activity != null) {
      fetchHomePageData();
      AppApplication.getInstance()
                    .setOnLanguageChangedCallBacks(this, getClass().getName());
    }
  }

  @Override
  public void onLanguageChanged() {
    registerReceiverConfig();
  }

  @Override
  public void onRefreshFragment() {
    registerReceiverConfig();
  }

  @Override
  public void onResume() {
    super.onResume();
    onPreferenceUpdate();
  }

  /**
   * Reloads the cached list only when a preference is set, the order is not customized, and the
   * swipe helper has no saved list JSON.
   */
  public void onPreferenceUpdate() {
    if (!TextUtils.isEmpty(UserPreferenceManager.getUserPreference(activity))) {
      if (!UserPreferenceManager.isPreferenceCustomized(activity)) {

        if (swipeDragHelper != null && swipeDragHelper.getListUtil() != null) {
          if (TextUtils.isEmpty(swipeDragHelper.getListUtil()
                                               .getSavedListJsonData(activity))) {
            loadFromMemory();
          }
        }
      }
    }
  }
}
