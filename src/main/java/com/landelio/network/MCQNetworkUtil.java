/*
 * Wraps ConfigManager so that each library request gets a host alias, an endpoint and string
 * parameters, and comes back parsed by Gson. getData turns the raw answer into either a parsed
 * object or an exception. getList adds a refresh signal and an ArrayList copy for the list
 * screens. The typed methods fill in the endpoint, the parameters and the target type. A host that
 * is empty falls back to the main alias; submitting and the leaderboard always use that main
 * alias.
 */
package com.landelio.network;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.util.GsonParser;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryBean;
import com.landelio.bean.MCQLeaderBoardBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.listeners.MCQNetworkListListener;
import com.landelio.listeners.network.MCQNetworkCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The library's calls to the content server, through the ConfigManager host alias of the
 * category (gk_main_host when it has none).
 */
public class MCQNetworkUtil {

    public static final String MAIN_HOST = "gk_main_host";

    private static MCQNetworkUtil instance;
    private final Context context;

    private MCQNetworkUtil(Context context) {
        this.context = context;
    }

    /**
     * Keeps only the application context. The single instance is replaced when it was made for
     * another application context.
     */
    public static MCQNetworkUtil getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new MCQNetworkUtil(appContext);
        }
        return instance;
    }

    /**
     * A null or empty alias gives MAIN_HOST. Any other alias passes through unchanged.
     */
    public static String getHost(String host) {
        return TextUtils.isEmpty(host) ? MAIN_HOST : host;
    }

    /**
     * A GET (0) or POST (1) whose JSON body is parsed into T; an error status, a broken body or no
     * config reach onFailure.
     */
    public <T> void getData(int method, String host, String endpoint, Map<String, String> params, TypeToken<T> type, MCQNetworkCallback<T> callback) {
        ConfigManager configManager = MCQSdk.getInstance().getConfigManager();
        // Without a ConfigManager the callback fails at once, on the caller's thread, and no
        // request is made.
        if (configManager == null) {
            callback.onFailure(new Exception("Config not initialised"));
            return;
        }
        configManager.getData(method, getHost(host), endpoint, params, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean status, String data) {
                // A failed call carries its error text in data, which becomes the message of the
                // exception. A successful call whose body does not parse gives "Invalid data"
                // instead.
                T result = status ? GsonParser.fromJson(data, type) : null;
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(new Exception(status ? "Invalid data" : data));
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retryCallback, Throwable throwable) {
                // The retry handle goes to the caller, who decides whether the request runs again.
                callback.onRetry(retryCallback);
            }
        });
    }

    private <T> void getList(String host, String endpoint, Map<String, String> params, TypeToken<List<T>> type, MCQNetworkListListener<T> listener) {
        getData(ConfigManager.GET, host, endpoint, params, type, new MCQNetworkCallback<List<T>>() {
            @Override
            public void onSuccess(List<T> result) {
                // The refresh flag is cleared before either outcome, so a spinner stops even when
                // the listener then fails.
                listener.onDataRefresh(false);
                // Copied because the list listener takes an ArrayList and Gson's list type may be
                // another List.
                listener.onSuccess(new ArrayList<>(result));
            }

            @Override
            public void onFailure(Exception e) {
                listener.onDataRefresh(false);
                listener.onFailure(e);
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                listener.onRetry(retry);
            }
        });
    }

    /**
     * The sub-categories of a category.
     */
    public void getCategories(String host, int catId, MCQNetworkListListener<MCQCategoryBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("cat_id", String.valueOf(catId));
        getList(host, "mcq-categories", params, new TypeToken<List<MCQCategoryBean>>() {
        }, listener);
    }

    /**
     * The tests of a category, of one sub-category when subCatId is above 0.
     */
    public void getMockTests(String host, int catId, int subCatId, MCQNetworkListListener<MCQMockHomeBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("cat_id", String.valueOf(catId));
        // A subCatId of 0 or below leaves out sub_cat_id, so the whole category is asked for.
        if (subCatId > 0) {
            params.put("sub_cat_id", String.valueOf(subCatId));
        }
        getList(host, "mcq-test-list", params, new TypeToken<List<MCQMockHomeBean>>() {
        }, listener);
    }

    public void getQuestions(String host, String endpoint, Map<String, String> params, MCQNetworkCallback<List<MCQBaseMockTestBean>> callback) {
        getData(ConfigManager.GET, host, endpoint, params, new TypeToken<List<MCQBaseMockTestBean>>() {
        }, callback);
    }

    /**
     * Sends a result for ranking; answers "rank/total".
     */
    public void submitResult(MCQResultDataBean result, MCQNetworkCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("test_id", String.valueOf(result.getTestId()));
        params.put("cat_id", String.valueOf(result.getCatId()));
        // Doubles are sent in Java's text form, for example 7.5 as "7.5" and 8 as "8.0".
        params.put("score", String.valueOf(result.getScore()));
        params.put("total_marks", String.valueOf(result.getTotalMarks()));
        params.put("correct", String.valueOf(result.getCorrectAns()));
        params.put("wrong", String.valueOf(result.getWrongAns()));
        params.put("time_taken", String.valueOf(result.getTimeTaken()));
        // Ranking always goes to the main host, whatever host the test came from.
        getData(ConfigManager.POST, MAIN_HOST, "mcq-submit-result", params, new TypeToken<Map<String, Integer>>() {
        }, new MCQNetworkCallback<Map<String, Integer>>() {
            @Override
            public void onSuccess(Map<String, Integer> response) {
                // A reply of {"rank":3,"total":120} becomes "3/120", the form stored in the rank
                // of the result.
                callback.onSuccess(response.get("rank") + "/" + response.get("total"));
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * The leaderboard, with the row of userId when given.
     */
    public void getLeaderBoard(String userId, MCQNetworkCallback<MCQLeaderBoardBean.Response> callback) {
        Map<String, String> params = new HashMap<>();
        // Without a user id the request carries no user parameter, so only the general leaderboard
        // is asked for.
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        getData(ConfigManager.GET, MAIN_HOST, "mcq-leaderboard", params, new TypeToken<MCQLeaderBoardBean.Response>() {
        }, callback);
    }
}
