/*
 * Saves a marked passage from an editorial, with its tag, category and category id, into the app
 * database off the main thread. execute fetches the DbHelper inside a TaskRunner background task
 * and runs insertPoint through callDBFunction. It then reports through
 * listener.onSuccess("Success") in the completion callback; this class never calls onFailure.
 */
package gk.gkcurrentaffairs.editorial;

import android.content.Context;

import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.util.DbHelper;

import java.util.concurrent.Callable;

public class DataInsertPoints {
    private final EditorialCallback.Response<String> listener;
    private DbHelper dbHelper;
    private Context context;
    private String tag;
    private String category;
    private HomeBean mEditorial;
    private CharSequence word;
    private int catId;

    public DataInsertPoints(Context context, String tag, String category, HomeBean homeBean,
                            CharSequence mark, int catId, EditorialCallback.Response<String> listener) {
        this.listener = listener;
        this.context = context;
        this.tag = tag;
        this.category = category;
        this.mEditorial = homeBean;
        this.word = mark;
        this.catId = catId;
    }

    /**
     * Each call schedules a separate insert, so calling it twice stores the point twice unless
     * insertPoint rejects duplicates. The DbHelper is looked up only when the task runs.
     */
    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper = AppApplication.getInstance().getDBObject();
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        dbHelper.insertPoint(tag, category, mEditorial, word, catId);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                listener.onSuccess("Success");
            }
        });
    }
}
