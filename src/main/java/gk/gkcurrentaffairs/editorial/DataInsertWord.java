/*
 * Saves a word and its meaning into the vocabulary table off the main thread;
 * BaseTranslatorActivity.addWordInDatabase uses it. execute fetches the DbHelper inside a
 * TaskRunner background task and runs insertWord through callDBFunction. It then calls
 * listener.onSuccess("Success") on completion; onFailure is never called here.
 */
package gk.gkcurrentaffairs.editorial;

import android.content.Context;

import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.util.DbHelper;

import java.util.concurrent.Callable;

public class DataInsertWord {
    private final EditorialCallback.Response<String> listener;
    private DbHelper dbHelper;
    private Context context;
    private CharSequence word;
    private CharSequence meaning;
    public DataInsertWord(Context context,
                          CharSequence word, CharSequence meaning,
                          EditorialCallback.Response<String> listener) {
        this.listener = listener;
        this.context = context;
        this.word = word;
        this.meaning = meaning;
    }

    /**
     * Each call schedules its own insert, and the values stored are the ones captured by the
     * constructor.
     */
    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper = AppApplication.getInstance().getDBObject();
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        dbHelper.insertWord(word, meaning);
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
