/*
 * Checks that MCQDbHelper's upgrade from schema 32 to 35 keeps existing rows. It writes a
 * question, a mock test and an attempted flag under version 32 and closes the helper. It then
 * reopens the same file at version 35, reads the old rows back and uses bookmarks and result
 * ranks, which the upgraded schema must support.
 */
package com.landelio;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.util.database.MCQDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MCQDbHelperTest {

    @Test
    public void upgradeFrom32KeepsRows() {
        Application app = RuntimeEnvironment.getApplication();
        MCQBaseMockTestBean question = new MCQBaseMockTestBean();
        question.setId(7);
        question.setOptionQuestion("Q?");
        question.setOptionAns("A");
        MCQMockHomeBean test = new MCQMockHomeBean();
        test.setId(501);
        test.setCatId(12);
        test.setTitle("Mock 1");
        // Both helpers use the file name "upgrade.sqlite", so opening at 35 below upgrades this
        // database instead of creating a new one.
        MCQDbHelper old = new MCQDbHelper(app, "upgrade.sqlite", 32);
        old.insertQuestions(Collections.singletonList(question), 12, 501);
        old.insertMockTests(Collections.singletonList(test));
        // The column name is passed as a string and sets that flag on the row matching test id 501
        // and category 12.
        old.updateMockTest(501, 12, "is_attempted");
        // The helper is closed so that the next helper opens the file fresh at the higher version.
        old.close();

        MCQDbHelper helper = new MCQDbHelper(app, "upgrade.sqlite", 35);
        assertEquals("Q?", helper.fetchQuestions("cat_id=12 AND mock_test_id=501").get(0).getOptionQuestion());
        MCQMockHomeBean stored = helper.fetchMockTests(12, 0).get(0);
        assertEquals(true, stored.isAttempted());
        // the tables and columns of 33 to 35 are there
        helper.updateMockTest(501, 12, "is_downloaded");
        helper.setBookmark(question, true);
        assertEquals(1, helper.fetchBookmarks().size());
        MCQResultDataBean result = new MCQResultDataBean();
        result.setTestId(501);
        result.setCatId(12);
        // insertTestProperty returns the new row id as a long, narrowed here to the int that
        // updateResultRank takes.
        int id = (int) helper.insertTestProperty(new MCQTestProperty().setResultData(result));
        helper.updateResultRank(id, "2/9");
        assertEquals("2/9", helper.fetchResults(501, 12).get(0).getRank());
        helper.close();
    }
}
