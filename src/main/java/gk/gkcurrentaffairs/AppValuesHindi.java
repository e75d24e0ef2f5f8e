/*
 * Counterpart table that reuses AppValues field names with mostly different IDs and gives two
 * titles in Devanagari. It declares no URLs, image, type, flag or title arrays apart from its
 * one-item course set. ID_EDITORIAL, PRE_ASK_QUE_ID, 5274 and the NCERT IDs 9999 and 9998 keep the
 * same values as in AppValues.
 */
package gk.gkcurrentaffairs;

public interface AppValuesHindi {


    int CAA_ID = 3;
    int ID_CAA_CA_ONE_MIN = 236;
    int ID_CAA_CAPSULE = 237;

    int GOVT_JOBS_ID = 17;
    int ID_EDITORIAL = 553;
    int ID_IMP_UPDATES = 730;
    int PRE_ASK_QUE_ID = 473;

    int IMP_NOTES_ID = 41;

    int SSC_ID = 658;
    int BANK_ID = 659;
    int RRB_ID = 660;

    int CA_MOCK_ID = 701;
    int MOCK_ID = 218;

    int PDF_SEC_ID = 617;

    /**
     * This holds only AppValues' second course item, so the index of that item is 0 here rather
     * than 1.
     */
    String[] titleArrayCourses = {"Free Video Course"};
    int[] idArrayCourses = {13219};
    int[] imageArrayCourses = {2131231390};
    int[] typeArrayCourses = {15};
    boolean[] catExistArrayCourses = {true};
    boolean[] webViewArrayCourses = {true};
    String[] hostArrayCourse = {"translater_host"};

    /**
     * As in AppValues, the daily booster IDs embed CAA_ID, SSC_ID, GOVT_JOBS_ID, ID_EDITORIAL and
     * IMP_NOTES_ID, and MOCK_SUB_CAT_ID begins with MOCK_ID 218.
     */
    int[] dailyBoosterIdArray = {973, 3, 16, 658, 17, 553, 41};
    int[] examTargetQueIdArray = {658, 659, 660, 657};
    int[] pdfCoursesIdArray = {1197, 1198, 1199, 1196};
    int[] examMasterIdArray = {2, 5274, 482, 521, 0, 0};
    int[] ncertIdArray = {9999, 9998, 1972};
    int[] easyLearningIdArray = {40, 56, 616, 473, 0, 617};
    int[] stateIdArray = {737};

    int[] MOCK_SUB_CAT_ID = {218, 973, 974, 975, 976, 977, 978};
    int[] MOCK_CAT_ID = {2, 5274, 482, 521, 69, 59};
    int[] NOTES_CAT_ID = {580, 596, 481, 520, 588, 589};

    String TITLE_CAA_CA_ONE_MIN = "एक मिनट में करंट अफेयर्स";
    String TITLE_CAA_CAPSULE = "कैप्सूल";

}
