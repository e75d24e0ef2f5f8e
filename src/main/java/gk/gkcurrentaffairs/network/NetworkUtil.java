/*
 * Connects the category screens to the config server and the local database. Server lists are
 * parsed with Gson, written into the database, and then read back for the callbacks, so category
 * results come from database rows. Category trees, home extra data and sub-category trees each
 * follow either a database-first or a server-first path. Per-instance boolean flags limit how
 * often a server request repeats. Background work runs through TaskRunner, with database access
 * wrapped in callDBFunction. Static helpers reorder current-affairs lists, build dictionary and
 * translator API clients, and save the user's category preferences.
 */
package gk.gkcurrentaffairs.network;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.config.RetrofitGenerator;
import com.config.util.ConfigUtil;
import com.config.util.CryptoUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.ListMaintainer;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CatBean;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.CategoryProperty;
import gk.gkcurrentaffairs.bean.ClassModel;
import gk.gkcurrentaffairs.bean.HomeSSCPageExtraData;
import gk.gkcurrentaffairs.bean.ImpCatBean;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.listeners.AppCallback;
import gk.gkcurrentaffairs.setting.SettingPreference;
import gk.gkcurrentaffairs.tasks.TaskGetSubCatTree;
import gk.gkcurrentaffairs.util.AppData;
import gk.gkcurrentaffairs.util.AppPreferences;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.gkcurrentaffairs.util.UserPreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtil {
    private final Context context;
    /**
     * Created on first use by getDbHelper; go through that method rather than reading this field
     * directly.
     */
    private DbHelper dbHelper;
    /**
     * Set true by fetchData and fetchCategoryData and set false by getHomeData.
     */
    private boolean isFirstHitHomeData = false;
    /**
     * Read by CategoryDataFromDB to decide whether to refresh from the server after its database
     * read; getCategoryData resets it to false.
     */
    private boolean isFirstHitCategoryData = false;
    /**
     * Guards handleCat so the get-home-data request runs at most once per NetworkUtil instance.
     * Nothing shown sets it back to true, which also ends the handleCat, fetchCategoryDataFromDB,
     * handleCat cycle after one round.
     */
    private boolean isFirstHitCategory = true;
    /**
     * Starts true and is reset by getSubCategoriesTree. getDataFromServer clears it, so each tree
     * request makes at most one server call; TaskGetSubCatTree receives its current value.
     */
    private boolean isFirstHitSubCategory = true;
    /**
     * Result slots written by the background step of fetchCategoryDataFromDB and read in its
     * completion callback; a later call on the same instance overwrites them.
     */
    private ArrayList<CategoryBean> categoryBeen;
    private HashMap<Integer, CategoryBean> categoryHashMap;

    public NetworkUtil(Context context) {
        this.context = context;
    }

    /**
     * Reads the category rows under catId from the database, passing the image resource AppData
     * maps to catId and the hashMap that the caller later hands out as the id map. When catId
     * equals the CAA_ID setting and rows exist, getCAAList reorders the list. Runs inside
     * callDBFunction on the background thread.
     */
    private ArrayList<CategoryBean> fetchCatData(int catId, int image, HashMap<Integer, CategoryBean> hashMap) {
        ArrayList<CategoryBean> list = getDbHelper().fetchCategoryData(catId,
                AppData.getInstance().getImageRes().get(catId), image, hashMap);
        if (list != null && list.size() > 0 && catId == SettingPreference.getId("CAA_ID")) {
            return NetworkUtil.getCAAList(context, list);
        }
        return list;
    }

    /**
     * Server refresh used by CategoryDataFromDB: requests get-subcategories-tree for the property
     * id and stores the returned image_path. HomeDataFromDB then inserts the list and reads the
     * ranked rows back. Because it goes through HomeDataFromDB rather than CategoryDataFromDB, a
     * refresh never starts another refresh.
     */
    private void fetchCategoryData(CategoryProperty property, String host, HomeDataCallback<CategoryBean> listener) {
        isFirstHitHomeData = true;
        Map<String, String> params = new HashMap<>(1);
        params.put("id", property.getId() + "");
        AppApplication.getInstance().getConfigManager().getData(
                0, host, "get-subcategories-tree", params, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean isSuccess, String result) {

                        // Sent first on every completion, so the listener hears
                        // onDataRefresh(false) before either onSuccess or onFailure.
                        listener.onDataRefresh(false);

                        if (!isSuccess || SupportUtil.isEmptyOrNull(result)) {
                            listener.onFailure(new Exception("No Data"));
                            return;
                        }

                        try {
                            JSONObject json = new JSONObject(result);
                            if (!SupportUtil.isEmptyOrNull(json.optString("data"))) {
                                // Must run before HomeDataFromDB is constructed, because its
                                // constructor reads the image URL from preferences.
                                updateImageUrl(host, property, json.optString("image_path"));
                                List<ServerCatListBean> list = ConfigManager.getGson().fromJson(json.optString("data"),
                                        new TypeToken<List<ServerCatListBean>>() {
                                        }.getType()
                                );

                                if (list != null && list.size() > 0) {
                                    new HomeDataFromDB(list, property, host, listener).execute();
                                } else {
                                    listener.onFailure(new Exception("No Data"));
                                }
                            } else {
                                listener.onFailure(new Exception("No Data"));
                            }

                        } catch (JSONException e) {
                            // Both parse failures collapse into the same No Data failure that the
                            // empty-response path uses.
                            e.printStackTrace();
                            listener.onFailure(new Exception("No Data"));
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            listener.onFailure(new Exception("No Data"));
                        }

                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry, Throwable t) {
                        listener.onRetry(retry);
                    }
                });
    }

    /**
     * Inserts any server catBeans, then reads the category list and id map on a background thread
     * and reports both to whichever listeners are non-null; a null or empty list is reported as
     * failure to both. When isFetchDataFromServer is set, it then calls handleCat, which on a good
     * response calls back here with the server list. The second handleCat call returns at once, so
     * listeners are called twice: once from the cache and once after the refresh.
     */
    private void fetchCategoryDataFromDB(List<CatBean> catBeans, final int catId, final int image,
                                         final boolean isFetchDataFromServer,
                                         final Response.Callback<ArrayList<CategoryBean>> mDataListener,
                                         final Response.Callback<HashMap<Integer, CategoryBean>> mHashListener) {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // A fresh map for each call, so entries from an earlier category do not carry into
                // this result.
                categoryHashMap = new HashMap<>();
                // The insert and the read sit in one Callable, so the read always follows the
                // insert and sees the new rows.
                getDbHelper().callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        if (catBeans != null && catBeans.size() > 0) {
                            getDbHelper().insertCat(catBeans);
                        }
                        categoryBeen = fetchCatData(catId, image, categoryHashMap);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                if (categoryBeen != null && categoryBeen.size() > 0) {
                    if (mDataListener != null) mDataListener.onSuccess(categoryBeen);
                    if (mHashListener != null) mHashListener.onSuccess(categoryHashMap);
                } else {
                    if (mDataListener != null) mDataListener.onFailure(new Exception("No data"));
                    if (mHashListener != null) mHashListener.onFailure(new Exception("No data"));
                }

                // The server request starts only after the cached result has been delivered to the
                // listeners.
                if (isFetchDataFromServer) {
                    handleCat(catId, image, isFetchDataFromServer, mDataListener, mHashListener);
                }
            }
        });
    }

    // Puts the one-minute and capsule entries at the top of the list, creating defaults when missing.
    public static ArrayList<CategoryBean> getCAAList(Context context, ArrayList<CategoryBean> list) {
        // Any exception is caught and printed, and the same list object is returned in whatever
        // state it had reached.
        try {
            int size = list.size();
            CategoryBean beanCaaCapsule = null, beanCurrentAffairOneMin = null;

            // Only lists of three or more entries lose their last two entries. The one before last
            // is always used as the one-minute entry. The last is kept as the capsule only when
            // its id matches CAA_CAPSULE; otherwise it is dropped. Example: [a,b,c,d,e] with e
            // matching gives [d,e,a,b,c]; if e does not match, the result is [d,new
            // capsule,a,b,c].
            if (size > 2) {
                if (list.get(list.size() - 1).getCategoryId() == SettingPreference.getId("CAA_CAPSULE")) {
                    beanCaaCapsule = list.get(list.size() - 1);
                }
                beanCurrentAffairOneMin = list.get(list.size() - 2);

                list.remove(list.size() - 1);
                list.remove(list.size() - 1);
            }

            // isLanguageChanged holds the isLanguageEnglish result. When it is true, each default
            // entry gets the first id of its pair and an English name; otherwise it gets the
            // second id and a non-English name.
            boolean isLanguageChanged = SettingPreference.isLanguageEnglish(context);

            // Reached for lists of two or fewer entries, which keep all their entries and get both
            // defaults placed in front.
            if (beanCurrentAffairOneMin == null) {
                beanCurrentAffairOneMin = new CategoryBean();
                beanCurrentAffairOneMin.setCategoryId(isLanguageChanged ? 234 : 236);

                beanCurrentAffairOneMin.setCategoryName(isLanguageChanged ?
                        "Current Affair in 1 Minute" : "एक मिनट में करंट अफेयर्स");
            }

            // The drawable is set even on an entry taken from the list, replacing whatever image
            // it carried.
            beanCurrentAffairOneMin.setCategoryImage(R.drawable.ic_current_affairs_in_1_minute);
            list.add(0, beanCurrentAffairOneMin);

            if (beanCaaCapsule == null) {
                beanCaaCapsule = new CategoryBean();
                beanCaaCapsule.setCategoryId(isLanguageChanged ? 235 : 237);
                beanCaaCapsule.setCategoryName(isLanguageChanged ? "Capsule" : "कैप्सूल");
            }

            beanCaaCapsule.setCategoryImage(R.drawable.current_aff_capsule_icon);
            list.add(1, beanCaaCapsule);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Runs TaskGetSubCatTree over the database with the current isFirstHitSubCategory value and
     * any server list. When the task asks for a server refresh, the request goes to
     * getDataFromServer; success and failure pass straight through to the caller's callback.
     */
    private void getDataFromCache(final String host, final int catId, String languageCode,
                                  ArrayList<ClassModel> mList, final AppCallback.SubCatCallback callback) {
        TaskGetSubCatTree task = new TaskGetSubCatTree(isFirstHitSubCategory,
                AppApplication.getInstance().getDBObject(),
                languageCode, mList, catId,
                new AppCallback.SubCatCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onDataRefreshFromServer(boolean isRefreshFromServer) {
                        // The isRefreshFromServer argument is ignored; the guard in
                        // getDataFromServer alone decides whether a request is made.
                        getDataFromServer(host, catId, callback);
                    }

                    @Override
                    public void onSuccess(ArrayList<ClassModel> mList, ClassModel selectedBean) {
                        callback.onSuccess(mList, selectedBean);
                    }
                });

        task.execute();
    }

    /**
     * Fetches one level of the sub-category tree, using catId as both id and parent_id. It hands
     * the parsed list and the image_path value back to getDataFromCache, so the task runs again
     * with the server list. Because the flag is cleared first, a refresh request from that second
     * pass goes no further.
     */
    private void getDataFromServer(final String host, final int catId, final AppCallback.SubCatCallback callback) {

        // Only the first call after getSubCategoriesTree goes on; later calls return without
        // invoking any callback.
        if (!isFirstHitSubCategory) return;
        isFirstHitSubCategory = false;
        Map<String, String> params = new HashMap<>(1);
        params.put("id", catId + "");
        params.put("parent_id", catId + "");
        params.put("children_level", "1");
        AppApplication.getInstance().getConfigManager().getData(
                0, host, "get-subcategories-tree-v2", params, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean isSuccess, String result) {
                        if (!isSuccess || SupportUtil.isEmptyOrNull(result)) {
                            callback.onFailure(new Exception("No Internet Connection"));
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(result);

                            if (!SupportUtil.isEmptyOrNull(json.optString("data"))) {
                                String imagePath = json.optString("image_path");

                                ArrayList<ClassModel> list = ConfigManager.getGson().fromJson(
                                        json.optString("data"),
                                        new TypeToken<List<ClassModel>>() {
                                        }.getType()
                                );

                                if (list != null && list.size() > 0) {
                                    // Second argument position is the one named languageCode in
                                    // getDataFromCache; the image_path value is what fills it
                                    // here.
                                    getDataFromCache(host, catId, imagePath, list, callback);
                                } else {
                                    callback.onFailure(new Exception("No Data"));
                                }
                            } else {
                                callback.onFailure(new Exception("No Data"));
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            callback.onFailure(e);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(e);
                        }
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry, Throwable t) {
                        callback.onRetry(retry);
                    }
                });
    }

    /**
     * Taken from the application object on first use and reused after that.
     */
    private DbHelper getDbHelper() {
        if (dbHelper == null)
            dbHelper = AppApplication.getInstance().getDBObject();
        return dbHelper;
    }

    /**
     * Preference key for a property's image path. For example, host h and id 5 give
     * h_get-subcategories-tree_5. fetchCategoryData and fetchData write it, and both database
     * loader classes read it.
     */
    private String getImageUrlKey(String host, CategoryProperty property) {
        return host + "_get-subcategories-tree" + "_" + property.getId();
    }

    /**
     * Requests get-home-data from gk_main_host, with the package name as id and catId as
     * parent_id. A non-empty list goes to fetchCategoryDataFromDB to be inserted and re-read.
     * Failed, empty or unparsable responses produce no listener call, because the listeners
     * already had the cached result. Only retries are forwarded, and only to the hash listener.
     */
    private void handleCat(final int catId, final int image,
                           final boolean isFetchDataFromServer,
                           final Response.Callback<ArrayList<CategoryBean>> mDataListener,
                           final Response.Callback<HashMap<Integer, CategoryBean>> mHashListener) {
        if (!isFirstHitCategory) return;
        isFirstHitCategory = false;
        Map<String, String> params = new HashMap<>(2);
        params.put("id", context.getPackageName());
        params.put("parent_id", catId + "");
        AppApplication.getInstance().getConfigManager().getData(
                0, "gk_main_host", "get-home-data", params, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean isSuccess, String result) {
                        if (!isSuccess || SupportUtil.isEmptyOrNull(result)) {
                            return;
                        }
                        try {
                            List<CatBean> list = ConfigManager.getGson().fromJson(result,
                                    new TypeToken<List<CatBean>>() {
                                    }.getType());
                            if (list != null && list.size() > 0) {
                                fetchCategoryDataFromDB(list, catId, image, isFetchDataFromServer, mDataListener, mHashListener);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry, Throwable t) {
                        if (mHashListener != null) {
                            mHashListener.onRetry(retry);
                        }
                    }
                });
    }

    /**
     * Builds a Retrofit client for the dictionary host whose requests carry the app security code
     * and the encrypted UUID, and returns its ApiEndpointInterface.
     */
    public static ApiEndpointInterface getDictionaryApiEndpointInterface(Context context) {
        return RetrofitGenerator.getClient(
                "https://dictionary-host.example/",
                ConfigUtil.getSecurityCode(context),
                CryptoUtil.getUuidEncrypt(context)
        ).create(ApiEndpointInterface.class);
    }

    /**
     * Same construction as the dictionary client, pointed at the translator host.
     */
    public static ApiEndpointInterface getTranslatorApiEndpointInterface(Context context) {
        return RetrofitGenerator.getClient(
                "https://translator-host.example/",
                ConfigUtil.getSecurityCode(context),
                CryptoUtil.getUuidEncrypt(context)
        ).create(ApiEndpointInterface.class);
    }

    /**
     * Convenience form with no list to store and no callback to notify.
     */
    public static void saveUserPreferences(Context context, String firebaseId,
                                           String strCategoryIds) {
        saveUserPreferences(context, firebaseId, strCategoryIds, null, null);
    }

    /**
     * Without a firebaseId, preferences are saved on the device only and reported as success, and
     * the sync flag is left untouched. With a firebaseId, the category ids go to
     * save-user-preferences. They are stored locally only after the server answers with success
     * true, which also sets the sync flag.
     */
    public static void saveUserPreferences(Context context, String firebaseId,
                                           String strCategoryIds, List<ClassModel> mList,
                                           Response.Callback<Boolean> callback) {

        if (TextUtils.isEmpty(firebaseId)) {
            UserPreferenceManager.saveUserPreference(context, strCategoryIds);
            if (mList != null) ListMaintainer.saveList(context, "UserPreference", mList);
            if (callback != null) callback.onSuccess(true);
            return;
        }

        // The offline check happens before any request, so this failure leaves local preferences
        // unchanged.
        if (!ConfigUtil.isConnected(context)) {
            if (callback != null) callback.onFailure(new Exception("No Internet Connection"));
            return;
        }

        Map<String, String> params = new HashMap<>(3);
        params.put("package_id", context.getPackageName());
        params.put("firebase_id", firebaseId);
        params.put("category_ids_json", strCategoryIds);

        AppApplication.getInstance().getConfigManager().getData(
                1,
                "host_preferences",
                "save-user-preferences",
                params, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean isSuccess, String result) {
                        // Any failed or empty response is reported as No Internet Connection,
                        // whatever the actual cause.
                        if (isSuccess && !SupportUtil.isEmptyOrNull(result)) {
                            try {
                                JSONObject json = new JSONObject(result);
                                // A missing success key counts as false, so the preferences are
                                // neither stored locally nor marked as synced.
                                if (json.optBoolean("success", false)) {

                                    UserPreferenceManager.saveUserPreference(context, strCategoryIds);
                                    UserPreferenceManager.setUserPreferenceSyncToServer(context, true);
                                    if (mList != null) {
                                        ListMaintainer.saveList(context, "UserPreference", mList);
                                    }
                                    if (callback != null) callback.onSuccess(true);
                                } else {
                                    if (callback != null)
                                        callback.onFailure(new Exception("Error, please try later."));
                                }

                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                if (callback != null)
                                    callback.onFailure(e);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (callback != null)
                                    callback.onFailure(e);
                            }
                        } else {
                            if (callback != null)
                                callback.onFailure(new Exception("No Internet Connection"));
                        }
                    }
                });
    }

    /**
     * Writes only a non-empty path; otherwise the URL stored earlier under the same key stays in
     * place.
     */
    private void updateImageUrl(String host, CategoryProperty property, String imageUrl) {
        if (!SupportUtil.isEmptyOrNull(imageUrl))
            AppPreferences.setString(context, getImageUrlKey(host, property), imageUrl);
    }

    /**
     * The public order is hash callback then list callback. fetchCategoryDataFromDB takes the list
     * listener first, so the two are swapped here.
     */
    public void fetchCategoryAllData(int categoryId, int image, boolean isFetchDataFromServer,
                                     Response.Callback<HashMap<Integer, CategoryBean>> hashMapCallback,
                                     Response.Callback<ArrayList<CategoryBean>> dataCallback) {
        fetchCategoryDataFromDB(null, categoryId, image, isFetchDataFromServer, dataCallback, hashMapCallback);
    }

    /**
     * Database read only: server refresh is off and no list listener is passed.
     */
    public void fetchCategoryHashData(int categoryId, int image, Response.Callback<HashMap<Integer, CategoryBean>> dataCallback) {
        fetchCategoryDataFromDB(null, categoryId, image, false, null, dataCallback);
    }

    /**
     * List-only variant; hash results are not reported.
     */
    public void fetchCategoryListData(int categoryId, int image, boolean isFetchDataFromServer,
                                      Response.Callback<ArrayList<CategoryBean>> dataCallback) {
        fetchCategoryDataFromDB(null, categoryId, image, isFetchDataFromServer, dataCallback, null);
    }

    /**
     * Loads home-page extra data for the property. The response is accepted only when it carries
     * exam_target; it is then parsed whole into HomeSSCPageExtraData and its image path is stored.
     * Its ranked categories go through HomeDataFromDB. The ids of its important categories are
     * saved as a string (ids 3 and 7 become [3, 7]) before SupportUtil recounts them from the
     * database.
     */
    public void fetchData(CategoryProperty categoryProperty, String host, HomeDataCallback<CategoryBean> listener) {
        isFirstHitHomeData = true;
        Map<String, String> params = new HashMap<>(1);

        params.put("application_id", AppApplication.getInstance().getPackageName());
        params.put("parent_id", categoryProperty.getId() + "");
        params.put("category_id", SettingPreference.getId("ID_IMP_UPDATES") + "");

        AppApplication.getInstance().getConfigManager().getData(
                0,
                host,
                "get-home-page-extra-data-v2",
                params,
                new ConfigManager.OnNetworkCall() {

                    @Override
                    public void onComplete(boolean isSuccess, String result) {
                        listener.onDataRefresh(false);

                        if (!isSuccess || SupportUtil.isEmptyOrNull(result)) {
                            listener.onFailure(new Exception("No Data"));
                            return;
                        }

                        try {
                            JSONObject json = new JSONObject(result);
                            if (!SupportUtil.isEmptyOrNull(json.optString("exam_target"))) {

                                HomeSSCPageExtraData homeExtraData = ConfigManager.getGson().fromJson(
                                        json.toString(),
                                        new TypeToken<HomeSSCPageExtraData>() {
                                        }.getType()
                                );

                                updateImageUrl(host, categoryProperty, homeExtraData.getCategoryImagePath());

                                // An empty ranked list fails the whole call, and the stored
                                // important-category ids stay as they were.
                                if (homeExtraData.getCatRankBeans().size() > 0) {
                                    // HomeDataFromDB runs asynchronously, so the important-update
                                    // ids below are saved while its database work may still be
                                    // running.
                                    new HomeDataFromDB(homeExtraData.getCatRankBeans(), categoryProperty, host, listener).execute();

                                    List<Integer> impCatIds = new ArrayList<>(homeExtraData.getImpCatBeans().size());
                                    for (ImpCatBean bean : homeExtraData.getImpCatBeans()) {
                                        impCatIds.add(bean.getId());
                                    }

                                    AppPreferences.setImpUpdates(AppApplication.getInstance(),
                                            Arrays.toString(impCatIds.toArray()));
                                    SupportUtil.getImpCountFromDB();
                                } else {
                                    listener.onFailure(new Exception("No Data"));
                                }

                            } else {
                                listener.onFailure(new Exception("No Data"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailure(new Exception("No Data"));
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            listener.onFailure(new Exception("No Data"));
                        }
                    }
                });
    }

    /**
     * Database-first load: CategoryDataFromDB inserts any given list and reads the ranked rows,
     * then refreshes from the server as its completion rules allow.
     */
    public void getCategoryData(List<ServerCatListBean> list, CategoryProperty property, String host,
                                HomeDataCallback<CategoryBean> listener) {
        isFirstHitCategoryData = false;
        new CategoryDataFromDB(list, property, host, listener).execute();
    }

    /**
     * Inserts and reads through HomeDataFromDB with no follow-up server request.
     */
    public void getHomeData(List<ServerCatListBean> list, CategoryProperty categoryProperty,
                            String host,
                            HomeDataCallback<CategoryBean> listener) {
        isFirstHitHomeData = false;
        new HomeDataFromDB(list, categoryProperty, host, listener).execute();
    }

    /**
     * Resets the one-request guard and starts from the database with no server list, so the task
     * may ask for one refresh.
     */
    public void getSubCategoriesTree(String host, int categoryId, AppCallback.SubCatCallback callback) {
        isFirstHitSubCategory = true;
        getDataFromCache(host, categoryId, null, null, callback);
    }

    /**
     * Receiver for home and category loads. onSuccess gets the database rows, the server list that
     * was inserted (null when the caller passed none) and the image URL read when the loader was
     * built.
     */
    public interface HomeDataCallback<T> {
        void onDataRefresh(boolean isRefreshDataFromServer);

        /**
         * Does nothing by default, so only implementers that handle retries need to override it.
         */
        default void onRetry(NetworkListener.Retry retry) {
        }

        void onSuccess(ArrayList<T> objectList, List<ServerCatListBean> originalList, String imageUrl);

        void onFailure(Exception e);
    }

    /**
     * One-shot loader: inserts the server list if one is given, then reads the ranked rows for the
     * property on a background thread and reports them. The image URL is read from preferences in
     * the constructor, so any update to it must happen before this object is created.
     */
    private class HomeDataFromDB {
        /**
         * Sort direction handed to fetchCategoryDataWithRank; it switches to ascending for
         * properties of type 17.
         */
        private String host, orderBy = " DESC";
        private HomeDataCallback<CategoryBean> listener;
        private List<ServerCatListBean> list;
        private CategoryProperty categoryProperty;
        /**
         * Its own list, separate from the outer field of the same name, so each loader reports
         * only its own rows.
         */
        private ArrayList<CategoryBean> categoryBeen = new ArrayList<>();
        private String imageUrl;

        private HomeDataFromDB(List<ServerCatListBean> list, CategoryProperty categoryProperty,
                               String host, HomeDataCallback<CategoryBean> listener) {
            this.list = list;
            this.categoryProperty = categoryProperty;
            imageUrl = AppPreferences.getString(context, getImageUrlKey(host, categoryProperty));

            if (categoryProperty.getType() == 17) orderBy = " ASC";
            this.host = host;
            this.listener = listener;
        }

        public void execute() {
            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {

                    getDbHelper().callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {

                            if (list != null) getDbHelper().insertCategoryData(list);

                            ArrayList<CategoryBean> fetched = getDbHelper().fetchCategoryDataWithRank(
                                    categoryProperty.getId(), null, R.drawable.current_aff_icon, imageUrl,
                                    orderBy
                            );

                            // An empty read leaves the list empty, which the completion then
                            // reports as No Data.
                            if (fetched != null && fetched.size() > 0) {
                                categoryBeen.clear();
                                categoryBeen.addAll(fetched);
                            }
                            return null;
                        }
                    });
                    return null;
                }
            }, new TaskRunner.Callback<Void>() {
                @Override
                public void onComplete(Void result) {
                    if (categoryBeen.size() > 0) {
                        listener.onSuccess(categoryBeen, list, imageUrl);
                    } else {
                        listener.onFailure(new Exception("No Data"));
                    }
                }
            });
        }
    }

    /**
     * Same insert-and-read as HomeDataFromDB, but its completion may also start a server refresh
     * through fetchCategoryData. The listener sees this as onDataRefresh(true), then later
     * onDataRefresh(false) and a second result or failure.
     */
    class CategoryDataFromDB {
        private String host, orderBy = " DESC";
        private long startTime;
        private HomeDataCallback<CategoryBean> listener;
        private List<ServerCatListBean> list;
        private CategoryProperty categoryProperty;
        private ArrayList<CategoryBean> categoryBeen = new ArrayList<>();
        private String imageUrl;

        public CategoryDataFromDB(List<ServerCatListBean> list, CategoryProperty categoryProperty,
                                  String host, HomeDataCallback<CategoryBean> listener) {
            this.list = list;
            this.categoryProperty = categoryProperty;
            this.host = host;
            this.listener = listener;

            if (categoryProperty.getType() == 17) orderBy = " ASC";

            imageUrl = AppPreferences.getString(context, getImageUrlKey(host, categoryProperty));
            this.host = host;
            this.listener = listener;
        }

        public void execute() {
            TaskRunner.getInstance().executeAsync(new Callable<Void>() {
                @Override
                public Void call() throws Exception {

                    getDbHelper().callDBFunction(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {

                            if (list != null) getDbHelper().insertCategoryData(list);

                            ArrayList<CategoryBean> fetched = getDbHelper().fetchCategoryDataWithRank(
                                    categoryProperty.getId(), null, R.drawable.current_aff_icon, imageUrl,
                                    orderBy
                            );

                            if (fetched != null && fetched.size() > 0) {
                                categoryBeen.clear();
                                categoryBeen.addAll(fetched);
                            }
                            return null;
                        }
                    });

                    return null;
                }
            }, new TaskRunner.Callback<Void>() {
                @Override
                public void onComplete(Void result) {
                    if (categoryBeen.size() > 0) {
                        listener.onSuccess(categoryBeen, list, imageUrl);

                        // With rows present and isFirstHitCategoryData false, a connected device
                        // refreshes from the server after the database rows have been shown.
                        if (!isFirstHitCategoryData && SupportUtil.isConnected(context)) {
                            listener.onDataRefresh(true);
                            fetchCategoryData(categoryProperty, host, listener);
                        }
                    } else {
                        // With no rows, failure is reported straight away only when
                        // isFirstHitCategoryData is true. Otherwise a connected device tries the
                        // server without a prior onDataRefresh(true), and an offline one gets No
                        // Internet.
                        if (isFirstHitCategoryData) {
                            listener.onFailure(new Exception("No Data"));
                        } else {
                            if (SupportUtil.isConnected(context)) {
                                fetchCategoryData(categoryProperty, host, listener);
                            } else {
                                listener.onFailure(new Exception("No Internet"));
                            }
                        }
                    }
                }
            });
        }
    }
}
