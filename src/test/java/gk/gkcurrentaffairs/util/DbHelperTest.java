/*
 * Tests DbHelper's article storage against Robolectric's SQLite database. article() writes rows as
 * server JSON, and articles() parses them with the app's Gson into ServerBean lists. The tests
 * cover insertion with and without replacing a category, paging newest first, bookmark and read
 * flags, placeholder ids, PDF paths, queries by date and an upgrade from schema 32. Each test
 * works on the DbHelper singleton taken in setUp.
 */
package gk.gkcurrentaffairs.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;
import com.landelio.util.database.BaseDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gk.gkcurrentaffairs.bean.HomeBean;
import gk.gkcurrentaffairs.bean.IdBean;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.bean.ServerBean;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    /**
     * A WHERE fragment for category 5, which the tests join to other clauses with AND.
     */
    private static final String CAT_5 = DbHelper.COLUMN_CAT_ID + "=5";

    private DbHelper db;

    @Before
    public void setUp() {
        db = DbHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * The anonymous TypeToken keeps the generic List<ServerBean> type, so Gson builds ServerBeans
     * rather than maps.
     */
    private static List<ServerBean> articles(String json) {
        return GsonParser.getGson().fromJson(json, new TypeToken<List<ServerBean>>() {
        }.getType());
    }

    /**
     * Each row gets title "T"+id, description "D"+id and file "f"+id+".pdf"; the JSON category 9
     * is never what the queries match, because the stored category comes from insertArticle's
     * argument.
     */
    private static String article(int id, String date) {
        return "{\"id\":" + id + ",\"title\":\"T" + id + "\",\"description\":\"D" + id + "\",\"date\":\"" + date
                + "\",\"category_id\":9,\"pdf\":\"f" + id + ".pdf\"}";
    }

    private List<Integer> ids(List<? extends ListBean> list) {
        List<Integer> ids = new ArrayList<>();
        for (ListBean bean : list) {
            ids.add(bean.getId());
        }
        return ids;
    }

    @Test
    public void pagesNewestFirstAndRefreshReplacesTheCategoryButBookmarks() {
        int[] notified = new int[1];
        ArrayList<ListBean> out = new ArrayList<>();
        // insertArticle takes the rows, the category, a PDF flag and an isDelete flag; here it
        // plainly adds rows to category 5.
        db.insertArticle(articles("[" + article(12, "2024-03-05") + "," + article(11, "2024-03-05") + "," + article(10, "2024-03-04") + "]"), 5, false, false);
        db.insertArticle(articles("[" + article(30, "2024-03-05") + "]"), 6, false, false);
        // Rows come back newest first, and by id when the date is the same, giving 12, 11, 10. The
        // call returns the lowest id read, 10, as the cursor for the next page and runs the
        // callback once.
        assertEquals(10, db.fetchHomeData(out, CAT_5, 5, false, () -> notified[0]++));
        assertEquals(Arrays.asList(12, 11, 10), ids(out));
        assertEquals(1, notified[0]);

        // the next page (older ids) joins the list; the returned id moves down
        db.insertArticle(articles("[" + article(8, "2024-03-01") + "]"), 5, false, false);
        // out is filled again by each call, so it now holds all four rows (12, 11, 10, 8), and the
        // returned cursor falls to 8.
        assertEquals(8, db.fetchHomeData(out, CAT_5, 5, false, null));
        assertEquals(4, out.size());

        // updateArticle sets one column on one row of the category: article 11 is bookmarked and
        // article 12 marked read.
        db.updateArticle(11, DbHelper.COLUMN_FAV, 1, 5);
        db.updateArticle(12, DbHelper.COLUMN_READ, 1, 5);
        // Only the bookmarked article 11 matches the favourites clause.
        db.fetchHomeData(out, DbHelper.COLUMN_FAV + "=1 AND " + CAT_5, 5, false, null);
        assertEquals(Arrays.asList(11), ids(out));
        assertTrue(out.get(0).isFav());
        // content sent again keeps the read flag
        db.insertArticle(articles("[" + article(12, "2024-03-05") + "]"), 5, false, false);
        db.fetchHomeData(out, CAT_5, 5, false, null);
        // Row 12 comes first again, and isTrue shows its read flag survived being sent again.
        assertTrue(out.get(0).isTrue());

        // a refresh with isDelete keeps only the new rows and the bookmarked one, in category 5 only
        db.insertArticle(articles("[" + article(20, "2024-03-06") + "," + article(12, "2024-03-05") + "]"), 5, false, true);
        // The refresh with isDelete dropped 10 and 8, kept bookmarked 11 and added 20, giving 20,
        // 12, 11.
        db.fetchHomeData(out, CAT_5, 5, false, null);
        assertEquals(Arrays.asList(20, 12, 11), ids(out));
        // Dates come back in the display form shown, not in the form the JSON carried.
        assertEquals("05 Mar 2024", out.get(1).getDate());
        // Category 6 was untouched by the category-5 refresh.
        db.fetchHomeData(out, DbHelper.COLUMN_CAT_ID + "=6", 6, false, null);
        assertEquals(Arrays.asList(30), ids(out));
    }

    @Test
    public void placeholdersAreListedUntilTheirContentArrives() {
        db.insertArticle(articles("[" + article(41, "2024-03-05") + "]"), 5, false, false);
        IdBean a = new IdBean();
        a.setId(40);
        a.setCategoryId(9);
        IdBean b = new IdBean();
        b.setId(41);
        b.setCategoryId(9);
        // filterArticleId returns only the listed ids that already have content: 41 of 40, 41 and
        // 42.
        assertEquals(Arrays.asList(41), db.filterArticleId(DbHelper.COLUMN_ID + " IN (40,41,42)", 5));
        // Saves placeholder ids; 41 already has content and stays as it is.
        db.insertArticleId(Arrays.asList(a, b), 5);

        // Only 40 is a placeholder still waiting for content.
        assertArrayEquals(new String[]{"40"}, db.fetchLatestEmptyIds(CAT_5, 5));
        ArrayList<ListBean> out = new ArrayList<>();
        // Placeholders are not listed; only 41, with its title, is.
        db.fetchHomeData(out, CAT_5, 5, false, null);
        assertEquals(Arrays.asList(41), ids(out));
        assertEquals("T41", out.get(0).getText());

        // Content for 40 fills its placeholder, so no empty ids remain and 40 becomes the lowest
        // id listed.
        db.insertArticle(articles("[" + article(40, "2024-03-04") + "]"), 5, false, false);
        assertEquals(0, db.fetchLatestEmptyIds(CAT_5, 5).length);
        assertEquals(40, db.fetchHomeData(out, CAT_5, 5, false, null));
    }

    @Test
    public void pdfRowsKeepIdAndFileAndDayReadsNeverReturnNull() {
        // On an empty table the day query still returns a list, an unknown PDF id gives "" and an
        // unknown article gives null.
        assertNotNull(db.fetchHomeDataByDate("2024-03-05", "", 0, false));
        assertEquals("", db.getUrlForPDF(50));
        assertNull(db.getArticle(50, 7));

        // With the PDF flag set, the row's path reads as id/file.
        db.insertArticle(articles("[" + article(50, "2024-03-05") + "]"), 7, true, false);
        assertEquals("50/f50.pdf", db.getUrlForPDF(50));
        assertEquals("T50", db.getArticle(50, 7).getText());

        // Article 60's date carries a time, yet it still matches its day, while 61 falls on
        // another day.
        db.insertArticle(articles("[" + article(60, "2024-03-05 10:00:00") + "," + article(61, "2024-03-04") + "]"), 5, false, false);
        assertEquals(Arrays.asList(60), ids(db.fetchHomeDataByDate("2024-03-05", CAT_5, 5, false)));

        // the calendar's detail query: a date clause on the stored (display) date, also after an empty query
        ArrayList<HomeBean> desc = new ArrayList<>();
        // convertToDateFormat turns the ISO day into the stored display form, so the clause
        // compares like with like.
        String dateClause = " AND date = '" + db.convertToDateFormat("2024-03-04") + "'";
        assertEquals(0, db.fetchDescData(desc, CAT_5 + dateClause, 61, 5, false));
        assertEquals(Arrays.asList(61), ids(desc));
        assertEquals("D61", desc.get(0).getDesc());
        // desc is refilled from the clause given, and an empty clause selects across categories.
        assertEquals(1, db.fetchDescData(desc, "", 60, 0, false));
        // The clause begins with " AND" after an empty query string and still selects only 61.
        db.fetchDescData(desc, "" + dateClause, 61, 0, false);
        assertEquals(Arrays.asList(61), ids(desc));
    }

    @Test
    public void upgradeFromVersion32KeepsRows() {
        // Writes an article and an unread notification that must survive the upgrade.
        db.insertArticle(articles("[" + article(12, "2024-03-05") + "]"), 5, false, false);
        db.insertNotification(1, "u-1", "First", "{}");
        // a version-32 file: the app's tables, no app_history; the MCQ tables are left to the library
        for (String table : new String[]{DbHelper.TABLE_APP_HISTORY, BaseDbHelper.TABLE_MCQ_QUESTIONS, BaseDbHelper.TABLE_MCQ_MOCK_TESTS,
                BaseDbHelper.TABLE_MCQ_RESULTS, BaseDbHelper.TABLE_MCQ_BOOKMARKS}) {
            // Drops the app_history table and the library's MCQ tables, so the file looks like one
            // at version 32.
            db.getDb().execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Setting the version to 32 and closing makes the next open run the upgrade path.
        db.getDb().setVersion(32);
        db.close();

        // A new helper, not the singleton, opens the same file and upgrades it to version 35.
        DbHelper upgraded = new DbHelper(RuntimeEnvironment.getApplication());
        assertEquals(35, upgraded.getDb().getVersion());
        ArrayList<ListBean> out = new ArrayList<>();
        upgraded.fetchHomeData(out, CAT_5, 5, false, null);
        assertEquals(Arrays.asList(12), ids(out));
        // The article and the unread notification are kept, and app_history is back and empty.
        assertEquals(1, upgraded.unReadNotificationCount());
        assertEquals(0, upgraded.getAppHistoryRowCount());
        upgraded.close();
    }
}
