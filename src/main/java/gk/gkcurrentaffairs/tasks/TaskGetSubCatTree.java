/*
 * Saves newly supplied sub-categories of one category, reads that category's sub-categories back
 * from the local database, and reports the outcome to a SubCatCallback. The background step and
 * the completion callback share the categoryBeen field. The background step fills it only when the
 * fetch returned rows, and the callback reads it to choose what to report.
 */
package gk.gkcurrentaffairs.tasks;

import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.bean.ClassModel;
import gk.gkcurrentaffairs.listeners.AppCallback;
import gk.gkcurrentaffairs.util.DbHelper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class TaskGetSubCatTree {
    private final boolean isFirstHitCategory;
    private final DbHelper dbHelper;
    private final String imagePath;
    private final AppCallback.SubCatCallback listener;
    private ArrayList<ClassModel> catBeans;
    private ArrayList<ClassModel> categoryBeen;
    private final int catId;

    public TaskGetSubCatTree(boolean isFirstHitCategory, DbHelper dbHelper, String imagePath, ArrayList<ClassModel> catBeans, int catId, AppCallback.SubCatCallback listener) {
        this.isFirstHitCategory = isFirstHitCategory;
        this.dbHelper = dbHelper;
        this.imagePath = imagePath;
        this.catBeans = catBeans;
        this.catId = catId;
        this.listener = listener;
    }

    public void execute() {
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                dbHelper.callDBFunction(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // A null or empty catBeans skips the insert, so the fetch below returns
                        // only what is already stored for catId.
                        if (catBeans != null && catBeans.size() > 0) dbHelper.insertSubCategory(catId, catBeans);
                        ArrayList<ClassModel> result = dbHelper.fetchSubCategoryData(catId);
                        if (result != null && result.size() > 0) categoryBeen = result;
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // With rows, onSuccess gets the list and null. Without rows, onFailure is called
                // only when isFirstHitCategory is false, so a first hit with no data gives neither
                // a success nor a failure call. onDataRefreshFromServer is called afterwards in
                // every case.
                if (categoryBeen != null && categoryBeen.size() > 0) listener.onSuccess(categoryBeen, null);
                else if (!isFirstHitCategory) {
                    listener.onFailure(new Exception("No data"));
                }
                listener.onDataRefreshFromServer(isFirstHitCategory);
            }
        });
    }
}
