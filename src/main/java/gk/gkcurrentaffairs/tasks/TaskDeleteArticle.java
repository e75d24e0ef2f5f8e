/*
 * Deletes one article of a category from the local database in the background, then reports the
 * article's list position back to the caller. The constructor only stores its arguments. execute()
 * gets the app's DbHelper and runs deleteArticle inside dbHelper.callDBFunction through
 * TaskRunner.executeAsync; the completion callback then passes position to listener.onSuccess so
 * the caller can update that row.
 */
package gk.gkcurrentaffairs.tasks;

import com.helper.callback.Response;
import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.util.DbHelper;

import java.util.concurrent.Callable;

public class TaskDeleteArticle {
    private DbHelper dbHelper;
    private final int catId;
    private final int position;
    private final ListBean item;
    private final Response.Status<Integer> listener;

    public TaskDeleteArticle(int catId, int position, ListBean item, Response.Status<Integer> listener) {
        this.catId = catId;
        this.position = position;
        this.item = item;
        this.listener = listener;
    }

    /**
     * The helper is looked up here rather than in the constructor, so it is the instance the
     * application returns when execute() runs.
     */
    public void execute() {
        dbHelper = AppApplication.getInstance().getDBObject();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        dbHelper.deleteArticle(catId, item);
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
