/*
 * Opens one mock MCQ test for a category and test id. onMcqOpen asks the application's MCQ test
 * handler to prepare the test, filtered by a category-and-test query. Only when the handler's
 * callback reports true does it build a fixed mock-home bean and category property and pass them
 * to the MCQ SDK. After opening, it marks the test attempted in the mock database. All titles,
 * hosts and scoring values are hard-coded here rather than read from stored data.
 */
package gk.gkcurrentaffairs.util;

import android.app.Activity;

import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQTest;
import com.landelio.util.MCQUtil;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;

public class UtilMCQTest {
	/**
	 * Thin package-level wrapper over getMockHomeBean, used from the download callback.
	 */
	static MCQMockHomeBean obtainMockHomeBean(int subCatId, int testId) {
		return getMockHomeBean(subCatId, testId);
	}

	static void launchMcqPage(int catId, int testId, MCQMockHomeBean mockHomeBean, Activity activity) {
		openMcqPage(catId, testId, mockHomeBean, activity);
	}

	private static MCQCategoryProperty getCategoryProperty(int catId) {
		MCQCategoryProperty property = new MCQCategoryProperty();
		property.setCatId(catId);
		property.setTitle("Test");
		property.setImageResId(R.drawable.default_cat);
		property.setSubCat(false);
		property.setHost("gk_main_host");
		property.setSeeAnswer(false);
		return property;
	}

	/**
	 * Builds an untimed test with no total marks, no negative marking and 1 mark per question,
	 * matching the instruction text shown to the user.
	 */
	private static MCQMockHomeBean getMockHomeBean(int subCatId, int testId) {
		MCQMockHomeBean bean = new MCQMockHomeBean();
		bean.setId(testId);
		bean.setSubCatId(subCatId);
		bean.setTitle("Test");
		bean.setSeeAnswer(false);
		bean.setSync(true);
		bean.setInstruction("1. Unlimited Test Time. Test Timer starts from 0<br><br>2. Each question is of 1 marks.<br><br>3. No Negative Marking<br><br>4. You can view your Score & Rank after submitting the test.<br><br>5. Rank is calculated on the basis of Marks Scored & Time");
		bean.setTestTime(0);
		bean.setTestMarks(0);
		bean.setNegativeMarking(0);
		bean.setQuestMarks(Integer.parseInt("1"));
		return bean;
	}

	/**
	 * Builds a SQL-style filter clause. For example, catId 5 and testId 12 give the category
	 * column name followed by "=5 AND ", then the mock test id column name followed by "=12".
	 */
	private static String getQuery(int catId, int testId) {
		return DbHelper.COLUMN_CAT_ID + "=" + catId + " AND " + DbHelper.COLUMN_MOCK_TEST_ID + "=" + testId;
	}

	/**
	 * The callback may arrive after this method returns, so catId, testId, subCatId and activity
	 * are captured as finals for use inside it.
	 */
	public static void onMcqOpen(final int catId, final int testId, final Activity activity, final int subCatId) {
		AppApplication.getInstance().getMcqTestHandler().handleNormalMCQ(testId, catId, getQuery(catId, testId), subCatId, activity, "gk_main_host", new MCQTest.Download() {
			@Override
			public void openMCQ(boolean indicator) {
				// A false indicator means the test is not opened and the database is not updated.
				if (indicator) {
					launchMcqPage(catId, testId, obtainMockHomeBean(subCatId, testId), activity);
				}
			}
		});
	}

	private static void openMcqPage(int catId, int testId, MCQMockHomeBean mockBean, Activity activity) {
		if (mockBean != null) {
			MCQCategoryProperty model = getCategoryProperty(catId);
			MCQTestProperty property = new MCQTestProperty().setTestId(mockBean.getId())
					.setTestTitle(mockBean.getTitle())
					.setMockBean(mockBean)
					.setResult(false)
					.setCategoryProperty(MCQUtil.getCatProperty(model, model.getCatId(), getQuery(catId, testId)));
			AppApplication.getInstance().getMCQSdk().openMockTest(activity, property);
		}
		// Runs whether or not mockBean was null, so the "is_attempted" and "is_downloaded" update
		// happens even when no test was opened.
		AppApplication.getInstance().getMcqTestHandler().upDateMockDb(testId, catId, "is_attempted", "is_downloaded");
	}
}
