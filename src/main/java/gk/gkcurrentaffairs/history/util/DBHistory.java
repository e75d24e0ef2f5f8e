/*
 * Keeps a local SQLite log of viewed items in one table and reads it back as HistoryModelResponse
 * lists. Subclasses provide the open database through getDb, and every query, insert and delete
 * here goes through it. insertAppHistory adds a new row for each visit, stamped with the current
 * time, so the same item can appear many times. getAppHistory collapses those repeats by item key
 * and type and counts them. getMinRowCountWithLimit and clearAllRecordsLessThanAutoId together let
 * a caller keep only the newest rows, while onCreate and onUpgrade create the table.
 */
package gk.gkcurrentaffairs.history.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.helper.model.HistoryModelResponse;
import com.landelio.util.DateTimeUtil;
import com.landelio.util.Logger;
import com.landelio.util.database.BaseDbHelper;
import com.landelio.util.database.MCQDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public abstract class DBHistory extends BaseDbHelper {

    public static final String HISTORY_COLUMN_AUTO_ID = "auto_id";
    public static final String HISTORY_COLUMN_ID = "id";
    public static final String HISTORY_COLUMN_TITLE = "title";
    public static final String HISTORY_COLUMN_SUB_TITLE = "sub_title";
    public static final String HISTORY_COLUMN_ITEM_TYPE = "item_type";
    public static final String HISTORY_COLUMN_VIEW_COUNT = "view_count";
    public static final String HISTORY_COLUMN_JSON_DATA = "json_data";
    public static final String HISTORY_COLUMN_ITEM_STATE = "item_state";
    public static final String HISTORY_COLUMN_CAT_ID = "cat_id";
    public static final String HISTORY_COLUMN_SUB_CAT_ID = "sub_cat_id";
    public static final String HISTORY_COLUMN_CREATED_AT = "created_at";
    public static final String HISTORY_COLUMN_ROW_COUNT = "row_count";
    public static final String HISTORY_COLUMN_EXTRA_DATA = "extra_data";
    public static final String HISTORY_COLUMN_URL = "url";
    public static final String HISTORY_COLUMN_IMAGE = "image";
    public static final String HISTORY_COLUMN_VIDEO = "video";

    /**
     * Not final, while CREATE_TABLE_APP_HISTORY is built from it once when the class loads. A
     * later reassignment changes the name every query uses, but not the table that onCreate and
     * onUpgrade create.
     */
    public static String TABLE_APP_HISTORY = "app_history";

    /**
     * auto_id is the only key and id carries no unique constraint, so repeated visits to one item
     * become separate rows. item_type and view_count default to 0 when an insert leaves them out.
     */
    public static final String CREATE_TABLE_APP_HISTORY = "CREATE TABLE IF NOT EXISTS "
            + TABLE_APP_HISTORY + " (" + "    " + HISTORY_COLUMN_AUTO_ID + "        INTEGER PRIMARY KEY AUTOINCREMENT," + "    " + HISTORY_COLUMN_ID + "             INTEGER," + "    "
            + HISTORY_COLUMN_TITLE + "          VARCHAR," + "    " + HISTORY_COLUMN_SUB_TITLE + "      VARCHAR," + "    " + HISTORY_COLUMN_ITEM_TYPE + "      INTEGER DEFAULT (0),"
            + "    " + HISTORY_COLUMN_VIEW_COUNT + "     INTEGER DEFAULT (0)," + "    " + HISTORY_COLUMN_JSON_DATA + "      VARCHAR," + "    " + HISTORY_COLUMN_ITEM_STATE + "     VARCHAR,"
            + "    " + HISTORY_COLUMN_CAT_ID + "         INTEGER," + "    " + HISTORY_COLUMN_SUB_CAT_ID + "     INTEGER," + "    " + HISTORY_COLUMN_CREATED_AT + "     VARCHAR,"
            + "    " + HISTORY_COLUMN_IMAGE + "          VARCHAR," + "    " + HISTORY_COLUMN_VIDEO + "          VARCHAR," + "    " + HISTORY_COLUMN_URL + "            VARCHAR,"
            + "    " + HISTORY_COLUMN_EXTRA_DATA + "     VARCHAR);";

     protected DBHistory(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Every method here reads and writes through this database, so subclasses must return an open,
     * writable instance.
     */
    public abstract SQLiteDatabase getDb();

    public void deleteAppHistory(int id, int itemType) {
        // Removes every stored visit of the item, not just the latest, because all its rows share
        // id and item_type. The two ints are placed straight into the where clause.
        deleteAppHistory(HISTORY_COLUMN_ID + "=" + id + " AND " + HISTORY_COLUMN_ITEM_TYPE + "=" + itemType);
    }

    public void deleteVideoHistory(String videoId, int itemType) {
        // sqlEscapeString wraps the value in single quotes and doubles any inner quotes. A null
        // videoId becomes the text "null" through String.valueOf and matches only rows holding
        // that literal.
        deleteAppHistory(HISTORY_COLUMN_VIDEO + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(videoId)) + " AND " + HISTORY_COLUMN_ITEM_TYPE + "=" + itemType);
    }

    public void clearAllRecordsLessThanAutoId(int autoId) {
        // The test is strictly less than, so the row whose auto_id equals the argument is kept.
        // Example: with auto ids 1 to 200 and a result of 120 from getMinRowCountWithLimit,
        // passing 120 here removes ids 1 to 119 and keeps 120 to 200.
        getDb().execSQL("DELETE FROM " + TABLE_APP_HISTORY + " WHERE " + DBHistory.HISTORY_COLUMN_AUTO_ID + " < " + autoId);
    }


    public int getAppHistoryRowCount() {
        String selectQuery = "SELECT COUNT(*) FROM " + TABLE_APP_HISTORY;

        // COUNT(*) always yields exactly one row, so moveToFirst succeeds and an empty table
        // returns 0.
        Cursor cursor = getDb().rawQuery(selectQuery, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();

        return count;
    }

    public List<HistoryModelResponse> getAppHistory(int index, HashMap<Integer, String> subCatTitleById) {
        // The int is passed on as the item type filter of the grouped query. Only rows with
        // exactly that item_type come back, one per item, each with its visit count.
        return getAppHistory(true, index, subCatTitleById);
    }

    public int getMinRowCountWithLimit(int limit) {
        // The inner select takes the newest limit rows by datetime(created_at), and the outer MIN
        // picks the smallest auto_id among them. That value is the cut point to hand to
        // clearAllRecordsLessThanAutoId.
        String selectQuery = "SELECT MIN(" + HISTORY_COLUMN_AUTO_ID + ") FROM (Select "
                + HISTORY_COLUMN_AUTO_ID + " from " + TABLE_APP_HISTORY
                + " order by datetime("
                + HISTORY_COLUMN_CREATED_AT + ") DESC limit '" + limit + "')";

        Cursor cursor = getDb().rawQuery(selectQuery, null);
        cursor.moveToFirst();
        int autoId = cursor.getInt(0);
        cursor.close();

        return autoId;
    }

    public void insertAppHistory(HistoryModelResponse model) {
        // TextUtils.isEmpty is true for both null and "", so a model without JSON data is dropped
        // silently and nothing is written.
        if (!TextUtils.isEmpty(model.getJsonData())) {
            // image, video, url and extra_data are not set here, so rows written by this method
            // leave them null.
            ContentValues cv = new ContentValues();
            cv.put(HISTORY_COLUMN_ID, model.getId());
            cv.put(HISTORY_COLUMN_CAT_ID, model.getCatId());
            cv.put(HISTORY_COLUMN_SUB_CAT_ID, model.getSubCatId());
            cv.put(HISTORY_COLUMN_TITLE, model.getTitle());
            cv.put(HISTORY_COLUMN_SUB_TITLE, model.getSubTitle());
            cv.put(HISTORY_COLUMN_JSON_DATA, model.getJsonData());
            cv.put(HISTORY_COLUMN_ITEM_TYPE, model.getItemType());
            // The timestamp is taken at insert time, not from the model. getMinRowCountWithLimit
            // and getAppHistory both sort on this value.
            cv.put(HISTORY_COLUMN_CREATED_AT, DateTimeUtil.getDatabaseDateTime());
            cv.put(HISTORY_COLUMN_VIEW_COUNT, model.getViewCount());
            try {
                // insertOrThrow raises SQLException on failure instead of returning -1. The
                // exception is logged and swallowed, so callers get no sign that the row was not
                // stored.
                getDb().insertOrThrow(TABLE_APP_HISTORY, null, cv);

            } catch (SQLException e) {
                Logger.e(Logger.getClassPath(MCQDbHelper.class, "insertTestProperty"), e.toString());
            }
        }
    }

    /**
     * Declared for subclasses to run a database task; no method in this class calls it.
     */
    public abstract void callDBFunction(Callable<Void> task);

    @Override public void onCreate(SQLiteDatabase db) {
        // The parent's tables are created first, then the history table, in the same database.
        super.onCreate(db);
        db.execSQL(CREATE_TABLE_APP_HISTORY);
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // The table is added only when upgrading from version 32 or older. Because the statement uses IF
        // NOT EXISTS, running it again is harmless.
        if (oldVersion <= 32) {
            try {
                db.execSQL(CREATE_TABLE_APP_HISTORY);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the whole table newest first and keeps only rows whose item_type equals itemType. The
     * comparison happens in Java rather than in SQL, so a value of 0 matches only rows stored with
     * type 0. With isForHistory true, rows are grouped per item key and item type, and row_count
     * is the number of rows in each group; for example, three inserts of id 5 with type 2 give one
     * result with row count 3. With false, every visit is returned.
     */
    public List<HistoryModelResponse> getAppHistory(boolean isForHistory, int itemType, HashMap<Integer, String> subCatHashMap) {
        List<HistoryModelResponse> historyList = new ArrayList<>();
        try {
            String sqlQuery;
            Cursor cursor;
            String id_cloumn = DBHistory.HISTORY_COLUMN_ID;
            // video entries are grouped by their video column instead of the id
            if (itemType == 6)
                id_cloumn = DBHistory.HISTORY_COLUMN_VIDEO;

            // The inner query sorts by created_at descending before grouping. The outer query
            // sorts the grouped rows by created_at descending again, so the list comes out newest
            // first.
            sqlQuery = isForHistory ? "SELECT *, COUNT(*) AS " + DBHistory.HISTORY_COLUMN_ROW_COUNT + " FROM (SELECT * FROM " + DBHistory.TABLE_APP_HISTORY +
                    " ORDER BY " + DBHistory.HISTORY_COLUMN_CREATED_AT + " DESC) AS x GROUP BY " + id_cloumn + ", " +
                    DBHistory.HISTORY_COLUMN_ITEM_TYPE + " ORDER BY " + DBHistory.HISTORY_COLUMN_CREATED_AT + " DESC" :
                    "SELECT * FROM " + DBHistory.TABLE_APP_HISTORY + "  ORDER BY " +
                            DBHistory.HISTORY_COLUMN_CREATED_AT + " DESC";
            cursor = getDb().rawQuery(sqlQuery, null);
            // An empty table or a null cursor gives an empty list.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        if (itemType == cursor.getInt(cursor.getColumnIndex(DBHistory.HISTORY_COLUMN_ITEM_TYPE))) {
                            HistoryModelResponse historyModel = new HistoryModelResponse();
                            historyModel.setAutoId(cursor.getInt(cursor.getColumnIndex(DBHistory.HISTORY_COLUMN_AUTO_ID)));
                            historyModel.setId(cursor.getInt(cursor.getColumnIndex(DBHistory.HISTORY_COLUMN_ID)));
                            historyModel.setCatId(cursor.getInt(cursor.getColumnIndex(DBHistory.HISTORY_COLUMN_CAT_ID)));
                            historyModel.setSubCatId(cursor.getInt(cursor.getColumnIndex(DBHistory.HISTORY_COLUMN_SUB_CAT_ID)));
                            historyModel.setTitle(cursor.getString(cursor.getColumnIndex(DBHistory.HISTORY_COLUMN_TITLE)));
                            // The subtitle comes from the passed map, keyed by sub category id,
                            // not from the stored sub_title column. An id missing from the map
                            // gives null.
                            historyModel.setSubTitle(subCatHashMap.get(historyModel.getSubCatId()));
                            historyModel.setJsonData(cursor.getString(cursor.getColumnIndex(DBHistory.HISTORY_COLUMN_JSON_DATA)));
                            historyModel.setItemType(cursor.getInt(cursor.getColumnIndex(DBHistory.HISTORY_COLUMN_ITEM_TYPE)));
                            historyModel.setCreatedAt(cursor.getString(cursor.getColumnIndex(DBHistory.HISTORY_COLUMN_CREATED_AT)));
                            // created_at holds the string written by
                            // DateTimeUtil.getDatabaseDateTime at insert, and getTimeSpanString
                            // turns it into the display date.
                            historyModel.setFormattedDate(getTimeSpanString(historyModel.getCreatedAt()));
                            // the ungrouped query has no row_count column
                            int rowCountIndex = cursor.getColumnIndex(DBHistory.HISTORY_COLUMN_ROW_COUNT);
                            if (rowCountIndex >= 0)
                                historyModel.setRowCount(cursor.getInt(rowCountIndex));
                            historyModel.setViewCount(cursor.getInt(cursor.getColumnIndex(DBHistory.HISTORY_COLUMN_VIEW_COUNT)));

                            // Zero views leave the formatted view count unset.
                            if (historyModel.getViewCount() > 0)
                                historyModel.setViewCountFormatted(getFormattedViews(historyModel.getViewCount()));

                            historyList.add(historyModel);
                        }
                    }
                    while (cursor.moveToNext());
                }
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return historyList;
    }

    public void clearAppHistory() {
        // Removes every row but keeps the table. The AUTOINCREMENT counter is not reset, so new
        // auto_id values keep rising.
        getDb().execSQL("DELETE FROM " + TABLE_APP_HISTORY);
    }

    public void deleteAppHistory(String whereClause) {
        // The clause is used as given, with no bound arguments, so any values inside it must
        // already be escaped. A null clause deletes all rows.
        getDb().delete(DBHistory.TABLE_APP_HISTORY, whereClause, null);
    }
}
