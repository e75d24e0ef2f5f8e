/*
 * Marks one article of a category as read in the local database in the background, then returns
 * the article's list position to the caller. execute() gets the app's DbHelper and runs
 * updateArticle inside callDBFunction through TaskRunner.executeAsync. The completion callback
 * then passes position to listener.onSuccess.
 */
package gk.gkcurrentaffairs.tasks;

import com.helper.callback.Response;
import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.util.DbHelper;

import java.util.concurrent.Callable;

public class TaskReadArticle {
    private final int position;
    private final int catId;
    private final int articleId;
    private final Response.Status<Integer> listener;
    private DbHelper dbHelper;

    public TaskReadArticle(int position, int catId, int articleId, Response.Status<Integer> listener) {
        this.position = position;
        this.catId = catId;
        this.articleId = articleId;
        this.listener = listener;
    }

    public void execute() {
        dbHelper = AppApplication.getInstance().getDBObject();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // This sets COLUMN_READ to 1 for articleId within catId. position plays no
                        // part in the update and is only carried through to the callback.
                        dbHelper.updateArticle(articleId, DbHelper.COLUMN_READ, 1, catId);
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
