package com.landelio.util;

import android.app.Activity;
import android.content.Context;

import com.helper.util.BaseUtil;
import com.landelio.MCQSdk;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQResultDataBean;

import java.util.List;
import java.util.Locale;

public class MCQUtil {

    /**
     * The property a test opens with: a copy of the given one for catId, with the SQL WHERE
     * fragment that selects the test's questions (e.g. "cat_id=12 AND mock_test_id=501").
     */
    public static MCQCategoryProperty getCatProperty(MCQCategoryProperty property, int catId, String query) {
        // Without a property, a new default one is filled in.
        MCQCategoryProperty result = property != null ? property.getClone() : new MCQCategoryProperty();
        result.setCatId(catId);
        result.setQuery(query);
        return result;
    }

    /**
     * Minutes for a play level: 20 at level 1, two less each level, not below 5.
     */
    public static int getTimeForPlayLevel(int level) {
        // Level 3 gives 16, level 8 gives 6, level 9 and above 5; levels below 1 count as level 1.
        return Math.max(5, 20 - (Math.max(level, 1) - 1) * 2);
    }

    public static void showToastCentre(Context context, String message) {
        BaseUtil.showToastCentre(context, message);
    }

    /**
     * For a screen that was opened without what it needs: logs where, tells the user and closes.
     */
    public static void showErrorToastAndFinish(Activity activity, String where, String message) {
        Logger.e(where, message);
        // Without an activity only the log is written.
        if (activity != null) {
            // In debug mode the real message shows; otherwise users see a generic one.
            showToastCentre(activity, MCQSdk.getInstance().isDebugMode() ? message : "Something went wrong, please try again.");
            activity.finish();
        }
    }

    /**
     * The result of an attempt: a right answer earns the question's marks, a wrong one loses the
     * negative marking, an unanswered one counts nothing.
     */
    public static MCQResultDataBean getResult(MCQMockHomeBean mockBean, List<MCQBaseMockTestBean> questions, long timeTaken) {
        MCQResultDataBean result = new MCQResultDataBean();
        int correct = 0, wrong = 0;
        for (MCQBaseMockTestBean question : questions) {
            // Checked before isAnswered, so a correct question is never counted wrong.
            if (question.isCorrect()) {
                correct++;
            } else if (question.isAnswered()) {
                wrong++;
            }
        }
        result.setTestId(mockBean.getId());
        result.setTitle(mockBean.getTitle());
        result.setNumberQue(questions.size());
        result.setCorrectAns(correct);
        result.setWrongAns(wrong);
        // Whatever is neither right nor wrong counts as unattempted.
        result.setUnattempted(questions.size() - correct - wrong);
        // E.g. 6 right and 2 wrong at 2 marks and 1 negative: 12 − 2 = 10. The score can go below
        // zero.
        result.setScore(correct * mockBean.getQuestMarks() - wrong * mockBean.getNegativeMarking());
        // Without test marks the total is questions times marks: 10 questions at 2 give 20.
        result.setTotalMarks(mockBean.getTestMarks() > 0 ? mockBean.getTestMarks() : questions.size() * mockBean.getQuestMarks());
        result.setTimeTaken(timeTaken);
        // The date is when the result is built, not when the test began.
        result.setDate(DateTimeUtil.getDatabaseDateTime());
        result.setQuestions(questions);
        return result;
    }

    /**
     * Marks without a needless ".0": 2.0 gives "2", 1.5 gives "1.5".
     */
    public static String formatMarks(double marks) {
        // Other values are rounded to two places: 1.256 gives "1.26".
        return marks == Math.rint(marks) ? String.valueOf((long) marks) : String.valueOf(Math.round(marks * 100) / 100.0);
    }

    /**
     * Seconds as mm:ss.
     */
    public static String formatTime(long seconds) {
        // Minutes do not wrap into hours: 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A count in short form: 950, 1.2K, 3.4M.
     */
    public static String getFormattedViews(int views) {
        if (views < 1000) {
            return String.valueOf(views);
        }
        if (views < 1000000) {
            return formatShort(views / 1000.0) + "K";
        }
        return formatShort(views / 1000000.0) + "M";
    }

    private static String formatShort(double value) {
        // Floored, not rounded: 1999 gives "1.9K", 1000 gives "1K".
        double rounded = Math.floor(value * 10) / 10;
        return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }
}
