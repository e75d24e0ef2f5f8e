/*
 * Tests the history table behind HistoryManager and the database upgrade path. The first test
 * fills the table with 250 rows, ids 1000 to 1249, and adds an article view through the manager,
 * which must come back first. It then runs clearAllHistoryOldRecords and expects the oldest row to
 * be removed. The second test runs onUpgrade on an empty in-memory database and checks that the
 * history table now exists.
 */
package gk.gkcurrentaffairs.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubserver.TestServer.await;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.helper.model.HistoryModelResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

import gk.gkcurrentaffairs.history.util.DBHistory;
import gk.gkcurrentaffairs.util.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class HistoryManagerTest {

    /**
     * Counting runs through callDBFunction, and the one-element array lets the lambda pass the
     * count out.
     */
    private int rows(DbHelper db) {
        int[] count = new int[1];
        db.callDBFunction(() -> {
            count[0] = db.getAppHistoryRowCount();
            return null;
        });
        return count[0];
    }

    @Test
    public void articleViewIsStoredAndOnlyTheNewestRowsAreKept() {
        DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
        HistoryManager manager = HistoryManager.getInstance(RuntimeEnvironment.getApplication());
        // 250 older views, one second apart
        for (int i = 0; i < 250; i++) {
            ContentValues cv = new ContentValues();
            cv.put(DBHistory.HISTORY_COLUMN_ID, 1000 + i);
            cv.put(DBHistory.HISTORY_COLUMN_ITEM_TYPE, HistoryManager.TYPE_ARTICLE);
            cv.put(DBHistory.HISTORY_COLUMN_JSON_DATA, "{}");
            // Timestamps run from 00:00:00 to 00:04:09. For example, i = 75 gives 00:01:15, so row
            // 1000 is the oldest.
            cv.put(DBHistory.HISTORY_COLUMN_CREATED_AT, String.format("2020-01-01 00:%02d:%02d", i / 60, i % 60));
            db.getDb().insert(DBHistory.TABLE_APP_HISTORY, null, cv);
        }

        manager.insertArticleHistory(12, "T12", 5, 9, 40, true);
        // 251 is the 250 seeded rows plus the new view.
        await(() -> rows(db) == 251);
        List<HistoryModelResponse> history = db.getAppHistory(HistoryManager.TYPE_ARTICLE, new HashMap<>());
        // The new view is first, so the list comes back newest first.
        assertEquals(12, history.get(0).getId());
        assertEquals(9, history.get(0).getSubCatId());
        assertTrue(history.get(0).getJsonData().contains("\"is_web_view\":true"));

        manager.clearAllHistoryOldRecords();
        // Back at 250 means exactly one row was removed.
        await(() -> rows(db) == 250);
        Cursor cursor = db.getDb().rawQuery("SELECT MIN(id) FROM " + DBHistory.TABLE_APP_HISTORY + " WHERE id >= 1000", null);
        cursor.moveToFirst();
        // A MIN(id) of 1001 shows that row 1000, the one with the earliest created_at, was
        // removed. Id 12 is below 1000 and falls outside this query.
        assertEquals(1001, cursor.getInt(0));
        cursor.close();
    }

    @Test
    public void upgradeFromAnOlderDatabaseAddsTheHistoryTable() {
        // create(null) gives an in-memory database with no tables.
        SQLiteDatabase old = SQLiteDatabase.create(null);
        // Upgrading from 31 to 35 must create the history table.
        DbHelper.getInstance(RuntimeEnvironment.getApplication()).onUpgrade(old, 31, 35);
        Cursor cursor = old.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[]{DBHistory.TABLE_APP_HISTORY});
        assertEquals(1, cursor.getCount());
        cursor.close();
        old.close();
    }
}
