/*
 * Turns MCQ beans into rows of the shared file and back. Questions are stored column by column and
 * read into fresh beans, while mock tests, results and bookmarks keep the whole bean as Gson JSON
 * next to a few key columns used for lookups. Question reads take a caller-built WHERE fragment,
 * which getQueryForIds and getIds help build from a question list; the other reads take ids. Every
 * method reaches the database through getDb.
 */
package com.landelio.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.helper.util.GsonParser;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.util.DateTimeUtil;
import com.landelio.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The library's own helper on the shared file: questions, mock-test lists, results and bookmarks.
 */
public class MCQDbHelper extends BaseDbHelper {

    /**
     * A null CursorFactory means the platform's default cursors.
     */
    public MCQDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public SQLiteDatabase getDb() {
        // getWritableDatabase returns the already open connection after the first call; the first
        // call may run onCreate or onUpgrade.
        return getWritableDatabase();
    }

    /**
     * Runs the task now, on the calling thread, one task at a time.
     */
    @Override
    public synchronized void callDBFunction(Callable<Void> task) {
        try {
            // Any exception from the task is logged with its place and swallowed, so callers see a
            // failure only in the log; synchronized serializes tasks on this helper object only.
            task.call();
        } catch (Exception e) {
            Logger.e(Logger.getClassPath(MCQDbHelper.class, "callDBFunction"), e.toString());
        }
    }

    /**
     * Stores questions under catId (the category they were fetched for; each its own when catId is
     * 0) and, when mockTestId is above 0, under that test id instead of the one they came with.
     */
    public void insertQuestions(List<MCQBaseMockTestBean> list, int catId, int mockTestId) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        // One transaction for the whole list: an exception skips setTransactionSuccessful, so none
        // of the rows are kept.
        try {
            for (MCQBaseMockTestBean bean : list) {
                ContentValues values = new ContentValues();
                values.put(MCQ_COLUMN_ID, bean.getId());
                // E.g. with catId 12 and mockTestId 0, a question that came with mock test 501 is
                // stored as (cat 12, test 501).
                values.put(MCQ_COLUMN_CAT_ID, catId > 0 ? catId : bean.getCatId());
                values.put(MCQ_COLUMN_MOCK_TEST_ID, mockTestId > 0 ? mockTestId : bean.getMockTestId());
                values.put(MCQ_COLUMN_QUESTION, bean.getOptionQuestion());
                values.put(MCQ_COLUMN_OPTION_A, bean.getOptionA());
                values.put(MCQ_COLUMN_OPTION_B, bean.getOptionB());
                values.put(MCQ_COLUMN_OPTION_C, bean.getOptionC());
                values.put(MCQ_COLUMN_OPTION_D, bean.getOptionD());
                values.put(MCQ_COLUMN_OPTION_E, bean.getOptionE());
                values.put(MCQ_COLUMN_ANSWER, bean.getOptionAns());
                values.put(MCQ_COLUMN_DESCRIPTION, bean.getDescription());
                // The table's ON CONFLICT REPLACE turns a repeated (id, cat_id, mock_test_id) into
                // an overwrite, so downloading a test again refreshes its questions instead of
                // duplicating them.
                db.insert(TABLE_MCQ_QUESTIONS, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The questions the caller's WHERE fragment selects (e.g. "cat_id=12 AND mock_test_id=501"),
     * in id order; an empty fragment selects all.
     */
    public List<MCQBaseMockTestBean> fetchQuestions(String where) {
        List<MCQBaseMockTestBean> list = new ArrayList<>();
        // The fragment is pasted into the SQL as text, so it must be valid SQL over this table's
        // columns. GROUP BY id keeps one row per question id even when a question is stored under
        // several categories or tests, and SQLite picks which of those rows supplies the other
        // columns.
        String sql = "SELECT * FROM " + TABLE_MCQ_QUESTIONS + (TextUtils.isEmpty(where) ? "" : " WHERE " + where)
                + " GROUP BY " + MCQ_COLUMN_ID + " ORDER BY " + MCQ_COLUMN_ID;
        try (Cursor cursor = getDb().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                MCQBaseMockTestBean bean = new MCQBaseMockTestBean();
                // getColumnIndexOrThrow throws when a column is absent, which fails the whole
                // read.
                bean.setId(cursor.getInt(cursor.getColumnIndexOrThrow(MCQ_COLUMN_ID)));
                bean.setCatId(cursor.getInt(cursor.getColumnIndexOrThrow(MCQ_COLUMN_CAT_ID)));
                bean.setMockTestId(cursor.getInt(cursor.getColumnIndexOrThrow(MCQ_COLUMN_MOCK_TEST_ID)));
                bean.setOptionQuestion(cursor.getString(cursor.getColumnIndexOrThrow(MCQ_COLUMN_QUESTION)));
                bean.setOptionA(cursor.getString(cursor.getColumnIndexOrThrow(MCQ_COLUMN_OPTION_A)));
                bean.setOptionB(cursor.getString(cursor.getColumnIndexOrThrow(MCQ_COLUMN_OPTION_B)));
                bean.setOptionC(cursor.getString(cursor.getColumnIndexOrThrow(MCQ_COLUMN_OPTION_C)));
                bean.setOptionD(cursor.getString(cursor.getColumnIndexOrThrow(MCQ_COLUMN_OPTION_D)));
                bean.setOptionE(cursor.getString(cursor.getColumnIndexOrThrow(MCQ_COLUMN_OPTION_E)));
                bean.setOptionAns(cursor.getString(cursor.getColumnIndexOrThrow(MCQ_COLUMN_ANSWER)));
                bean.setDescription(cursor.getString(cursor.getColumnIndexOrThrow(MCQ_COLUMN_DESCRIPTION)));
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Up to limit ids, in random order, of the stored questions the WHERE fragment selects.
     */
    public List<Integer> fetchQuestionIds(String where, int limit) {
        List<Integer> ids = new ArrayList<>();
        // DISTINCT means a question stored under several tests is returned at most once. The limit
        // is bound as a parameter, so e.g. where "cat_id=12" with limit 20 gives at most 20 ids,
        // in a new order on each call.
        String sql = "SELECT DISTINCT " + MCQ_COLUMN_ID + " FROM " + TABLE_MCQ_QUESTIONS + (TextUtils.isEmpty(where) ? "" : " WHERE " + where)
                + " ORDER BY RANDOM() LIMIT ?";
        try (Cursor cursor = getDb().rawQuery(sql, new String[]{String.valueOf(limit)})) {
            while (cursor.moveToNext()) {
                // Column 0 is the only column selected, the id.
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }

    /**
     * Stores a category's test list; the attempted and downloaded flags of known tests stay.
     */
    public void insertMockTests(List<MCQMockHomeBean> list) {
        // The update below sets only sub_cat_id, title and JSON, which is how a known test's
        // is_attempted and is_downloaded survive a refresh.
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (MCQMockHomeBean bean : list) {
                ContentValues values = new ContentValues();
                values.put(MCQ_COLUMN_SUB_CAT_ID, bean.getSubCatId());
                values.put(MCQ_COLUMN_TITLE, bean.getTitle());
                values.put(MCQ_COLUMN_JSON_DATA, GsonParser.getGson().toJson(bean));
                String[] key = {String.valueOf(bean.getId()), String.valueOf(bean.getCatId())};
                // update returns the number of rows changed; 0 means the (test id, cat id) pair is
                // new, and the row is inserted with its key.
                if (db.update(TABLE_MCQ_MOCK_TESTS, values, MCQ_COLUMN_MOCK_TEST_ID + "=? AND " + MCQ_COLUMN_CAT_ID + "=?", key) == 0) {
                    values.put(MCQ_COLUMN_MOCK_TEST_ID, bean.getId());
                    values.put(MCQ_COLUMN_CAT_ID, bean.getCatId());
                    // a test taken before its list was stored
                    values.put(MCQ_COLUMN_IS_ATTEMPTED, DatabaseUtils.queryNumEntries(db, TABLE_MCQ_RESULTS,
                            MCQ_COLUMN_MOCK_TEST_ID + "=? AND " + MCQ_COLUMN_CAT_ID + "=?", key) > 0 ? 1 : 0);
                    // A new row gets is_downloaded 0 from the column default.
                    db.insert(TABLE_MCQ_MOCK_TESTS, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The stored tests of a category, of one sub-category when subCatId is above 0.
     */
    public List<MCQMockHomeBean> fetchMockTests(int catId, int subCatId) {
        List<MCQMockHomeBean> list = new ArrayList<>();
        // With subCatId 0 only cat_id is matched, e.g. (12, 0) gives every stored test of category
        // 12; args gain a second value exactly when the second placeholder is added.
        String where = MCQ_COLUMN_CAT_ID + "=?" + (subCatId > 0 ? " AND " + MCQ_COLUMN_SUB_CAT_ID + "=?" : "");
        String[] args = subCatId > 0 ? new String[]{String.valueOf(catId), String.valueOf(subCatId)} : new String[]{String.valueOf(catId)};
        // Ordered by mock_test_id, so tests come back in id order rather than insertion order.
        try (Cursor cursor = getDb().query(TABLE_MCQ_MOCK_TESTS, null, where, args, null, null, MCQ_COLUMN_MOCK_TEST_ID)) {
            while (cursor.moveToNext()) {
                // The bean comes from the JSON column; rows for which GsonParser gives null are
                // skipped.
                MCQMockHomeBean bean = GsonParser.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(MCQ_COLUMN_JSON_DATA)), MCQMockHomeBean.class);
                if (bean != null) {
                    // The attempted flag is taken from its column rather than the JSON, because
                    // updateMockTest sets only the column.
                    bean.setAttempted(cursor.getInt(cursor.getColumnIndexOrThrow(MCQ_COLUMN_IS_ATTEMPTED)) == 1);
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Sets the flag columns (is_attempted, is_downloaded) of a test to 1.
     */
    public void updateMockTest(int testId, int catId, String... columns) {
        ContentValues values = new ContentValues();
        for (String column : columns) {
            // Only the two flag columns are accepted and other names are ignored; this method only
            // sets flags to 1 and never clears them.
            if (MCQ_COLUMN_IS_ATTEMPTED.equals(column) || MCQ_COLUMN_IS_DOWNLOADED.equals(column)) {
                values.put(column, 1);
            }
        }
        // SQLiteDatabase.update rejects empty ContentValues, so a call naming no valid flag writes
        // nothing.
        if (values.size() > 0) {
            getDb().update(TABLE_MCQ_MOCK_TESTS, values, MCQ_COLUMN_MOCK_TEST_ID + "=? AND " + MCQ_COLUMN_CAT_ID + "=?",
                    new String[]{String.valueOf(testId), String.valueOf(catId)});
        }
    }

    /**
     * Stores the result of an attempt, marks its test attempted and keeps only the newest results
     * up to the count set in MCQSdk. Answers the row id.
     */
    public long insertTestProperty(MCQTestProperty property) {
        MCQResultDataBean result = property.getResultData();
        ContentValues values = new ContentValues();
        values.put(MCQ_COLUMN_MOCK_TEST_ID, result.getTestId());
        values.put(MCQ_COLUMN_CAT_ID, result.getCatId());
        values.put(MCQ_COLUMN_SCORE, result.getScore());
        values.put(MCQ_COLUMN_JSON_DATA, GsonParser.getGson().toJson(result));
        // created_at is the stamp getTimeSpanString later parses.
        values.put(MCQ_COLUMN_CREATED_AT, DateTimeUtil.getDatabaseDateTime());
        values.put(MCQ_COLUMN_RANK, result.getRank());
        // insert returns -1 when the row can't be written; the steps below run either way.
        long id = getDb().insert(TABLE_MCQ_RESULTS, null, values);
        // If the test has no mock-test row yet, this changes nothing; insertMockTests later sets
        // is_attempted from these results when the list is stored.
        updateMockTest(result.getTestId(), result.getCatId(), MCQ_COLUMN_IS_ATTEMPTED);
        // Keeps the newest N rows by auto_id across all tests, N being MCQSdk's history count;
        // e.g. with N 10 and 11 rows after the insert, the row with the lowest auto_id is deleted.
        getDb().execSQL("DELETE FROM " + TABLE_MCQ_RESULTS + " WHERE " + MCQ_COLUMN_AUTO_ID + " NOT IN (SELECT " + MCQ_COLUMN_AUTO_ID
                + " FROM " + TABLE_MCQ_RESULTS + " ORDER BY " + MCQ_COLUMN_AUTO_ID + " DESC LIMIT ?)", new Object[]{MCQSdk.getInstance().getMaxCountHistoryOldRecords()});
        return id;
    }

    /**
     * resultId is the auto_id returned by insertTestProperty or set on the bean by fetchResults.
     */
    public void updateResultRank(int resultId, String rank) {
        ContentValues values = new ContentValues();
        values.put(MCQ_COLUMN_RANK, rank);
        getDb().update(TABLE_MCQ_RESULTS, values, MCQ_COLUMN_AUTO_ID + "=?", new String[]{String.valueOf(resultId)});
    }

    /**
     * The stored results, newest first; of one test when testId is above 0.
     */
    public List<MCQResultDataBean> fetchResults(int testId, int catId) {
        List<MCQResultDataBean> list = new ArrayList<>();
        // testId 0 or below gives null where and args, which selects every stored result of every
        // category.
        String where = testId > 0 ? MCQ_COLUMN_MOCK_TEST_ID + "=? AND " + MCQ_COLUMN_CAT_ID + "=?" : null;
        String[] args = testId > 0 ? new String[]{String.valueOf(testId), String.valueOf(catId)} : null;
        try (Cursor cursor = getDb().query(TABLE_MCQ_RESULTS, null, where, args, null, null, MCQ_COLUMN_AUTO_ID + " DESC")) {
            while (cursor.moveToNext()) {
                MCQResultDataBean bean = GsonParser.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(MCQ_COLUMN_JSON_DATA)), MCQResultDataBean.class);
                if (bean != null) {
                    // id and rank come from their columns, not the JSON: auto_id is assigned only
                    // at insert, after the JSON was built, and updateResultRank changes only the
                    // column.
                    bean.setId(cursor.getInt(cursor.getColumnIndexOrThrow(MCQ_COLUMN_AUTO_ID)));
                    bean.setRank(cursor.getString(cursor.getColumnIndexOrThrow(MCQ_COLUMN_RANK)));
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Bookmarks are keyed by question id alone, so a question counts as bookmarked whatever
     * category it was stored under.
     */
    public boolean isBookmarked(int questionId) {
        try (Cursor cursor = getDb().query(TABLE_MCQ_BOOKMARKS, new String[]{MCQ_COLUMN_ID}, MCQ_COLUMN_ID + "=?",
                new String[]{String.valueOf(questionId)}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    /**
     * Adds (true) or removes (false) a bookmarked question; the question itself is kept with it.
     */
    public void setBookmark(MCQBaseMockTestBean question, boolean isBookmark) {
        if (isBookmark) {
            ContentValues values = new ContentValues();
            values.put(MCQ_COLUMN_ID, question.getId());
            values.put(MCQ_COLUMN_CAT_ID, question.getCatId());
            values.put(MCQ_COLUMN_JSON_DATA, GsonParser.getGson().toJson(question));
            values.put(MCQ_COLUMN_CREATED_AT, DateTimeUtil.getDatabaseDateTime());
            // Bookmarking the same id again replaces its JSON and moves created_at to now, so it
            // sorts first in fetchBookmarks.
            getDb().insertWithOnConflict(TABLE_MCQ_BOOKMARKS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            // Deleting an id that isn't bookmarked changes no rows.
            getDb().delete(TABLE_MCQ_BOOKMARKS, MCQ_COLUMN_ID + "=?", new String[]{String.valueOf(question.getId())});
        }
    }

    public List<MCQBaseMockTestBean> fetchBookmarks() {
        List<MCQBaseMockTestBean> list = new ArrayList<>();
        // created_at is yyyy-MM-dd HH:mm:ss text, which sorts as text in time order, so this gives
        // newest first.
        try (Cursor cursor = getDb().query(TABLE_MCQ_BOOKMARKS, null, null, null, null, null, MCQ_COLUMN_CREATED_AT + " DESC")) {
            while (cursor.moveToNext()) {
                MCQBaseMockTestBean bean = GsonParser.fromJson(cursor.getString(cursor.getColumnIndexOrThrow(MCQ_COLUMN_JSON_DATA)), MCQBaseMockTestBean.class);
                if (bean != null) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * A WHERE fragment that selects exactly these questions within the given fragment.
     */
    public static String getQueryForIds(String query, List<Integer> ids) {
        // E.g. query "cat_id=12" with ids [3, 7] gives "(cat_id=12) AND id IN (3,7)"; the
        // parentheses stop an OR inside the query from escaping the AND.
        String idIn = MCQ_COLUMN_ID + " IN (" + TextUtils.join(",", ids) + ")";
        return TextUtils.isEmpty(query) ? idIn : "(" + query + ") AND " + idIn;
    }

    /**
     * Ids in list order, duplicates kept, ready for getQueryForIds.
     */
    public static List<Integer> getIds(List<MCQBaseMockTestBean> list) {
        List<Integer> ids = new ArrayList<>();
        for (MCQBaseMockTestBean bean : list) {
            ids.add(bean.getId());
        }
        return ids;
    }
}
