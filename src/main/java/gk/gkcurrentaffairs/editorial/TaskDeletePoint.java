/*
 * Deletes one saved point from the app database on a TaskRunner worker and then hands the position
 * it was built with to the listener's onSuccess. The delete runs inside DbHelper.callDBFunction on
 * the worker. The listener gets back the caller's row index, not a value from the database, so the
 * caller can remove that row from its list.
 */
package gk.gkcurrentaffairs.editorial;

import android.content.Context;

import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.util.DbHelper;

import java.util.concurrent.Callable;

public class TaskDeletePoint {

    private final EditorialCallback.Response<Integer> listener;
    private Context context;
    private final int position;
    private final HomeBean item;
    private DbHelper dbHelper;

    public TaskDeletePoint(Context context, int position, HomeBean item, EditorialCallback.Response<Integer> listener) {
        this.context = context;
        this.position = position;
        this.item = item;
        this.listener = listener;
    }

    /**
     * The completion callback runs only after the worker's Callable has returned, so the caller's
     * list changes only after the delete call has finished.
     */
    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The DbHelper is taken from the application on each run instead of being passed
                // in by the caller.
                dbHelper = AppApplication.getInstance().getDBObject();
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        dbHelper.deletePoint(item);
                        return null;
                    }
                });

                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                listener.onSuccess(position);
            }
        });
    }

}
