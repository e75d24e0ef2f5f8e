/*
 * Deletes the stored file behind a PDF list entry in the background, then hands the entry's list
 * position back to the caller. execute() gets the app's DbHelper and, inside callDBFunction, looks
 * up the stored URL by item id and passes part of it to PDFFileUtil.deleteFile. The completion
 * callback passes position to listener.onSuccess, whether or not a file was deleted.
 */
package gk.gkcurrentaffairs.tasks;

import android.content.Context;

import com.helper.callback.Response;
import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.util.DbHelper;
import gk.gkcurrentaffairs.util.PDFFileUtil;

import java.util.concurrent.Callable;

public class TaskDeletePDF {
    private final Context context;
    private final int catId;
    private final int position;
    private final ListBean item;
    private final Response.Status<Integer> listener;
    private DbHelper dbHelper;

    public TaskDeletePDF(Context context, int catId, int position, ListBean item, Response.Status<Integer> listener) {
        this.context = context;
        this.catId = catId;
        this.position = position;
        this.item = item;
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
                        // The stored value is split on '/' and only the second segment is used as
                        // the file name, so 'pdf/report.pdf' deletes 'report.pdf'. A value with no
                        // '/' gives one segment, and nothing is deleted.
                        String[] url = dbHelper.getUrlForPDF(item.getId()).split("/");
                        if (url.length >= 2) PDFFileUtil.deleteFile(context, url[1]);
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
