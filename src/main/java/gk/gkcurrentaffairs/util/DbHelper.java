/*
 * Stores and reads the app's own SQLite data in the same file as the inherited helper's tables:
 * articles, categories and sub-category trees, NCERT subjects and books, notifications, saved
 * words and points, word questions, local mock tests and results. Every app table is created with
 * CREATE TABLE IF NOT EXISTS, both on create and on upgrade. Each insert method that takes a list
 * runs in one transaction, and the article, category and word writers try an UPDATE first and
 * INSERT only when no row changed. Article reads share one WHERE builder and one grouped query,
 * then map rows through a shared reader; most list fetchers build a new list before refilling the
 * caller's.
 */
package gk.gkcurrentaffairs.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.helper.util.BaseDatabaseHelper;
import com.helper.util.GsonParser;
import com.landelio.util.database.BaseDbHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import gk.gkcurrentaffairs.bean.CatBean;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.ClassModel;
import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.bean.IdBean;
import gk.gkcurrentaffairs.bean.ImpCatListBean;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.bean.LocalMockData;
import gk.gkcurrentaffairs.bean.LocalMockList;
import gk.gkcurrentaffairs.bean.NotificationListBean;
import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.bean.ServerCatListBean;
import gk.gkcurrentaffairs.bean.SubjectModel;
import gk.gkcurrentaffairs.editorial.ETVocubModel;
import gk.gkcurrentaffairs.history.util.DBHistory;

/**
 * The app's tables in gk.sqlite, beside the MCQ library's. Articles are keyed by id and category,
 * so one article may sit in several categories; a row without a title is a placeholder for an id
 * whose content is not downloaded yet. Callers run every method inside callDBFunction.
 */
public class DbHelper extends DBHistory {

    /**
     * One file holds both these tables and the inherited helper's.
     */
    private static final String DATABASE_NAME = "gk.sqlite";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on databases created with a lower number.
     */
    private static final int DATABASE_VERSION = 35;

    public static final String COLUMN_ID = "id";
    /**
     * Also handed to the MCQ library inside query strings, so it is that library's column name.
     */
    public static final String COLUMN_CAT_ID = BaseDbHelper.MCQ_COLUMN_CAT_ID;
    /**
     * Also the library's column name, used here in the local mock question table.
     */
    public static final String COLUMN_MOCK_TEST_ID = BaseDbHelper.MCQ_COLUMN_MOCK_TEST_ID;
    public static final String COLUMN_TITLE = "title";
    /**
     * Bookmark flag, 0 or 1; insertArticle with isDelete keeps the rows where it is 1.
     */
    public static final String COLUMN_FAV = "is_fav";
    /**
     * Read flag, 0 or 1; getImpReadCount counts the rows where it is 1.
     */
    public static final String COLUMN_READ = "is_read";
    /**
     * The notification uuid column; also the Bundle key of that uuid.
     */
    public static final String COLUMN_UUID = "uuid";

    /**
     * The category id the server gives the article, kept beside the category it is stored under.
     */
    private static final String COLUMN_SUB_CAT_ID = "sub_cat_id";
    private static final String COLUMN_DESC = "description";
    /**
     * The date as shown (see convertToDateFormat); for a PDF "<id>/<file.pdf>".
     */
    private static final String COLUMN_DATE = "date";
    /**
     * The article's day as yyyy-MM-dd, for the by-date reads.
     */
    private static final String COLUMN_SERVER_DATE = "server_date";
    private static final String COLUMN_READ_DETAILS = "read_details";
    private static final String COLUMN_APPLY_ONLINE = "apply_online";
    private static final String COLUMN_TAG = "tag";
    private static final String COLUMN_VIEW_COUNT = "view_count";
    private static final String COLUMN_PARENT_ID = "parent_id";
    private static final String COLUMN_IMAGE = "image";
    private static final String COLUMN_RANKING = "ranking";
    private static final String COLUMN_CATEGORY_TYPE = "category_type";
    private static final String COLUMN_OTHER_PROPERTIES = "other_properties";
    private static final String COLUMN_RAW_DATA = "raw_data";
    private static final String COLUMN_ROOT_ID = "root_id";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_SUBJECT_ID = "subject_id";
    private static final String COLUMN_PDF = "pdf";
    private static final String COLUMN_NOTIFICATION_ID = "notification_id";
    private static final String COLUMN_DATA = "data";
    private static final String COLUMN_CLICKED = "is_clicked";
    private static final String COLUMN_WORD = "word";
    private static final String COLUMN_MEANING = "meaning";
    private static final String COLUMN_ARTICLE_ID = "article_id";
    private static final String COLUMN_CATEGORY = "category";
    private static final String COLUMN_POINT = "point";
    private static final String COLUMN_QUESTION_TYPE_ID = "question_type_id";
    private static final String COLUMN_POSITION = "position";
    private static final String COLUMN_SEE_ANSWER = "see_answer";

    private static final String TABLE_ARTICLE = "article";
    private static final String TABLE_CATEGORY = "category";
    private static final String TABLE_SUB_CATEGORY = "sub_category";
    private static final String TABLE_NCERT_SUBJECT = "ncert_subject";
    private static final String TABLE_NCERT_BOOK = "ncert_book";
    private static final String TABLE_NOTIFICATION = "notification";
    private static final String TABLE_WORD = "word";
    private static final String TABLE_POINT = "point";
    private static final String TABLE_WORD_MEANING = "word_meaning";
    private static final String TABLE_LOCAL_MOCK_DATA = "local_mock_data";
    private static final String TABLE_LOCAL_MOCK_LIST = "local_mock_list";
    private static final String TABLE_RESULT = "result";

    /**
     * IF NOT EXISTS lets every statement run again on each upgrade, so a column added here to an
     * existing table reaches only new installs. Composite keys let one id sit once per category
     * (article), per root (sub_category), per class type (ncert_subject) and per subject
     * (ncert_book); AUTOINCREMENT ids give the insertion order that the newest-first reads sort
     * by.
     */
    private static final String[] CREATE_TABLES = {
            "CREATE TABLE IF NOT EXISTS " + TABLE_ARTICLE + " (" + COLUMN_ID + " INTEGER, " + COLUMN_CAT_ID + " INTEGER, "
                    + COLUMN_SUB_CAT_ID + " INTEGER DEFAULT (0), " + COLUMN_TITLE + " VARCHAR, " + COLUMN_DESC + " VARCHAR, "
                    + COLUMN_DATE + " VARCHAR, " + COLUMN_SERVER_DATE + " VARCHAR, " + COLUMN_READ_DETAILS + " VARCHAR, "
                    + COLUMN_APPLY_ONLINE + " VARCHAR, " + COLUMN_TAG + " VARCHAR, " + COLUMN_VIEW_COUNT + " INTEGER DEFAULT (0), "
                    + COLUMN_FAV + " INTEGER DEFAULT (0), " + COLUMN_READ + " INTEGER DEFAULT (0), "
                    + "PRIMARY KEY (" + COLUMN_ID + ", " + COLUMN_CAT_ID + "))",
            "CREATE TABLE IF NOT EXISTS " + TABLE_CATEGORY + " (" + COLUMN_ID + " INTEGER PRIMARY KEY, " + COLUMN_PARENT_ID + " INTEGER, "
                    + COLUMN_TITLE + " VARCHAR, " + COLUMN_IMAGE + " VARCHAR, " + COLUMN_RANKING + " INTEGER DEFAULT (0), "
                    + COLUMN_CATEGORY_TYPE + " INTEGER DEFAULT (0), " + COLUMN_OTHER_PROPERTIES + " VARCHAR, " + COLUMN_RAW_DATA + " VARCHAR)",
            "CREATE TABLE IF NOT EXISTS " + TABLE_SUB_CATEGORY + " (" + COLUMN_ID + " INTEGER, " + COLUMN_ROOT_ID + " INTEGER, "
                    + COLUMN_PARENT_ID + " INTEGER, " + COLUMN_TITLE + " VARCHAR, " + COLUMN_IMAGE + " VARCHAR, "
                    + COLUMN_OTHER_PROPERTIES + " VARCHAR, PRIMARY KEY (" + COLUMN_ID + ", " + COLUMN_ROOT_ID + "))",
            "CREATE TABLE IF NOT EXISTS " + TABLE_NCERT_SUBJECT + " (" + COLUMN_ID + " INTEGER, " + COLUMN_TYPE + " INTEGER, "
                    + COLUMN_TITLE + " VARCHAR, PRIMARY KEY (" + COLUMN_ID + ", " + COLUMN_TYPE + "))",
            "CREATE TABLE IF NOT EXISTS " + TABLE_NCERT_BOOK + " (" + COLUMN_ID + " INTEGER, " + COLUMN_SUBJECT_ID + " INTEGER, "
                    + COLUMN_TITLE + " VARCHAR, " + COLUMN_PDF + " VARCHAR, PRIMARY KEY (" + COLUMN_ID + ", " + COLUMN_SUBJECT_ID + "))",
            "CREATE TABLE IF NOT EXISTS " + TABLE_NOTIFICATION + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_NOTIFICATION_ID + " INTEGER, " + COLUMN_UUID + " VARCHAR, " + COLUMN_TITLE + " VARCHAR, "
                    + COLUMN_DATA + " VARCHAR, " + COLUMN_DATE + " VARCHAR, " + COLUMN_CLICKED + " INTEGER DEFAULT (0))",
            "CREATE TABLE IF NOT EXISTS " + TABLE_WORD + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_WORD + " VARCHAR, " + COLUMN_MEANING + " VARCHAR, " + COLUMN_DATE + " VARCHAR)",
            "CREATE TABLE IF NOT EXISTS " + TABLE_POINT + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_ARTICLE_ID + " INTEGER, " + COLUMN_CAT_ID + " INTEGER, " + COLUMN_TITLE + " VARCHAR, "
                    + COLUMN_POINT + " VARCHAR, " + COLUMN_CATEGORY + " VARCHAR, " + COLUMN_TAG + " VARCHAR, " + COLUMN_DATE + " VARCHAR)",
            "CREATE TABLE IF NOT EXISTS " + TABLE_WORD_MEANING + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_ARTICLE_ID + " INTEGER, " + COLUMN_QUESTION_TYPE_ID + " INTEGER, " + COLUMN_POSITION + " INTEGER, "
                    + COLUMN_WORD + " VARCHAR, " + COLUMN_SEE_ANSWER + " INTEGER DEFAULT (0))",
            "CREATE TABLE IF NOT EXISTS " + TABLE_LOCAL_MOCK_DATA + " (" + COLUMN_ID + " INTEGER PRIMARY KEY, " + COLUMN_CAT_ID + " INTEGER, "
                    + COLUMN_MOCK_TEST_ID + " INTEGER, question VARCHAR, option_a VARCHAR, option_b VARCHAR, option_c VARCHAR, "
                    + "option_d VARCHAR, option_e VARCHAR, answer VARCHAR, " + COLUMN_DESC + " VARCHAR)",
            "CREATE TABLE IF NOT EXISTS " + TABLE_LOCAL_MOCK_LIST + " (" + COLUMN_ID + " INTEGER PRIMARY KEY, " + COLUMN_CAT_ID + " INTEGER, "
                    + COLUMN_TITLE + " VARCHAR)",
            "CREATE TABLE IF NOT EXISTS " + TABLE_RESULT + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_TITLE + " VARCHAR, " + COLUMN_DATE + " VARCHAR, is_completed INTEGER DEFAULT (0), "
                    + "correct_ans INTEGER DEFAULT (0), number_que INTEGER DEFAULT (0), time_taken VARCHAR)"
    };

    /**
     * How many placeholder ids one page asks the server for.
     */
    private static final int EMPTY_IDS_LIMIT = 20;

    /**
     * Shared by getInstance; replaced when a call passes a context whose application context is
     * another object.
     */
    private static DbHelper instance;
    /**
     * The application context, not the caller's, so the static instance does not hold an activity.
     */
    private final Context context;

    public DbHelper(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context.getApplicationContext();
    }

    /**
     * One helper per application, so a new application gets a new one.
     */
    public static synchronized DbHelper getInstance(Context context) {
        // Compared by identity, so the helper is rebuilt only when the application object changes;
        // synchronized so two threads cannot both see null and build two helpers.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    @Override
    public SQLiteDatabase getDb() {
        // SQLiteOpenHelper opens the database once and returns that same open one afterwards; the
        // first call may run onCreate or onUpgrade.
        return getWritableDatabase();
    }

    /**
     * Runs the task on the calling thread and returns when it is done, so the caller can read what
     * the task wrote. A failing task is logged.
     */
    @Override
    public void callDBFunction(Callable<Void> task) {
        try {
            task.call();
        } catch (Exception e) {
            // Exceptions are only printed, so the caller gets no signal of failure; a writer using
            // a transaction has already rolled it back, because endTransaction runs in its
            // finally.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The inherited tables are created first, then the app's.
        super.onCreate(db);
        createAppTables(db);
    }

    /**
     * Earlier versions gain the tables they lack; stored rows stay.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The inherited upgrade runs first; re-running the IF NOT EXISTS statements adds only the
        // tables the old database lacks.
        super.onUpgrade(db, oldVersion, newVersion);
        createAppTables(db);
    }

    private void createAppTables(SQLiteDatabase db) {
        for (String sql : CREATE_TABLES) {
            db.execSQL(sql);
        }
    }

    // ---------------------------------------------------------------- articles

    /**
     * Joins the caller's condition (may be empty) to a base condition. A condition that starts
     * with "AND" (a date clause added to an empty query) is taken without it.
     */
    private static String where(String base, String query) {
        String condition = query == null ? "" : query.trim();
        // A null or blank query gives the base alone. Example: base "title IS NULL" and query "
        // and tag=1" trim to "and tag=1", lose the first four characters (the match ignores case)
        // and give "title IS NULL AND (tag=1)"; "ANDROID=1" is kept whole because its fourth
        // character is not a space.
        if (condition.regionMatches(true, 0, "AND ", 0, 4)) {
            condition = condition.substring(4);
        }
        if (TextUtils.isEmpty(condition)) {
            return base;
        }
        // The parentheses keep an OR inside the caller's condition from loosening the base
        // condition.
        return base + " AND (" + condition + ")";
    }

    /**
     * Upserts the articles under catId; fav and read flags of stored rows stay. With isDelete the
     * category's rows are removed first, but for bookmarked ones. A PDF keeps "<id>/<pdf>" in the
     * date column.
     */
    public void insertArticle(List<ServerBean> list, int catId, boolean isPdf, boolean isDelete) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            // The delete shares the transaction, so a failure while inserting restores the removed
            // rows too. Bookmarked rows survive and, if listed again, are updated in place below.
            if (isDelete) {
                db.delete(TABLE_ARTICLE, COLUMN_CAT_ID + "=? AND " + COLUMN_FAV + "=0", new String[]{"" + catId});
            }
            for (ServerBean bean : list) {
                String serverDate = bean.getDate();
                // Only the first ten characters are kept, which is the yyyy-MM-dd part when a time
                // follows the date; shorter text is kept as it is.
                if (serverDate != null && serverDate.length() > 10) {
                    serverDate = serverDate.substring(0, 10);
                }
                ContentValues cv = new ContentValues();
                cv.put(COLUMN_SUB_CAT_ID, bean.getCategoryId());
                // A null title is stored as empty text, so the row still counts as downloaded
                // (title IS NOT NULL) and never reads back as a placeholder.
                cv.put(COLUMN_TITLE, bean.getTitle() == null ? "" : bean.getTitle());
                cv.put(COLUMN_DESC, bean.getDescription());
                cv.put(COLUMN_DATE, isPdf ? bean.getId() + "/" + bean.getPdf() : convertToDateFormat(serverDate));
                cv.put(COLUMN_SERVER_DATE, serverDate);
                cv.put(COLUMN_READ_DETAILS, bean.getReadDetails());
                cv.put(COLUMN_APPLY_ONLINE, bean.getApplyOnline());
                cv.put(COLUMN_TAG, bean.getTag());
                cv.put(COLUMN_VIEW_COUNT, bean.getViewCount());
                // fav and read are not in cv, so an update keeps their stored values, and a
                // placeholder row with the same id and category gets filled in.
                upsertArticle(db, cv, bean.getId(), catId);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void upsertArticle(SQLiteDatabase db, ContentValues cv, int id, int catId) {
        // Update first, insert only when no row has this id under this category; the key columns
        // go into cv only on the insert path, since the update's WHERE already names them.
        if (db.update(TABLE_ARTICLE, cv, COLUMN_ID + "=? AND " + COLUMN_CAT_ID + "=?", new String[]{"" + id, "" + catId}) == 0) {
            cv.put(COLUMN_ID, id);
            cv.put(COLUMN_CAT_ID, catId);
            db.insert(TABLE_ARTICLE, null, cv);
        }
    }

    /**
     * Placeholder rows (no title) for ids whose content comes later; ids already stored under
     * catId are left alone.
     */
    public void insertArticleId(List<IdBean> ids, int catId) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (IdBean bean : ids) {
                ContentValues cv = new ContentValues();
                cv.put(COLUMN_ID, bean.getId());
                cv.put(COLUMN_CAT_ID, catId);
                cv.put(COLUMN_SUB_CAT_ID, bean.getCategoryId());
                // IGNORE on the (id, cat_id) key leaves an existing row, downloaded or not, with
                // its fields and flags untouched.
                db.insertWithOnConflict(TABLE_ARTICLE, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The ids of the clause (e.g. "id IN (5,9,12)") already stored under catId.
     */
    public List<Integer> filterArticleId(String idInClause, int catId) {
        List<Integer> ids = new ArrayList<>();
        // Example: "id IN (5,9,12)" becomes the category condition AND (id IN (5,9,12)); if only 9
        // is stored under catId the result is [9]. An empty clause returns every id under catId.
        Cursor cursor = getDb().rawQuery("SELECT " + COLUMN_ID + " FROM " + TABLE_ARTICLE + " WHERE "
                + where(COLUMN_CAT_ID + "=?", idInClause), new String[]{"" + catId});
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
        }
        cursor.close();
        return ids;
    }

    /**
     * The newest placeholder ids matching the query, highest first; empty when none.
     */
    public String[] fetchLatestEmptyIds(String query, int catId) {
        // DISTINCT because a placeholder id may sit under several categories and the query need
        // not name one; with 35 matching ids only the highest 20 come back.
        Cursor cursor = getDb().rawQuery("SELECT DISTINCT " + COLUMN_ID + " FROM " + TABLE_ARTICLE + " WHERE "
                + where(COLUMN_TITLE + " IS NULL", query) + " ORDER BY " + COLUMN_ID + " DESC LIMIT " + EMPTY_IDS_LIMIT, null);
        // Sized from the row count, already capped by the LIMIT, so each row fills one slot.
        String[] ids = new String[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            ids[i] = "" + cursor.getInt(0);
        }
        cursor.close();
        return ids;
    }

    private Cursor queryArticles(String query, String[] args, boolean ascending) {
        // GROUP BY id folds an article stored under several categories into one row, and SQLite
        // takes the other columns from one of those rows. Every list and single-article read goes
        // through here, so they all return each id once, ordered by id.
        return getDb().rawQuery("SELECT * FROM " + TABLE_ARTICLE + " WHERE " + query
                + " GROUP BY " + COLUMN_ID + " ORDER BY " + COLUMN_ID + (ascending ? " ASC" : " DESC"), args);
    }

    private ListBean readListBean(Cursor cursor, ListBean bean) {
        // Columns are found by name, which works because queryArticles selects every column.
        bean.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
        bean.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
        bean.setText(bean.getTitle());
        bean.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
        bean.setDesc(cursor.getString(cursor.getColumnIndex(COLUMN_DESC)));
        bean.setSubCatId(cursor.getInt(cursor.getColumnIndex(COLUMN_SUB_CAT_ID)));
        bean.setFav(cursor.getInt(cursor.getColumnIndex(COLUMN_FAV)) == 1);
        bean.setTrue(cursor.getInt(cursor.getColumnIndex(COLUMN_READ)) == 1);
        bean.setViewCount(cursor.getInt(cursor.getColumnIndex(COLUMN_VIEW_COUNT)));
        // A count of 0 leaves the formatted text unset.
        if (bean.getViewCount() > 0) {
            bean.setViewCountFormatted(getFormattedViews(bean.getViewCount()));
        }
        return bean;
    }

    private ArrayList<ListBean> readListBeans(Cursor cursor) {
        ArrayList<ListBean> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            list.add(readListBean(cursor, new ListBean()));
        }
        cursor.close();
        return list;
    }

    /**
     * Refills out with the downloaded articles of the query, newest first, and tells the listener.
     * Returns the id of the last (oldest) row, from which the next page is asked, or 0.
     */
    public int fetchHomeData(ArrayList<ListBean> out, String query, int catId, boolean isPdf, AppResponse.ListModifyListener listener) {
        // The new list is read before out is touched, so a failing query leaves the caller's list
        // as it was.
        ArrayList<ListBean> list = readListBeans(queryArticles(where(COLUMN_TITLE + " IS NOT NULL", query), null, false));
        out.clear();
        out.addAll(list);
        if (listener != null) {
            // Called on the thread running this method, once out holds the new rows.
            listener.onNotifyDataSetChangedInMainThread();
        }
        // Rows come highest id first, so the last one has the lowest id: ids 40, 35, 31 return 31.
        return list.size() > 0 ? list.get(list.size() - 1).getId() : 0;
    }

    /**
     * The articles of one day (yyyy-MM-dd) matching the query, newest first; never null.
     */
    public ArrayList<ListBean> fetchHomeDataByDate(String date, String query, int catId, boolean isPdf) {
        // Newest first is the descending order of the five-argument form.
        return fetchHomeDataByDate(date, query, catId, isPdf, false);
    }

    public ArrayList<ListBean> fetchHomeDataByDate(String date, String query, int catId, boolean isPdf, boolean isAscending) {
        // A null date is bound as empty text, since Android rejects a null bind argument.
        return readListBeans(queryArticles(where(COLUMN_TITLE + " IS NOT NULL AND " + COLUMN_SERVER_DATE + "=?", query),
                new String[]{date == null ? "" : date}, isAscending));
    }

    /**
     * Refills out with the full articles of the query and returns the index of clickedId (0 when
     * it is not among them).
     */
    public int fetchDescData(ArrayList<HomeBean> out, String query, int clickedId, int catId, boolean isWebView) {
        Cursor cursor = queryArticles(where(COLUMN_TITLE + " IS NOT NULL", query), null, false);
        ArrayList<HomeBean> list = new ArrayList<>(cursor.getCount());
        int position = 0;
        while (cursor.moveToNext()) {
            // The cast holds because readListBean returns the same object it was given, here a
            // HomeBean.
            HomeBean bean = (HomeBean) readListBean(cursor, new HomeBean());
            // Copies is_read, which readListBean put into the bean's "true" flag, into HomeBean's
            // read flag.
            bean.setRead(bean.isTrue());
            bean.setReadDetails(cursor.getString(cursor.getColumnIndex(COLUMN_READ_DETAILS)));
            bean.setApplyOnline(cursor.getString(cursor.getColumnIndex(COLUMN_APPLY_ONLINE)));
            bean.setTag(cursor.getString(cursor.getColumnIndex(COLUMN_TAG)));
            // Taken before the add, so it is the clicked row's index in out; each id appears once
            // because of the GROUP BY.
            if (bean.getId() == clickedId) {
                position = list.size();
            }
            list.add(bean);
        }
        cursor.close();
        out.clear();
        out.addAll(list);
        return position;
    }

    public void fetchImpCatData(List<ImpCatListBean> out, String query, int catId) {
        // Same rows and order as fetchHomeData, mapped to ImpCatListBean with only id, title, date
        // and the two flags.
        Cursor cursor = queryArticles(where(COLUMN_TITLE + " IS NOT NULL", query), null, false);
        List<ImpCatListBean> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            ImpCatListBean bean = new ImpCatListBean();
            bean.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
            bean.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
            bean.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
            bean.setFav(cursor.getInt(cursor.getColumnIndex(COLUMN_FAV)) == 1);
            bean.setRead(cursor.getInt(cursor.getColumnIndex(COLUMN_READ)) == 1);
            list.add(bean);
        }
        cursor.close();
        out.clear();
        out.addAll(list);
    }

    /**
     * A downloaded article, or null.
     */
    public ListBean getArticle(int articleId, int catId) {
        // The id is matched across every category and the GROUP BY leaves at most one row; an id
        // stored only as a placeholder gives null.
        ArrayList<ListBean> list = readListBeans(queryArticles(COLUMN_TITLE + " IS NOT NULL AND " + COLUMN_ID + "=?",
                new String[]{"" + articleId}, false));
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * "<id>/<file.pdf>" of a stored PDF; "" when there is none.
     */
    public String getUrlForPDF(int articleId) {
        ListBean bean = getArticle(articleId, 0);
        // The date column, which insertArticle fills with "<id>/<pdf>" only for rows written with
        // isPdf.
        return bean != null && bean.getDate() != null ? bean.getDate() : "";
    }

    /**
     * Sets a 0/1 column (COLUMN_FAV or COLUMN_READ) of the article in every category it is in.
     */
    public void updateArticle(int articleId, String column, int value, int catId) {
        ContentValues cv = new ContentValues();
        cv.put(column, value);
        // Only the id is matched, so every copy of the article carries the same flag and the
        // grouped reads show it whichever row SQLite picks.
        getDb().update(TABLE_ARTICLE, cv, COLUMN_ID + "=?", new String[]{"" + articleId});
    }

    public void deleteArticle(int catId, ListBean item) {
        // Only the id is matched, so the article leaves every category, bookmarked or not.
        getDb().delete(TABLE_ARTICLE, COLUMN_ID + "=?", new String[]{"" + item.getId()});
    }

    /**
     * The important updates (ids saved by AppPreferences.setImpUpdates) not read yet.
     */
    public int getImpReadCount() {
        List<String> ids = new ArrayList<>();
        // Example: "[5, 9, x]" loses its brackets and spaces to "5,9,x"; only the all-digit parts
        // 5 and 9 are kept.
        for (String id : AppPreferences.getImpUpdates(context).replaceAll("[\\[\\] ]", "").split(",")) {
            if (id.matches("\\d+")) {
                ids.add(id);
            }
        }
        if (ids.size() == 0) {
            return 0;
        }
        // The ids go in as bound arguments. COUNT(DISTINCT id) counts an article once even when it
        // is read under several categories; with 5 and 9 kept and only 9 read the result is 2 - 1
        // = 1. An id not stored at all counts as unread.
        Cursor cursor = getDb().rawQuery("SELECT COUNT(DISTINCT " + COLUMN_ID + ") FROM " + TABLE_ARTICLE + " WHERE " + COLUMN_READ
                + "=1 AND " + COLUMN_ID + " IN (" + placeholders(ids.size()) + ")", ids.toArray(new String[0]));
        cursor.moveToFirst();
        int read = cursor.getInt(0);
        cursor.close();
        return ids.size() - read;
    }

    /**
     * placeholders(3) gives "?,?,?"; 0 gives empty text, so callers check the size before building
     * an IN list.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    /**
     * yyyy-MM-dd to the form kept in the date column, e.g. "2024-03-05" to "05 Mar 2024". Text that
     * does not parse is returned as it is.
     */
    public String convertToDateFormat(String date) {
        if (TextUtils.isEmpty(date)) {
            return date;
        }
        try {
            // Locale.US keeps English month names whatever the device language; fresh formatters
            // per call are never shared between threads, which SimpleDateFormat needs.
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(day);
        } catch (ParseException e) {
            return date;
        }
    }

    private String today() {
        // Same pattern and locale as convertToDateFormat, so notification and word dates read like
        // article dates.
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
    }

    // ---------------------------------------------------------------- categories

    public void insertCat(List<CatBean> list) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (CatBean bean : list) {
                ContentValues cv = new ContentValues();
                cv.put(COLUMN_PARENT_ID, bean.getParentId());
                cv.put(COLUMN_TITLE, bean.getTitle());
                cv.put(COLUMN_IMAGE, bean.getImage());
                cv.put(COLUMN_RANKING, bean.getRanking());
                cv.put(COLUMN_CATEGORY_TYPE, bean.getCategoryType());
                // Only five columns are written, so an existing category keeps its
                // other_properties and raw_data.
                upsertCategory(db, cv, bean.getId());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores the categories of the tree; each one's children are kept as JSON in raw_data.
     */
    public void insertCategoryData(List<ServerCatListBean> list) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (ServerCatListBean bean : list) {
                // A category without an id cannot be keyed and is skipped; null numbers below are
                // stored as 0.
                if (bean.getId() == null) {
                    continue;
                }
                ContentValues cv = new ContentValues();
                cv.put(COLUMN_PARENT_ID, bean.getParentId() == null ? 0 : bean.getParentId());
                cv.put(COLUMN_TITLE, bean.getTitle());
                cv.put(COLUMN_IMAGE, bean.getImage());
                cv.put(COLUMN_RANKING, bean.getRanking() == null ? 0 : bean.getRanking());
                cv.put(COLUMN_CATEGORY_TYPE, bean.getCategoryType() == null ? 0 : bean.getCategoryType());
                cv.put(COLUMN_OTHER_PROPERTIES, bean.getOtherProperties());
                // A null children list writes NULL, clearing children stored earlier for this id.
                cv.put(COLUMN_RAW_DATA, bean.getCatBeans() == null ? null : GsonParser.getGson().toJson(bean.getCatBeans()));
                upsertCategory(db, cv, bean.getId());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void upsertCategory(SQLiteDatabase db, ContentValues cv, int id) {
        // Same update-then-insert as upsertArticle, keyed by id alone.
        if (db.update(TABLE_CATEGORY, cv, COLUMN_ID + "=?", new String[]{"" + id}) == 0) {
            cv.put(COLUMN_ID, id);
            db.insert(TABLE_CATEGORY, null, cv);
        }
    }

    /**
     * The children of parentCatId, highest ranking first; each is also put into outById. The i-th
     * child gets imageRes[i] as its image, else the default when it has no image URL.
     */
    public ArrayList<CategoryBean> fetchCategoryData(int parentCatId, int[] imageRes, int defaultImageRes, HashMap<Integer, CategoryBean> outById) {
        // Ties in ranking fall back to ascending id; no URL prefix is passed, so image text is
        // kept as stored.
        Cursor cursor = getDb().rawQuery("SELECT * FROM " + TABLE_CATEGORY + " WHERE " + COLUMN_PARENT_ID + "=? ORDER BY "
                + COLUMN_RANKING + " DESC, " + COLUMN_ID, new String[]{"" + parentCatId});
        ArrayList<CategoryBean> list = readCategories(cursor, imageRes, defaultImageRes, null);
        if (outById != null) {
            for (CategoryBean bean : list) {
                // Keyed by category id, the table's primary key, so each child gets its own entry;
                // entries for other ids stay.
                outById.put(bean.getCategoryId(), bean);
            }
        }
        return list;
    }

    /**
     * The children of parentCatId ordered by ranking with orderBy (" DESC" or " ASC"); a relative
     * image gets imageUrlPrefix in front.
     */
    public ArrayList<CategoryBean> fetchCategoryDataWithRank(int parentCatId, int[] imageRes, int defaultImageRes, String imageUrlPrefix, String orderBy) {
        Cursor cursor = getDb().rawQuery("SELECT * FROM " + TABLE_CATEGORY + " WHERE " + COLUMN_PARENT_ID + "=? ORDER BY "
                + COLUMN_RANKING + (orderBy == null ? "" : orderBy), new String[]{"" + parentCatId});
        return readCategories(cursor, imageRes, defaultImageRes, imageUrlPrefix);
    }

    private ArrayList<CategoryBean> readCategories(Cursor cursor, int[] imageRes, int defaultImageRes, String imageUrlPrefix) {
        ArrayList<CategoryBean> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            CategoryBean bean = new CategoryBean();
            bean.setCategoryId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
            bean.setCategoryName(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
            bean.setRanking(cursor.getInt(cursor.getColumnIndex(COLUMN_RANKING)));
            bean.setCategoryType(cursor.getInt(cursor.getColumnIndex(COLUMN_CATEGORY_TYPE)));
            bean.setOtherProperties(cursor.getString(cursor.getColumnIndex(COLUMN_OTHER_PROPERTIES)));
            bean.setRawData(cursor.getString(cursor.getColumnIndex(COLUMN_RAW_DATA)));
            String image = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE));
            // Example: prefix "P/" and image "a.png" give "P/a.png"; a value starting with "http"
            // is left alone.
            if (!TextUtils.isEmpty(image) && !TextUtils.isEmpty(imageUrlPrefix) && !image.startsWith("http")) {
                image = imageUrlPrefix + image;
            }
            bean.setImageUrl(image);
            // Index taken before the add. Example: with three resources, children 0 to 2 get them;
            // a fourth child gets the default only when it has no image text, and otherwise no
            // resource is set.
            int position = list.size();
            if (imageRes != null && position < imageRes.length) {
                bean.setCategoryImage(imageRes[position]);
            } else if (TextUtils.isEmpty(image)) {
                bean.setCategoryImage(defaultImageRes);
            }
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    /**
     * Replaces the stored sub-category tree under catId.
     */
    public void insertSubCategory(int catId, ArrayList<ClassModel> list) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            // Delete and inserts share one transaction, so a failure keeps the old tree.
            db.delete(TABLE_SUB_CATEGORY, COLUMN_ROOT_ID + "=?", new String[]{"" + catId});
            for (ClassModel model : list) {
                ContentValues cv = new ContentValues();
                cv.put(COLUMN_ID, model.getId());
                cv.put(COLUMN_ROOT_ID, catId);
                cv.put(COLUMN_PARENT_ID, model.getParentId());
                cv.put(COLUMN_TITLE, model.getTitle());
                cv.put(COLUMN_IMAGE, model.getImageUrl());
                cv.put(COLUMN_OTHER_PROPERTIES, model.getOtherProperties());
                // REPLACE on (id, root_id): if the list holds an id twice, the later entry wins
                // and, with its new rowid, takes the later place in the read order.
                db.insertWithOnConflict(TABLE_SUB_CATEGORY, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The stored tree under catId in the order it came; empty when none.
     */
    public ArrayList<ClassModel> fetchSubCategoryData(int catId) {
        // rowid grows with each insert and insertSubCategory inserts in list order, so the tree
        // comes back in the order it was stored.
        Cursor cursor = getDb().rawQuery("SELECT * FROM " + TABLE_SUB_CATEGORY + " WHERE " + COLUMN_ROOT_ID + "=? ORDER BY rowid",
                new String[]{"" + catId});
        ArrayList<ClassModel> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            ClassModel model = new ClassModel();
            model.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
            model.setParentId(cursor.getInt(cursor.getColumnIndex(COLUMN_PARENT_ID)));
            model.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
            model.setImageUrl(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE)));
            model.setOtherProperties(cursor.getString(cursor.getColumnIndex(COLUMN_OTHER_PROPERTIES)));
            list.add(model);
        }
        cursor.close();
        return list;
    }

    // ---------------------------------------------------------------- NCERT

    /**
     * Stores the subjects of a class (type).
     */
    public void insertArticleNcert(List<SubjectModel> list, int type) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (SubjectModel model : list) {
                ContentValues cv = new ContentValues();
                cv.put(COLUMN_ID, model.getId());
                cv.put(COLUMN_TYPE, type);
                cv.put(COLUMN_TITLE, model.getTitle());
                // REPLACE on (id, type) updates a subject's title; subjects no longer sent are
                // removed only by deleteExtraCategory.
                db.insertWithOnConflict(TABLE_NCERT_SUBJECT, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes the stored subjects of type that are not in list.
     */
    public void deleteExtraCategory(List<SubjectModel> list, int type, BaseDatabaseHelper.DataType dataType) {
        // Other data types leave the table untouched.
        if (dataType != BaseDatabaseHelper.DataType.SUBJECT) {
            return;
        }
        String[] args = new String[list.size() + 1];
        args[0] = "" + type;
        for (int i = 0; i < list.size(); i++) {
            args[i + 1] = "" + list.get(i).getId();
        }
        // Example: type 4 with ids 3 and 7 gives "type=? AND id NOT IN (?,?)" bound to 4, 3, 7. An
        // empty list drops the clause, and every subject of the type is deleted.
        String notIn = list.size() > 0 ? " AND " + COLUMN_ID + " NOT IN (" + placeholders(list.size()) + ")" : "";
        getDb().delete(TABLE_NCERT_SUBJECT, COLUMN_TYPE + "=?" + notIn, args);
    }

    /**
     * Refills out with the stored subjects of a class (type).
     */
    public void fetchSubjectData(ArrayList<SubjectModel> out, int type) {
        Cursor cursor = getDb().rawQuery("SELECT * FROM " + TABLE_NCERT_SUBJECT + " WHERE " + COLUMN_TYPE + "=? ORDER BY " + COLUMN_ID,
                new String[]{"" + type});
        out.clear();
        while (cursor.moveToNext()) {
            SubjectModel model = new SubjectModel();
            model.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
            model.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
            out.add(model);
        }
        cursor.close();
    }

    public void insertpdfBooks(List<SubjectModel> list, int subjectId) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (SubjectModel model : list) {
                ContentValues cv = new ContentValues();
                cv.put(COLUMN_ID, model.getId());
                cv.put(COLUMN_SUBJECT_ID, subjectId);
                cv.put(COLUMN_TITLE, model.getTitle());
                cv.put(COLUMN_PDF, model.getPdf());
                // REPLACE on (id, subject_id) overwrites a book's title and pdf; books missing
                // from the list stay stored.
                db.insertWithOnConflict(TABLE_NCERT_BOOK, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void fetchBooksPdfNames(ArrayList<SubjectModel> out, int subjectId) {
        Cursor cursor = getDb().rawQuery("SELECT * FROM " + TABLE_NCERT_BOOK + " WHERE " + COLUMN_SUBJECT_ID + "=? ORDER BY " + COLUMN_ID,
                new String[]{"" + subjectId});
        ArrayList<SubjectModel> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            SubjectModel model = new SubjectModel();
            model.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
            model.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
            model.setPdf(cursor.getString(cursor.getColumnIndex(COLUMN_PDF)));
            list.add(model);
        }
        cursor.close();
        out.clear();
        out.addAll(list);
    }

    /**
     * The highest stored book id of the subject, 0 when none.
     */
    public int fetchMaxBookId(int subjectId) {
        Cursor cursor = getDb().rawQuery("SELECT MAX(" + COLUMN_ID + ") FROM " + TABLE_NCERT_BOOK + " WHERE " + COLUMN_SUBJECT_ID + "=?",
                new String[]{"" + subjectId});
        // MAX without GROUP BY always yields one row, so moveToFirst succeeds even for a subject
        // with no books.
        cursor.moveToFirst();
        int max = cursor.getInt(0);
        cursor.close();
        return max;
    }

    // ---------------------------------------------------------------- notifications

    public void insertNotification(int androidNotificationId, String notificationUuid, String title, String dataJson) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NOTIFICATION_ID, androidNotificationId);
        cv.put(COLUMN_UUID, notificationUuid);
        cv.put(COLUMN_TITLE, title);
        cv.put(COLUMN_DATA, dataJson);
        cv.put(COLUMN_DATE, today());
        // Every call adds a row, even for a uuid already stored; isNotificationExist tells whether
        // one is. The date is today's, in the article date form.
        getDb().insert(TABLE_NOTIFICATION, null, cv);
    }

    public boolean isNotificationExist(String notificationUuid) {
        // A null uuid is bound as empty text, since Android rejects a null bind argument.
        Cursor cursor = getDb().rawQuery("SELECT COUNT(*) FROM " + TABLE_NOTIFICATION + " WHERE " + COLUMN_UUID + "=?",
                new String[]{notificationUuid == null ? "" : notificationUuid});
        cursor.moveToFirst();
        boolean exists = cursor.getInt(0) > 0;
        cursor.close();
        return exists;
    }

    public int unReadNotificationCount() {
        // New rows start with is_clicked 0 by the column default, so each counts until
        // updateNotificationRead marks it.
        Cursor cursor = getDb().rawQuery("SELECT COUNT(*) FROM " + TABLE_NOTIFICATION + " WHERE " + COLUMN_CLICKED + "=0", null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * Marks the notification with this uuid clicked; without a uuid, the ones with this title.
     */
    public void updateNotificationRead(String title, String uuid) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_CLICKED, 1);
        if (!TextUtils.isEmpty(uuid)) {
            // The uuid is used when present; the title path marks every row with that title, and
            // with neither nothing changes.
            getDb().update(TABLE_NOTIFICATION, cv, COLUMN_UUID + "=?", new String[]{uuid});
        } else if (title != null) {
            getDb().update(TABLE_NOTIFICATION, cv, COLUMN_TITLE + "=?", new String[]{title});
        }
    }

    public void deleteNotification(int id) {
        // The table's own row id, not the Android notification id stored beside it.
        getDb().delete(TABLE_NOTIFICATION, COLUMN_ID + "=?", new String[]{"" + id});
    }

    /**
     * Refills out with the notifications, newest first.
     */
    public void fetchNotificationList(ArrayList<NotificationListBean> out) {
        // AUTOINCREMENT ids rise with each insert, so descending id is newest first.
        Cursor cursor = getDb().rawQuery("SELECT * FROM " + TABLE_NOTIFICATION + " ORDER BY " + COLUMN_ID + " DESC", null);
        ArrayList<NotificationListBean> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            NotificationListBean bean = new NotificationListBean();
            bean.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
            bean.setNotificationId(cursor.getInt(cursor.getColumnIndex(COLUMN_NOTIFICATION_ID)));
            bean.setUuid(cursor.getString(cursor.getColumnIndex(COLUMN_UUID)));
            bean.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
            bean.setData(cursor.getString(cursor.getColumnIndex(COLUMN_DATA)));
            bean.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
            bean.setClicked(cursor.getInt(cursor.getColumnIndex(COLUMN_CLICKED)) == 1);
            list.add(bean);
        }
        cursor.close();
        out.clear();
        out.addAll(list);
    }

    // ---------------------------------------------------------------- words and points

    /**
     * Saves a word with today's date; a word saved again gets the new meaning.
     */
    public void insertWord(CharSequence word, CharSequence meaning) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_MEANING, meaning == null ? "" : meaning.toString());
        cv.put(COLUMN_DATE, today());
        String text = word == null ? "" : word.toString();
        // An existing word keeps its row id, so saving it again refreshes meaning and date but not
        // its place in the newest-first list.
        if (getDb().update(TABLE_WORD, cv, COLUMN_WORD + "=?", new String[]{text}) == 0) {
            cv.put(COLUMN_WORD, text);
            getDb().insert(TABLE_WORD, null, cv);
        }
    }

    public void deleteWord(ETVocubModel item) {
        // Every row with this word text is removed.
        getDb().delete(TABLE_WORD, COLUMN_WORD + "=?", new String[]{item.getWord()});
    }

    /**
     * Refills out with the saved words, newest first.
     */
    public void fetchWordsData(ArrayList<ETVocubModel> out) {
        Cursor cursor = getDb().rawQuery("SELECT * FROM " + TABLE_WORD + " ORDER BY " + COLUMN_ID + " DESC", null);
        ArrayList<ETVocubModel> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            ETVocubModel model = new ETVocubModel();
            model.setWord(cursor.getString(cursor.getColumnIndex(COLUMN_WORD)));
            model.setMeaning(cursor.getString(cursor.getColumnIndex(COLUMN_MEANING)));
            model.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
            list.add(model);
        }
        cursor.close();
        out.clear();
        out.addAll(list);
    }

    /**
     * Saves a text snippet of an article; it reads back as a HomeBean whose desc is the snippet.
     */
    public void insertPoint(String tag, String category, HomeBean editorial, CharSequence word, int catId) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_ARTICLE_ID, editorial.getId());
        cv.put(COLUMN_CAT_ID, catId);
        cv.put(COLUMN_TITLE, editorial.getTitle());
        cv.put(COLUMN_POINT, word == null ? "" : word.toString());
        cv.put(COLUMN_CATEGORY, category);
        cv.put(COLUMN_TAG, tag);
        cv.put(COLUMN_DATE, editorial.getDate());
        // Each call adds a row, so a snippet saved twice is stored twice; deletePoint removes
        // both, since it matches article id and snippet text.
        getDb().insert(TABLE_POINT, null, cv);
    }

    public void deletePoint(HomeBean item) {
        // A null desc matches rows whose point is empty text, the form insertPoint stores for a
        // null snippet.
        getDb().delete(TABLE_POINT, COLUMN_ARTICLE_ID + "=? AND " + COLUMN_POINT + "=?",
                new String[]{"" + item.getId(), item.getDesc() == null ? "" : item.getDesc()});
    }

    /**
     * Refills out with the saved points, newest first.
     */
    public void fetchPointsData(ArrayList<HomeBean> out) {
        Cursor cursor = getDb().rawQuery("SELECT * FROM " + TABLE_POINT + " ORDER BY " + COLUMN_ID + " DESC", null);
        ArrayList<HomeBean> list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            HomeBean bean = new HomeBean();
            // The bean's id is the article id, not the row id, which is what deletePoint matches
            // on.
            bean.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ARTICLE_ID)));
            bean.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
            bean.setDesc(cursor.getString(cursor.getColumnIndex(COLUMN_POINT)));
            bean.setCategory(cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY)));
            bean.setTag(cursor.getString(cursor.getColumnIndex(COLUMN_TAG)));
            bean.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
            list.add(bean);
        }
        cursor.close();
        out.clear();
        out.addAll(list);
    }

    // ---------------------------------------------------------------- word questions, mock tests, results

    public void insertTilesWordM(ArrayList<String> meanings, int articleId, int questionTypeId, boolean isSeeAnswer) {
        // All three word-question writers hand their arguments to insertWordMeaning unchanged.
        insertWordMeaning(meanings, articleId, questionTypeId, isSeeAnswer);
    }

    public void insertOneWordM(ArrayList<String> meanings, int articleId, int questionTypeId, boolean isSeeAnswer) {
        insertWordMeaning(meanings, articleId, questionTypeId, isSeeAnswer);
    }

    public void insertTwoWordM(List<String> words, int articleId, int questionTypeId, boolean isSeeAnswer) {
        insertWordMeaning(words, articleId, questionTypeId, isSeeAnswer);
    }

    /**
     * Replaces the article's word rows, one per word in list order.
     */
    private void insertWordMeaning(List<String> words, int articleId, int questionTypeId, boolean isSeeAnswer) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            // Rows of the article are deleted whatever their question type, so storing one type
            // replaces any other type stored for that article.
            db.delete(TABLE_WORD_MEANING, COLUMN_ARTICLE_ID + "=?", new String[]{"" + articleId});
            for (int i = 0; i < words.size(); i++) {
                ContentValues cv = new ContentValues();
                cv.put(COLUMN_ARTICLE_ID, articleId);
                cv.put(COLUMN_QUESTION_TYPE_ID, questionTypeId);
                // The list index, 0 for the first word, keeps the word order.
                cv.put(COLUMN_POSITION, i);
                cv.put(COLUMN_WORD, words.get(i));
                cv.put(COLUMN_SEE_ANSWER, isSeeAnswer ? 1 : 0);
                db.insert(TABLE_WORD_MEANING, null, cv);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void insertMockTestLocal(List<LocalMockData> list) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (LocalMockData data : list) {
                ContentValues cv = new ContentValues();
                cv.put(COLUMN_ID, data.getId());
                cv.put(COLUMN_CAT_ID, data.getCatId());
                cv.put(COLUMN_MOCK_TEST_ID, data.getMockTestId());
                cv.put("question", data.getOptionQuestion());
                cv.put("option_a", data.getOptionA());
                cv.put("option_b", data.getOptionB());
                cv.put("option_c", data.getOptionC());
                cv.put("option_d", data.getOptionD());
                cv.put("option_e", data.getOptionE());
                cv.put("answer", data.getOptionAns());
                cv.put(COLUMN_DESC, data.getDescription());
                // REPLACE on the question id overwrites a stored question with the new text.
                db.insertWithOnConflict(TABLE_LOCAL_MOCK_DATA, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void insertMockTestListLocal(List<LocalMockList> list) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (LocalMockList test : list) {
                ContentValues cv = new ContentValues();
                cv.put(COLUMN_ID, test.getId());
                cv.put(COLUMN_CAT_ID, test.getCatId());
                cv.put(COLUMN_TITLE, test.getTitle());
                // REPLACE on the test id updates a stored test's category and title.
                db.insertWithOnConflict(TABLE_LOCAL_MOCK_LIST, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void clearResult() {
        // A null where clause deletes every stored result.
        getDb().delete(TABLE_RESULT, null, null);
    }
}
