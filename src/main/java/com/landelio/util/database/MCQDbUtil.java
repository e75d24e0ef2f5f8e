/*
 * Wraps one MCQDbHelper per application so that screens can read and change the library database
 * without blocking the main thread. Every public call builds a Callable over the helper and passes
 * it to execute. execute runs it inside the helper's callDBFunction on TaskRunner's worker and
 * delivers the value to the callback on the main thread. A null value goes to onFailure instead of
 * onSuccess. The helper takes the database name and version that MCQSdk reports, so MCQSdk must be
 * set up before the first getInstance.
 */
package com.landelio.util.database;

import android.content.Context;

import com.helper.task.TaskRunner;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.database.MCQDbCallback;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The screens' way to the library database: each call runs off the main thread and answers on it.
 */
public class MCQDbUtil {

    /**
     * The current shared instance; it is replaced whenever a different application context asks
     * for it.
     */
    private static MCQDbUtil instance;
    private final Context context;
    private final MCQDbHelper dbHelper;

    private MCQDbUtil(Context context) {
        this.context = context;
        MCQSdk sdk = MCQSdk.getInstance();
        dbHelper = new MCQDbHelper(context, sdk.getDbName(), sdk.getDbVersion());
    }

    /**
     * One per application: a new application gets a new one.
     */
    public static synchronized MCQDbUtil getInstance(Context context) {
        // Comparing application contexts rather than the caller's context lets every activity of
        // one run share the instance.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            if (instance != null) {
                // Closes the old application's helper before that instance is dropped, so its
                // database connection is not left open.
                instance.dbHelper.close();
            }
            instance = new MCQDbUtil(appContext);
        }
        return instance;
    }

    public MCQDbHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * Runs the call in the helper's callDBFunction on a worker thread; null (or a failure)
     * reaches onFailure.
     */
    private <T> void execute(Callable<T> callable, MCQDbCallback<T> callback) {
        TaskRunner.getInstance().executeAsync(() -> {
            // A lambda cannot assign a local variable, so a one-element array carries the value
            // out of the inner call.
            final Object[] result = new Object[1];
            dbHelper.callDBFunction(() -> {
                result[0] = callable.call();
                return null;
            });
            @SuppressWarnings("unchecked") T value = (T) result[0];
            return value;
        }, result -> {
            // With a null callback, as updateResultRank passes, the result is dropped.
            if (callback != null) {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(new Exception("No data"));
                }
            }
        });
    }

    public void fetchQuestions(String query, MCQDbCallback<List<MCQBaseMockTestBean>> callback) {
        execute(() -> dbHelper.fetchQuestions(query), callback);
    }

    public void fetchMockTests(int catId, int subCatId, MCQDbCallback<List<MCQMockHomeBean>> callback) {
        execute(() -> dbHelper.fetchMockTests(catId, subCatId), callback);
    }

    public void insertMockTests(List<MCQMockHomeBean> list, MCQDbCallback<Boolean> callback) {
        execute(() -> {
            // Answers true once the insert returns, so the callback gets a non-null value and
            // reaches onSuccess.
            dbHelper.insertMockTests(list);
            return true;
        }, callback);
    }

    /**
     * Stores the property's result; answers the row id.
     */
    public void insertTestProperty(MCQTestProperty property, MCQDbCallback<Long> callback) {
        execute(() -> dbHelper.insertTestProperty(property), callback);
    }

    public void updateResultRank(int resultId, String rank) {
        // Passes no callback, so neither success nor failure is reported to anyone.
        execute(() -> {
            dbHelper.updateResultRank(resultId, rank);
            return true;
        }, null);
    }

    /**
     * All stored results, newest first; of one test when testId is above 0.
     */
    public void fetchResults(int testId, int catId, MCQDbCallback<List<MCQResultDataBean>> callback) {
        execute(() -> dbHelper.fetchResults(testId, catId), callback);
    }

    public void isBookmarked(int questionId, MCQDbCallback<Boolean> callback) {
        // A false answer is still non-null, so "not bookmarked" reaches onSuccess, not onFailure.
        execute(() -> dbHelper.isBookmarked(questionId), callback);
    }

    public void setBookmark(MCQBaseMockTestBean question, boolean isBookmark, MCQDbCallback<Boolean> callback) {
        execute(() -> {
            dbHelper.setBookmark(question, isBookmark);
            // Answers the state that was just asked for, e.g. true after adding a bookmark, so the
            // screen can show it without reading it back.
            return isBookmark;
        }, callback);
    }

    public void fetchBookmarks(MCQDbCallback<List<MCQBaseMockTestBean>> callback) {
        execute(dbHelper::fetchBookmarks, callback);
    }
}
