package com.landelio;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.helper.callback.NetworkListener;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQTest;
import com.landelio.listeners.network.MCQNetworkCallback;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbHelper;
import com.landelio.util.database.MCQDbUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Gets the questions of a test from the server (the host alias given), stores them in the library
 * database and tells the caller how to open the test. Bound to an Activity it shows a progress
 * dialog and error toasts.
 */
public class MCQTestHandler {

    /**
     * The question count sent to the server, and the fallback count read from the database, in
     * practice mode.
     */
    private static final int COUNT_NORMAL = 20;

    private final Context context;

    public MCQTestHandler(Context context) {
        this.context = context;
    }

    private MCQNetworkUtil getNetworkUtil() {
        return MCQNetworkUtil.getInstance(context);
    }

    private MCQDbHelper getDbHelper() {
        return MCQDbUtil.getInstance(context).getDbHelper();
    }

    /**
     * Runs a database call off the main thread and hands its result to the main thread.
     */
    private <T> void onDb(Callable<T> callable, TaskRunner.Callback<T> callback) {
        TaskRunner.getInstance().executeAsync(() -> {
            // Carries the callable's value out of the callDBFunction callback.
            final Object[] result = new Object[1];
            getDbHelper().callDBFunction(() -> {
                result[0] = callable.call();
                return null;
            });
            // The callbacks below treat a null value as nothing stored.
            @SuppressWarnings("unchecked") T value = (T) result[0];
            return value;
        }, callback);
    }

    private void showProgress() {
        // Only an Activity can show the dialog and toasts; with any other context the handler runs
        // silently.
        if (context instanceof Activity) {
            BaseUtil.showDialog(context, "Downloading...", false);
        }
    }

    private void hideProgress() {
        if (context instanceof Activity) {
            BaseUtil.hideDialog();
        }
    }

    private void showError(String message) {
        if (context instanceof Activity) {
            MCQUtil.showToastCentre(context, message);
        }
    }

    private static Map<String, String> params(String... pairs) {
        Map<String, String> params = new HashMap<>();
        // Arguments are read as key, value pairs, and an odd last one is ignored: ("a","1","b")
        // gives {a=1}.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    /**
     * Null, non-numbers and overflow give 0: " 12 " gives 12, "12a" gives 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Play: count random questions of the categories catIds ("12" or "12,13"). With isDownload the
     * questions are also kept in the database, and when the server can't be reached the test opens
     * from what is kept there (openMCQ with the query of those questions).
     */
    public void downloadRandomMcqQue(String host, boolean isDownload, String catIds, String query, int count, MCQCallback.OnDownload callback) {
        showProgress();
        getNetworkUtil().getQuestions(host, "mcq-random-questions", params("cat_id", catIds, "count", String.valueOf(count)),
                new MCQNetworkCallback<List<MCQBaseMockTestBean>>() {
                    @Override
                    public void onSuccess(List<MCQBaseMockTestBean> list) {
                        // An empty answer is an error, with no fallback to stored questions.
                        if (list.isEmpty()) {
                            hideProgress();
                            callback.onError(new Exception("No questions found"));
                            return;
                        }
                        MCQResultDataBean resultDataBean = new MCQResultDataBean();
                        // The result is filed under the first category, so "12,13" gives 12.
                        resultDataBean.setCatId(toInt(catIds.split(",")[0]));
                        resultDataBean.setNumberQue(list.size());
                        if (!isDownload) {
                            hideProgress();
                            callback.onDownload(list, resultDataBean);
                            return;
                        }
                        // one category asked: stored under it; several: each under its own
                        int catId = catIds.contains(",") ? 0 : toInt(catIds);
                        onDb(() -> {
                            getDbHelper().insertQuestions(list, catId, 0);
                            return true;
                        }, result -> {
                            hideProgress();
                            callback.onDownload(list, resultDataBean);
                        });
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (!isDownload) {
                            hideProgress();
                            callback.onError(e);
                            return;
                        }
                        // Falls back to questions kept by earlier downloads, and the test opens
                        // from their ids.
                        onDb(() -> getDbHelper().fetchQuestionIds(query, count), ids -> {
                            hideProgress();
                            if (ids != null && !ids.isEmpty()) {
                                callback.openMCQ(true, MCQDbHelper.getQueryForIds(query, ids));
                            } else {
                                // The network error reaches the caller only when nothing stored
                                // matches.
                                callback.onError(e);
                            }
                        });
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry) {
                        // The progress dialog stays shown while a retry is pending.
                        callback.onRetry(retry);
                    }
                });
    }

    /**
     * Practice: 20 questions of a category. They are stored, and the callback gets the query that
     * selects them. On the main host, when the server can't be reached, 20 stored questions of the
     * category serve instead; otherwise the callback gets false and the error.
     */
    public void handleNormalMcqQue20(String host, boolean isMainHost, int catId, String query, MCQTest.DownloadWithQuery callback) {
        showProgress();
        getNetworkUtil().getQuestions(host, "mcq-questions-by-category", params("cat_id", String.valueOf(catId), "count", String.valueOf(COUNT_NORMAL)),
                new MCQNetworkCallback<List<MCQBaseMockTestBean>>() {
                    @Override
                    public void onSuccess(List<MCQBaseMockTestBean> list) {
                        // An empty list has no database fallback, even on the main host.
                        if (list.isEmpty()) {
                            hideProgress();
                            showError("No questions found");
                            callback.openMCQ(false, "No questions found");
                            return;
                        }
                        onDb(() -> {
                            getDbHelper().insertQuestions(list, catId, 0);
                            return true;
                        }, result -> {
                            hideProgress();
                            // The query is narrowed to the ids just fetched, so the test shows
                            // these questions.
                            callback.openMCQ(true, MCQDbHelper.getQueryForIds(query, MCQDbHelper.getIds(list)));
                        });
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (!isMainHost) {
                            hideProgress();
                            showError(e.getMessage());
                            callback.openMCQ(false, e.getMessage());
                            return;
                        }
                        // Up to COUNT_NORMAL stored questions of the query serve when the server
                        // is unreachable.
                        onDb(() -> getDbHelper().fetchQuestionIds(query, COUNT_NORMAL), ids -> {
                            hideProgress();
                            if (ids != null && !ids.isEmpty()) {
                                callback.openMCQ(true, MCQDbHelper.getQueryForIds(query, ids));
                            } else {
                                showError(e.getMessage());
                                callback.openMCQ(false, e.getMessage());
                            }
                        });
                    }
                });
    }

    /**
     * The daily quiz of a date (digits, e.g. 20240115): stored under catId with the date as its
     * test id, so the query "cat_id=c AND mock_test_id=date" selects it. False when that day has no
     * quiz or it can't be had.
     */
    public void handelQuizMCQForDate(String date, int catId, String query, String host, MCQTest.Download callback) {
        // A quiz already stored for the date opens without a network call. This path shows no
        // progress dialog and no toasts.
        onDb(() -> getDbHelper().fetchQuestions(query).size(), stored -> {
            if (stored != null && stored > 0) {
                callback.openMCQ(true);
                return;
            }
            getNetworkUtil().getQuestions(host, "mcq-questions-by-date", params("cat_id", String.valueOf(catId), "date", date),
                    new MCQNetworkCallback<List<MCQBaseMockTestBean>>() {
                        @Override
                        public void onSuccess(List<MCQBaseMockTestBean> list) {
                            if (list.isEmpty()) {
                                callback.openMCQ(false);
                                return;
                            }
                            onDb(() -> {
                                // The date digits become the test id, for example "20240115" gives
                                // 20240115, which fits in an int.
                                getDbHelper().insertQuestions(list, catId, toInt(date));
                                return true;
                            }, result -> callback.openMCQ(true));
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // The error is dropped; the caller only learns false.
                            callback.openMCQ(false);
                        }
                    });
        });
    }

    /**
     * One mock test: from the database when its questions are there, else from the server; the
     * test is then marked downloaded.
     */
    public void handleNormalMCQ(int testId, int catId, String query, int subCatId, Activity activity, String host, MCQTest.Download callback) {
        // Progress and errors go to the given activity, while the database and network calls still
        // use this handler's context.
        MCQTestHandler handler = activity != null ? new MCQTestHandler(activity) : this;
        handler.showProgress();
        onDb(() -> getDbHelper().fetchQuestions(query).size(), stored -> {
            if (stored != null && stored > 0) {
                // Flags the test as downloaded whenever its questions are found stored.
                upDateMockDb(testId, catId, MCQDbHelper.MCQ_COLUMN_IS_DOWNLOADED);
                handler.hideProgress();
                callback.openMCQ(true);
                return;
            }
            getNetworkUtil().getQuestions(host, "mcq-questions-by-test", params("cat_id", String.valueOf(catId), "test_id", String.valueOf(testId),
                    "sub_cat_id", String.valueOf(subCatId)), new MCQNetworkCallback<List<MCQBaseMockTestBean>>() {
                @Override
                public void onSuccess(List<MCQBaseMockTestBean> list) {
                    if (list.isEmpty()) {
                        // An empty list takes the failure path: the dialog is hidden, a toast is
                        // shown and the callback gets false.
                        onFailure(new Exception("No questions found"));
                        return;
                    }
                    onDb(() -> {
                        getDbHelper().insertQuestions(list, catId, testId);
                        // Both writes run in one database call, so the flag is set only after the
                        // insert has run.
                        getDbHelper().updateMockTest(testId, catId, MCQDbHelper.MCQ_COLUMN_IS_DOWNLOADED);
                        return true;
                    }, result -> {
                        handler.hideProgress();
                        callback.openMCQ(true);
                    });
                }

                @Override
                public void onFailure(Exception e) {
                    handler.hideProgress();
                    // A fixed text is shown when the exception has no message.
                    handler.showError(TextUtils.isEmpty(e.getMessage()) ? "Download failed" : e.getMessage());
                    callback.openMCQ(false);
                }
            });
        });
    }

    /**
     * Sets flag columns (is_attempted, is_downloaded) of a stored test.
     */
    public void upDateMockDb(int testId, int catId, String... columns) {
        // The callback is null, so the caller is not told when the update ends.
        onDb(() -> {
            getDbHelper().updateMockTest(testId, catId, columns);
            return true;
        }, null);
    }
}
