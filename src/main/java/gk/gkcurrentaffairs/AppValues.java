/*
 * Constant table of category IDs, titles, endpoint bases and menu configuration, held as
 * implicitly public static final interface fields. Each menu section is a set of parallel arrays
 * sharing a name prefix (title, id, image, type, catExist, webView, and sometimes host). Arrays
 * within one set always have equal length, from seven for dailyBooster down to one for state.
 * Adding or removing an item in one array therefore needs the matching change at the same index in
 * every other array of its set.
 */
package gk.gkcurrentaffairs;

public interface AppValues {
    String APP_COLOR = "#3F51B5";

    String JE_EXAM = "SSC JE Exam";

    String APPLICATION_ID = "gk.currentaffairs.india";
    String EXAM_MASTER = "Exam Master";
    String TITLE_CAA_CA_ONE_MIN = "Current Affair in 1 Minute";
    String TITLE_CAA_CAPSULE = "Capsule";

    /**
     * These are scalar category IDs. Several reappear as literals inside the arrays below; for
     * example, CAA_ID 80 and SSC_ID 680 sit in dailyBoosterIdArray. Changing a value here does not
     * update those copies.
     */
    int CAA_ID = 80;
    int ID_CAA_CA_ONE_MIN = 234;
    int ID_CAA_CAPSULE = 235;

    int GOVT_JOBS_ID = 96;
    int ID_EDITORIAL = 553;
    int ID_IMP_UPDATES = 731;
    int PRE_ASK_QUE_ID = 473;

    int IMP_NOTES_ID = 98;

    int SSC_ID = 680;
    int BANK_ID = 681;
    int RRB_ID = 682;

    int CA_MOCK_ID = 702;
    int MOCK_ID = 226;

    int PDF_SEC_ID = 619;

    /**
     * Each base URL ends in a slash, so relative paths joined to it should not begin with one.
     */
    String HOSTNAME_2 = "http://203.0.113.10/admin2/public/v1/android/translator/";
    String HOSTNAME = "https://exam-portal.example/v3/android/hindi/";
    String HOSTNAME_3 = "http://203.0.113.20/api/v7/";

    String HOST_PAYMENT = "https://exam-portal.example/api/";

    /**
     * This one-item set uses the same parallel layout as the larger sections.
     */
    String[] pypTitleArray = {"Previous Year Paper"};
    int[] pypIdArray = {1413};
    int[] pypImageArray = {2131231598};
    int[] pypTypeArray = {31};
    boolean[] pypCatExistArray = {false};
    boolean[] pypWebViewArray = {true};

    /**
     * This is a two-item course set in which hostArrayCourse adds a host key per item. The second
     * item matches, field by field, the single item in AppValuesHindi's course arrays.
     */
    String[] titleArrayCourses = {"Previous Year Paper", "Free Video Course"};
    int[] idArrayCourses = {1413, 13219};
    int[] imageArrayCourses = {2131231583, 2131231390};
    int[] typeArrayCourses = {1034, 15};
    boolean[] catExistArrayCourses = {false, true};
    boolean[] webViewArrayCourses = {true, true};
    String[] hostArrayCourse = {"gk_paid", "translater_host"};

    String[] dailyBoosterTitleArray = {"Daily Test", "Current Affairs", "CA Quiz", "Expected Que", "Govt Jobs", "Editorial", "Important Notes"};

    String[] examTargetQueTitleArray = {"SSC", "Bank", "RRB", "View All"};
    String[] pdfCoursesTitleArray = {"SSC", "RRB", "Bank", "View All"};
    String[] examMasterTitleArray = {"General Knowledge", "English", "Aptitude", "Reasoning", "Computer", "Banking"};
    String[] ncertTitleArray = {"NCERT Books", "NCERT Solutions", "NCERT MCQ"};
    String[] easyLearningTitleArray = {"GK Tricks", "Math Tricks", "English Tips", "Previously Asked Questions", "News", "PDF Section"};
    String[] stateTitleArray = {"State GK"};

    /**
     * The IDs line up with the titles above. dailyBooster holds CAA_ID, SSC_ID, GOVT_JOBS_ID,
     * ID_EDITORIAL and IMP_NOTES_ID at indexes 1, 3, 4, 5 and 6, and examTargetQue starts with
     * SSC_ID, BANK_ID and RRB_ID.
     */
    int[] dailyBoosterIdArray = {923, 80, 95, 680, 96, 553, 98};
    int[] examTargetQueIdArray = {680, 681, 682, 679};
    int[] pdfCoursesIdArray = {1071, 1072, 1073, 1070};
    /**
     * examMasterIdArray has 0 at indexes 4 and 5, where MOCK_CAT_ID has 197 and 192; its first
     * four values equal MOCK_CAT_ID's. easyLearningIdArray has 0 at index 4, PRE_ASK_QUE_ID at
     * index 3 and PDF_SEC_ID at index 5.
     */
    int[] examMasterIdArray = {79, 5274, 401, 441, 0, 0};
    int[] ncertIdArray = {9999, 9998, 4498};
    int[] easyLearningIdArray = {97, 99, 618, 473, 0, 619};
    int[] stateIdArray = {766};

    /**
     * The array starts with MOCK_ID 226, followed by 923, the Daily Test ID at dailyBoosterIdArray
     * index 0, and the values that run on from it.
     */
    int[] MOCK_SUB_CAT_ID = {226, 923, 924, 925, 926, 927, 928};
    /**
     * CATEGORY_EXIST has no counterpart in AppValuesHindi.
     */
    int[] CATEGORY_EXIST = {1, 0, 0, 0};
    int[] MOCK_CAT_ID = {79, 5274, 401, 441, 197, 192};
    int[] NOTES_CAT_ID = {569, 597, 402, 440, 576, 620};

    /**
     * The image arrays follow the same indexes, and values can repeat across sets; the same value
     * sits at the View All position of both examTargetQue and pdfCourses.
     */
    int[] dailyBoosterImageArray = {2131231729, 2131231202, 2131231367, 2131231245, 2131231313, 2131231274, 2131231650};
    int[] examTargetQueImageArray = {2131231919, 2131230854, 2131231871, 2131231843};
    int[] pdfCoursesImageArray = {2131231837, 2131231832, 2131231829, 2131231843};
    int[] examMasterImageArray = {2131231308, 2131231276, 2131230846, 2131231877, 2131231378, 2131231356};
    /**
     * This is an alternative to examMasterImageArray with the same six positions.
     */
    int[] examMasterImageArraySSC = {2131231616, 2131231615, 2131231610, 2131231618, 2131231612, 2131231611};
    int[] ncertImageArray = {2131231772, 2131231773, 2131231729};
    int[] easyLearningImageArray = {2131231309, 2131231708, 2131231277, 2131231859, 2131231774, 2131231836};
    int[] stateImageArray = {2131231921};

    int[] dailyBoosterTypeArray = {19, 20, 12, 19, 8, 8, 8};
    int[] examTargetQueTypeArray = {19, 19, 19, 15};
    int[] pdfCoursesTypeArray = {15, 15, 15, 15};
    int[] examMasterTypeArray = {19, 19, 19, 19, 21, 21};
    /**
     * Only index 1, English with ID 5274, uses translater_host; the other five use gk_main_host.
     */
    String[] examMasterHostArray = {"gk_main_host", "translater_host", "gk_main_host", "gk_main_host", "gk_main_host", "gk_main_host"};
    int[] ncertTypeArray = {13, 13, 15};
    int[] easyLearningTypeArray = {8, 8, 8, 10, 14, 10};
    int[] stateTypeArray = {15};

    boolean[] dailyBoosterCatExistArray = {true, true, true, true, true, true, true};
    boolean[] examTargetQueCatExistArray = {true, true, true, true};
    boolean[] pdfCoursesCatExistArray = {false, false, false, false};
    boolean[] examMasterCatExistArray = {true, true, true, true, false, false};
    boolean[] ncertCatExistArray = {false, false, true};
    boolean[] easyLearningCatExistArray = {false, false, false, true, false, true};
    boolean[] stateCatExistArray = {false};

    boolean[] dailyBoosterWebViewArray = {true, false, true, false, true, false, true};
    boolean[] examTargetQueWebViewArray = {true, true, true, false};
    boolean[] pdfCoursesWebViewArray = {true, true, true, true};
    boolean[] examMasterWebViewArray = {true, true, true, true, true, true};
    boolean[] ncertWebViewArray = {false, false, false};
    boolean[] easyLearningWebViewArray = {true, true, true, true, false, true};
    boolean[] stateWebViewArray = {true};


    /**
     * These are sub-category value lists of 16, 16, 20 and 18 elements. CAA_SUB_CAT_HINDI is a
     * separate array whose elements currently equal those of CAA_SUB_CAT, so editing one leaves
     * the other unchanged.
     */
    int[] CAA_SUB_CAT = {2131231874, 2131231922, 2131230845, 2131231272, 2131230855, 2131231908, 2131231818, 2131231207, 2131231856, 2131231907, 2131231878, 2131231865, 2131231917, 2131231907, 2131231204, 2131231205};
    int[] CAA_SUB_CAT_HINDI = {2131231874, 2131231922, 2131230845, 2131231272, 2131230855, 2131231908, 2131231818, 2131231207, 2131231856, 2131231907, 2131231878, 2131231865, 2131231917, 2131231907, 2131231204, 2131231205};
    int[] GOVT_JOBS_SUB_CAT = {2131230855, 2131231918, 2131231941, 2131231872, 2131231864, 2131231926, 2131231275, 2131231856, 2131231922, 2131231321, 2131231312, 2131231719, 2131231265, 2131231652, 2131231653, 2131231927, 2131231602, 2131231347, 2131231350, 2131231622};
    int[] GK_NOTES_SUB_CAT = {2131231857, 2131231307, 2131231923, 2131231874, 2131231243, 2131231697, 2131231722, 2131231697, 2131231272, 2131231327, 2131231327, 2131231327, 2131231327, 2131231908, 2131231908, 2131231908, 2131231818, 2131230855};
}
