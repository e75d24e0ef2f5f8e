package gk.gkcurrentaffairs.history;

import android.content.Context;

import com.helper.model.HistoryModelResponse;
import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.bean.ArticleModel;
import gk.gkcurrentaffairs.util.DbHelper;

/**
 * Writes what the user opened into app_history and keeps that table short. The work runs on a
 * TaskRunner worker, so callers on the main thread do not wait for the database.
 */
public class HistoryManager {

    /**
     * Item type of an article in app_history.
     */
    public static final int TYPE_ARTICLE = 1;

    /**
     * How many of the newest rows clearAllHistoryOldRecords keeps.
     */
    private static final int MAX_HISTORY_ROWS = 250;

    private static HistoryManager instance;
    private final Context context;
    private final DbHelper dbHelper;

    private HistoryManager(Context context) {
        // Only the application context is kept, so this long-lived singleton never holds on to an
        // Activity.
        this.context = context.getApplicationContext();
        this.dbHelper = DbHelper.getInstance(this.context);
    }

    /**
     * One manager per application, so a new application gets a new one.
     */
    public static synchronized HistoryManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new HistoryManager(context);
        }
        return instance;
    }

    /**
     * Returns at once; the row is written later on a worker, so a read started right after this
     * may not see it yet.
     */
    public void insertArticleHistory(int articleId, String title, int catId, int subCatId, int viewCount, boolean isWebView) {
        ArticleModel article = new ArticleModel();
        article.setId(articleId);
        article.setTitle(title);
        article.setCatId(catId);
        article.setSubCatId(subCatId);
        article.setViewCount(viewCount);
        article.setWebView(isWebView);

        HistoryModelResponse model = new HistoryModelResponse();
        model.setId(articleId);
        model.setTitle(title);
        model.setCatId(catId);
        model.setSubCatId(subCatId);
        model.setViewCount(viewCount);
        model.setItemType(TYPE_ARTICLE);
        // isWebView is stored only inside this JSON copy of the article; the other fields are also
        // set directly on the history row.
        model.setJsonData(article.toJson());
        TaskRunner.getInstance().executeAsync(() -> {
            dbHelper.callDBFunction(() -> {
                dbHelper.insertAppHistory(model);
                return null;
            });
            return null;
        });
    }

    /**
     * Deletes every row older than the newest MAX_HISTORY_ROWS.
     */
    public void clearAllHistoryOldRecords() {
        TaskRunner.getInstance().executeAsync(() -> {
            dbHelper.callDBFunction(() -> {
                int autoId = dbHelper.getMinRowCountWithLimit(MAX_HISTORY_ROWS);
                // A result of zero or less deletes nothing.
                if (autoId > 0) {
                    dbHelper.clearAllRecordsLessThanAutoId(autoId);
                }
                return null;
            });
            return null;
        });
    }
}
