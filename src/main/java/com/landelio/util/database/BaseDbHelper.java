/*
 * Builds the MCQ schema in steps: the version-32 CREATE statements first, then upgradeMcqTables
 * applies each later change in order, so a fresh file and an upgraded one end with the same
 * tables. onCreate and onUpgrade both end by writing this helper's class name into mcq_db_helpers,
 * and onOpen reruns onCreate inside a transaction when that name is missing. Subclasses supply
 * getDb and callDBFunction, and the two formatting methods serve display code.
 */
package com.landelio.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateUtils;

import com.landelio.util.DateTimeUtil;
import com.landelio.util.MCQUtil;

import java.util.concurrent.Callable;

/**
 * The SQLite file the library shares with the app: it creates and upgrades the MCQ tables (up to
 * version 35), and the app's helper adds its own tables in its onCreate after super.onCreate.
 * <p>
 * Several helpers open the one file. Whichever opens it first creates or upgrades it, so the
 * others never see onCreate; each helper is therefore recorded when its onCreate ran, and one that
 * was not gets its onCreate at its first open (its CREATE statements must use IF NOT EXISTS).
 */
public abstract class BaseDbHelper extends SQLiteOpenHelper {

    /**
     * The newest step upgradeMcqTables knows; a higher version still gets these three steps and
     * nothing more.
     */
    public static final int MCQ_DATABASE_VERSION = 35;

    public static final String TABLE_MCQ_QUESTIONS = "mcq_questions";
    public static final String TABLE_MCQ_MOCK_TESTS = "mcq_mock_tests";
    public static final String TABLE_MCQ_RESULTS = "mcq_results";
    public static final String TABLE_MCQ_BOOKMARKS = "mcq_bookmarks";

    /**
     * The columns the app's query strings name (its DbHelper.COLUMN_CAT_ID and
     * COLUMN_MOCK_TEST_ID): the question and mock-test tables both have them.
     */
    public static final String MCQ_COLUMN_CAT_ID = "cat_id";
    public static final String MCQ_COLUMN_MOCK_TEST_ID = "mock_test_id";
    public static final String MCQ_COLUMN_ID = "id";
    public static final String MCQ_COLUMN_AUTO_ID = "auto_id";
    public static final String MCQ_COLUMN_SUB_CAT_ID = "sub_cat_id";
    public static final String MCQ_COLUMN_TITLE = "title";
    public static final String MCQ_COLUMN_QUESTION = "question";
    public static final String MCQ_COLUMN_OPTION_A = "option_a";
    public static final String MCQ_COLUMN_OPTION_B = "option_b";
    public static final String MCQ_COLUMN_OPTION_C = "option_c";
    public static final String MCQ_COLUMN_OPTION_D = "option_d";
    public static final String MCQ_COLUMN_OPTION_E = "option_e";
    public static final String MCQ_COLUMN_ANSWER = "answer";
    public static final String MCQ_COLUMN_DESCRIPTION = "description";
    public static final String MCQ_COLUMN_JSON_DATA = "json_data";
    public static final String MCQ_COLUMN_SCORE = "score";
    public static final String MCQ_COLUMN_RANK = "rank";
    public static final String MCQ_COLUMN_CREATED_AT = "created_at";
    public static final String MCQ_COLUMN_IS_ATTEMPTED = "is_attempted";
    public static final String MCQ_COLUMN_IS_DOWNLOADED = "is_downloaded";

    /**
     * The oldest schema known: files of older versions start their MCQ tables again.
     */
    private static final int BASE_VERSION = 32;
    /**
     * One row per helper class name, written by markCreated and read by isCreated.
     */
    private static final String TABLE_HELPERS = "mcq_db_helpers";

    /**
     * The UNIQUE (id, cat_id, mock_test_id) ON CONFLICT REPLACE on questions turns a re-inserted
     * question into an overwrite; mock tests are keyed by (mock_test_id, cat_id), and each result
     * row gets its own AUTOINCREMENT auto_id.
     */
    private static final String[] CREATE_VERSION_32 = {
            "CREATE TABLE IF NOT EXISTS " + TABLE_MCQ_QUESTIONS + " (" + MCQ_COLUMN_ID + " INTEGER, " + MCQ_COLUMN_CAT_ID + " INTEGER, "
                    + MCQ_COLUMN_MOCK_TEST_ID + " INTEGER DEFAULT (0), " + MCQ_COLUMN_QUESTION + " VARCHAR, " + MCQ_COLUMN_OPTION_A + " VARCHAR, "
                    + MCQ_COLUMN_OPTION_B + " VARCHAR, " + MCQ_COLUMN_OPTION_C + " VARCHAR, " + MCQ_COLUMN_OPTION_D + " VARCHAR, "
                    + MCQ_COLUMN_OPTION_E + " VARCHAR, " + MCQ_COLUMN_ANSWER + " VARCHAR, " + MCQ_COLUMN_DESCRIPTION + " VARCHAR, "
                    + "UNIQUE (" + MCQ_COLUMN_ID + ", " + MCQ_COLUMN_CAT_ID + ", " + MCQ_COLUMN_MOCK_TEST_ID + ") ON CONFLICT REPLACE);",
            "CREATE TABLE IF NOT EXISTS " + TABLE_MCQ_MOCK_TESTS + " (" + MCQ_COLUMN_MOCK_TEST_ID + " INTEGER, " + MCQ_COLUMN_CAT_ID + " INTEGER, "
                    + MCQ_COLUMN_SUB_CAT_ID + " INTEGER DEFAULT (0), " + MCQ_COLUMN_TITLE + " VARCHAR, " + MCQ_COLUMN_JSON_DATA + " VARCHAR, "
                    + MCQ_COLUMN_IS_ATTEMPTED + " INTEGER DEFAULT (0), PRIMARY KEY (" + MCQ_COLUMN_MOCK_TEST_ID + ", " + MCQ_COLUMN_CAT_ID + "));",
            "CREATE TABLE IF NOT EXISTS " + TABLE_MCQ_RESULTS + " (" + MCQ_COLUMN_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + MCQ_COLUMN_MOCK_TEST_ID + " INTEGER, " + MCQ_COLUMN_CAT_ID + " INTEGER, " + MCQ_COLUMN_SCORE + " REAL, "
                    + MCQ_COLUMN_JSON_DATA + " VARCHAR, " + MCQ_COLUMN_CREATED_AT + " VARCHAR);"
    };

    /**
     * Kept because onCreate is not given a version; it is the upper bound of the steps
     * upgradeMcqTables runs there.
     */
    private final int version;

    protected BaseDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.version = version;
    }

    /**
     * MCQDbHelper opens the database writable here and runs tasks synchronously in callDBFunction.
     */
    public abstract SQLiteDatabase getDb();

    public abstract void callDBFunction(Callable<Void> task);

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The questions table stands for the whole MCQ schema: if another helper already built it,
        // only the marker is written and existing rows stay untouched.
        if (!isTableExists(db, TABLE_MCQ_QUESTIONS)) {
            for (String sql : CREATE_VERSION_32) {
                db.execSQL(sql);
            }
            // Brings the fresh version-32 tables up to this helper's version; at 35 that adds the
            // bookmarks table, is_downloaded and rank.
            upgradeMcqTables(db, BASE_VERSION, version);
        }
        markCreated(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Files below 32 lose their MCQ tables and rows, which are rebuilt just below.
        if (oldVersion < BASE_VERSION) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_MCQ_QUESTIONS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_MCQ_MOCK_TESTS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_MCQ_RESULTS);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_MCQ_BOOKMARKS);
        }
        // Rebuilds from version 32 when the table is absent and sets oldVersion to 32 so every
        // later step runs; e.g. an upgrade from 30 to 35 drops, recreates, then applies 33, 34 and
        // 35.
        if (!isTableExists(db, TABLE_MCQ_QUESTIONS)) {
            for (String sql : CREATE_VERSION_32) {
                db.execSQL(sql);
            }
            oldVersion = BASE_VERSION;
        }
        upgradeMcqTables(db, oldVersion, newVersion);
        markCreated(db);
    }

    /**
     * The schema steps after version 32, each kept so rows survive.
     */
    private static void upgradeMcqTables(SQLiteDatabase db, int fromVersion, int toVersion) {
        // A step runs only when the range crosses it: from 33 to 35 skips the bookmarks table and
        // applies 34 and 35.
        if (fromVersion < 33 && toVersion >= 33) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MCQ_BOOKMARKS + " (" + MCQ_COLUMN_ID + " INTEGER PRIMARY KEY, "
                    + MCQ_COLUMN_CAT_ID + " INTEGER, " + MCQ_COLUMN_JSON_DATA + " VARCHAR, " + MCQ_COLUMN_CREATED_AT + " VARCHAR);");
        }
        if (fromVersion < 34 && toVersion >= 34) {
            // DEFAULT (0) gives every existing mock-test row is_downloaded 0.
            db.execSQL("ALTER TABLE " + TABLE_MCQ_MOCK_TESTS + " ADD COLUMN " + MCQ_COLUMN_IS_DOWNLOADED + " INTEGER DEFAULT (0)");
        }
        if (fromVersion < 35 && toVersion >= 35) {
            db.execSQL("ALTER TABLE " + TABLE_MCQ_RESULTS + " ADD COLUMN " + MCQ_COLUMN_RANK + " VARCHAR");
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // A read-only open can't write the marker, so the check is skipped. After this helper's
        // own onCreate or onUpgrade the marker is already there, so nothing reruns. Otherwise
        // onCreate runs in a transaction, so a failing statement rolls back every table it made.
        if (!db.isReadOnly() && !isCreated(db)) {
            db.beginTransaction();
            try {
                onCreate(db);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    private void markCreated(SQLiteDatabase db) {
        // Creating the marker table here lets onCreate and onUpgrade both write the first marker.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HELPERS + " (name VARCHAR PRIMARY KEY)");
        ContentValues values = new ContentValues();
        // The key is the runtime subclass name, so each helper class on the file is tracked
        // separately; CONFLICT_IGNORE makes a repeat mark a no-op.
        values.put("name", getClass().getName());
        db.insertWithOnConflict(TABLE_HELPERS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    private boolean isCreated(SQLiteDatabase db) {
        // No marker table means no helper has been marked yet, so this one counts as not created.
        if (!isTableExists(db, TABLE_HELPERS)) {
            return false;
        }
        try (Cursor cursor = db.rawQuery("SELECT name FROM " + TABLE_HELPERS + " WHERE name=?", new String[]{getClass().getName()})) {
            return cursor.moveToFirst();
        }
    }

    protected static boolean isTableExists(SQLiteDatabase db, String table) {
        // sqlite_master lists every table in the file, so one matching row means the table exists.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return cursor.moveToFirst();
        }
    }

    /**
     * How long ago a getDatabaseDateTime() stamp was, e.g. "5 minutes ago".
     */
    public String getTimeSpanString(String createdAt) {
        long time = DateTimeUtil.parseDatabaseDateTime(createdAt);
        // A stamp that fails to parse, or is null, gives -1, and the raw text is returned
        // unchanged.
        if (time < 0) {
            return createdAt;
        }
        // MINUTE_IN_MILLIS is the smallest unit used, so spans under a minute are not given in
        // seconds.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public String getFormattedViews(int views) {
        // For example, 1250 gives "1.2K", because the thousands are rounded down to one decimal.
        return MCQUtil.getFormattedViews(views);
    }
}
