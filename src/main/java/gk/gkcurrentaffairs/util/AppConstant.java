/*
 * Gathers the app's shared constants in one interface, so every field is implicitly public, static
 * and final and any class can read it by name. Most are string keys, numeric ids and codes, flags
 * and messages. The literal ones are compile-time constants that javac copies into each class
 * using them, so editing a value means rebuilding those classes. Array fields are not constants:
 * they are built when the interface is first initialized, and three of the title arrays call
 * SettingPreference at that moment. Nested interfaces group further keys and codes: SharedPref,
 * Notification with its Type codes, and Location_Constants.
 */
package gk.gkcurrentaffairs.util;

import gk.gkcurrentaffairs.setting.SettingPreference;

public interface AppConstant {

	String TEST = "";
	String VERSIONING = "";
	int STATS_VERSION_CODE_OFFLINE = 3;
	String ENGLUSH = "ENGLISH";
	String HINDI = "HINDI";
	String URDU = "URDU";
	/**
	 * The two TRANS_TYPE values join the codes hi and en with a hyphen in opposite orders.
	 */
	String TRANS_TYPE_HIN = "hi-en";
	String TRANS_TYPE_ENG = "en-hi";
	String WORD = "word";
	String SHOW_ACTION_BAR = "show_action_bar";
	String PREF_ID = "pref_id";
	String ID = "id";
	String BOOKID = "bookid";
	String BOOKTYPE = "booktype";
	String ACTIVITY_GRAMMAR_DES="grammar_des";
	String ACTIVITY_DAILY_VOCAB="daily_vocab";

	int BOOKSACTIVITY=3;
	String CATEGORY = "Category";
	String COUNT_QUE = "que";
	String NUM_QUE = "num_que";
	String PRODUCT_VIEW_CLICK = "Product_View_Click";
	String PRODUCT_BUY_CLICK = "Product_Buy_Click";



	String GLOBAL_RESULT = "global_result";

	String OFFER_DAYS = "Days Pass";
	/**
	 * The leading space is part of each value, so appending to a number gives, for example, "50" +
	 * COST_AD_FREE = "50 Points"; CURRENCY below works the same way.
	 */
	String COST_AD_FREE = " Points";
	String BENEFITS_AD_FREE = " DAYS";
	String AMOUNT = "amount";
	String PRODUCT_ID = "Product_id";
	String COMPANY_NAME = "Company_Name";
	String PRODUCT_URL = "product_url";

	/**
	 * Key strings: a value renamed here no longer matches data already stored under the old
	 * string, so existing entries become unreachable through the new key.
	 */
	interface SharedPref {
		String USER_NAME = "userName";
		String USER_ADDRESS = "userAddress";
		String USER_STATE = "userState";
		String USER_POSTAL_CODE = "userPostalCode";
		String USER_PHONE = "userPhone";
		String USER_EMAIL = "userEmail";
		String IS_REGISTRATION_COMPLETE = "isRegComplete";
		String USER_POINTS = "userPoints";
		String USER_LOGIN_STATUS = "login_status";
		String USER_PHOTO_URL = "photoUrl";
		String APP_USER = "appUser";
		String USER_UID = "userUid";
		String IS_USER_NOT_VERIFIED = "isUserNotVerified";
		String PLAYER_ID = "PLAYER_ID";
		String USER_ID_AUTO = "auto_id";
		String IS_VERIFICATION_EMAIL_SENT = "isVerificationEmailSent";
		String IS_PAID_MCQ_SETTINGS = "IS_PAID_MCQ_SETTINGS";

		/**
		 * Three distinct login states numbered 0, 1 and 2; a new state needs a number outside this
		 * set.
		 */
		int USER_LOGIN_NOT = 0;
		int USER_LOGIN_HALF = 1;
		int USER_LOGIN_COMPLETE = 2;


	}



	/**
	 * These flags are compile-time constants, so javac inlines them and may drop any branch
	 * guarded by a false one. Changing a flag therefore means rebuilding every class that reads
	 * it; it is not a runtime switch.
	 */
	boolean IS_NATIVE_ADS_ENABLED = false;
	boolean IS_ADS_ENABLED = true;
	boolean IS_GOVT_JOBS_DISABLE_GK_HINDI = true;

	boolean isLiveTestEnabled = false;
	String IS_APP_FEATURE_RATING = "IS_APP_FEATURE_RATING";
	String IS_CONTENT_ARTICLE = "IS_CONTENT_ARTICLE";
	String IS_FIRST_PAID_EXAM_SELECT = "IS_FIRST_PAID_EXAM_SELECT";
	String IS_FIRST_PAID_LOGIN = "IS_FIRST_PAID_LOGIN";

	String CAT_ID = "cat_id";
	String PROPERTY = "property";
	String FIRST_FRAGMENT = "first_fragment";
	String TAB_SELECTED = "tab_selected";
	String WEB_URL = "web_url";
	String SHOW_FAV_MENU = "showFavMenu";
	int INTENT_LOGIN = 1000;
	int LearnFromStory = 4;
	String TYPE = "type";
	int VIDEO_CONTENT_ID = 3;
	int MOCK_CONTENT_ID_BELOW_DIRECTION = 143317;

	int CLICK_ARTICLE = 0;
	int CLICK_SHARE = 1;
	int CLICK_SAVE = 2;
	String CLICK_ITEM_ARTICLE = "_Click_Article";
	String SWIPE_ITEM_ARTICLE = "_Swipe_Article";
	int TIME_MILLI_LENGTH = 13;

	/**
	 * These ids are negative (-10 and -11), so they cannot equal any of the positive category and
	 * content ids declared in this interface.
	 */
	int ID_RATING_APP = -10;
	int ID_QUIZ = -11;

	/**
	 * The service codes are the numeric strings "1" to "7", each used once; compare them with
	 * equals, because == on strings tests identity.
	 */
	String SERVICE_PACKAGE_MOCK_TEST = "4";
	String SERVICE_PACKAGE_SUB_TEST = "5";
	String SERVICE_MOCK_TEST = "6";
	String SERVICE_SUB_TEST = "7";
	String SERVICE_ADS = "2";
	String SERVICE_POINT = "3";
	String SERVICE_SUBSCRIBE = "1";
	String HOST = "host";
	String HOST_TRANSLATOR = "https://statsdesk.example/";
	String HOST_PREFERENCES = "host_preferences";

	/**
	 * Here 0 means active and 1 inactive, the reverse of INT_TRUE = 1 and INT_FALSE = 0 below, so
	 * the two pairs are not interchangeable.
	 */
	int ACTIVE = 0;
	int DE_ACTIVE = 1;
	String TEST_ID = "test_id";
	String NO_INTERNET_CONNECTION = "No Internet Connection";
	String USER_AUTO_ID = "user_auto_id";
	String NO_TEST = "";
	String MOCK_DATA = "mock_data";
	String RESULT_DATA = "result_data";
	String USER_EMAIL = "user_email";
	String MSG_ERROR = "Error, please try later.";
	String MSG_UPDATE = "Please update your App for the new feature.";

	/**
	 * Inside this interface the names CAT_ID and WEB_URL refer to the nested fields, which shadow
	 * the outer ones. Their strings match the outer values, as NOTIFICATION_TYPE matches the outer
	 * TYPE.
	 */
	interface Notification {
		String NOTIFICATION_TYPE = "type";
		String USER_ID = "user_id";
		String POST_ID = "post_id";
		String ARTICLE_ID = "article_id";
		String COMMENT_ID = "comment_id";
		String VERSION = "version";
		String CAT_ID = "cat_id";
		String IS_WEB_VIEW = "is_web_view";
		String WEB_URL = "web_url";

		/**
		 * The type codes run 1 to 8 with no gaps or repeats, so 9 is the next free value.
		 */
		interface Type {
			int OPEN_RESULT_PAGE = 1;
			int OPEN_POST_RESULT = 2;
			int OPEN_STUDY_PAGE = 3;
			int OPEN_TIMELINE_PROFILE = 4;
			int OPEN_WEB_URL = 5;
			int OPEN_WEB_VIEW_URL = 6;
			int OPEN_POST_STUDY = 7;
			int OPEN_EDITORIAL_ARTICLE=8;
		}
	}

	/*END_POINT*/
	String GET_CONTENTS_BY_NEXT_OR_PREVIOUS_DATE = "get-contents-by-next-or-previous-date";

	int CAT_ID_WORD = 8;
	int EDITORIAL_ID = 553;
	int NCERT_MOCK_TEST_ID = 1972;
	String PAID_QUESTIONS_LANG = "paid_lang_eng";
	String PREF_LANGUAGE_SETTING = "pref_lang_eng";
	int CAT_ID_QUOTE = 9;
	int CAT_ID_Synonym_Antonym = 10;
	int CAT_ID_Lesson = 11;
	int ID_STATE_GK = 766;
	int ID_STATE_GK_HINDI = 737;
	/**
	 * Holds 1413, the same value as ID_PYP_PAID_MODULE below, so a switch cannot use both as
	 * separate case labels.
	 */
	int ID_PYP_ADVANCE_MCQ = 1413;
	int CAT_ID_DAILY_USE_SENTENCE = 7533;
	int MCQ_TIme = 19;
	int MCQ_PLAY_MIN_MARKS = 37;
	String DEFAULT_TEST_MARKS = "0";
	String DEFAULT_NEGATIVE_MARKS = "0";
	String DEFAULT_QUEST_MARKS = "1";
	String DEFAULT_TEST_TIME = "0";
	/**
	 * HTML text with <br><br> between numbered points. Its prose restates the defaults above
	 * (timer from 0, 1 mark per question, no negative marking), so a change to those values needs
	 * a matching edit here. The + joins only literals, so the whole string is still one
	 * compile-time constant.
	 */
	String DEFAULT_INSTRUCTION = "1. Unlimited Test Time. Test Timer starts from 0<br><br>" +
			"2. Each question is of 1 marks.<br><br>" +
			"3. No Negative Marking<br><br>" +
			"4. You can view your Score & Rank after submitting the test.<br><br>" +
			"5. Rank is calculated on the basis of Marks Scored & Time";
	int ID_PYP_PAID_MODULE = 1413;
	int MISCELLANEOUSID = 1466;
	int CAT_ID_Tips_Tricks = 1784;
	int CAT_ID_PRACTICE_EXERCISE = 7552;
	int CAT_ID_PDF_COURSE = 7456;
	boolean isColorFromJava = false;

	String APP_UPDATE = ".app_update";
	int NOTIFICATION_VERSION = 5;
	int NCERTHindiId = 388;
	int NCERTEnglishId = 387;
	int NCERTUrduId = 389;
	int NCERTSOLUCTIONENGLISHId = 505;
	int ONLINECONVERSATION = 818;
	int ONLINEEDITORIAL = 819;
	int NCERT_Solution_Hindi = 5657;
	String FROM_NOTIFICATION = "isFromNotification";
	int ENGLISH_MOCK_TEST_ID = 6;
	String PAYMENT_BRAND_ID = "1";
	String NOTIFICATION_VERSION_1_TYPE = "nv_one";
	String ITEM = "item";
	/**
	 * Equals NOTIFICATION_VERSION. The codes that follow are listed out of numeric order but take
	 * each value from 1 to 11 exactly once.
	 */
	int NOTIFICATION_VERSION_1 = 5;
	int NOTIFICATION_VERSION_1_HOME_LIST_CLICK = 1;
	int NOTIFICATION_VERSION_1_PAID_HOME_PAGE = 3;
	int NOTIFICATION_VERSION_1_OPEN_ARTICLE = 2;
	int NOTIFICATION_VERSION_1_OPEN_MOCK_LIST = 5;
	int NOTIFICATION_VERSION_1_PAID_OPEN_PACKAGE = 4;
	int NOTIFICATION_VERSION_1_OPEN_OLIVE_BOARD = 6;
	int NOTIFICATION_VERSION_1_OPEN_CATEGORY_LIST = 7;
	int NOTIFICATION_VERSION_1_OPEN_CATEGORY_ARTICLE = 8;
	int NOTIFICATION_VERSION_1_OPEN_VIDEO_MODULE = 9;
	int NOTIFICATION_VERSION_1_USER_SELECT_ARTICLE = 10;
	int NOTIFICATION_VERSION_1_USER_SELECT_MOCK_LIST = 11;


	String DEVICE_TYPE_ID = "1";
	String DEVICE_ID = "device_id";

	/**
	 * Answer states 0, 1 and 2. Because a new Java int array is filled with 0, every slot starts
	 * equal to QUE_NOT_ATTEMPTED.
	 */
	int QUE_NOT_ATTEMPTED = 0;
	int QUE_ATTEMPTED_CORRECT = 1;
	int QUE_ATTEMPTED_WRONG = 2;

	String IMAGE = "image";
	String IMAGE_URL = "image_url";
	String IS_SUB_CAT = "is_sub_cat";
	String IS_LOAD = "is_load";
	String SHOULD_LOAD = "should_load";
	String SOLUTION = "solution";
	String SOUND = "sound";
	String ERROR_MESSAGE_DICTIONARY = "This word definition we can't find in our server. we will update definition of this word very soon";

	boolean IS_SHORTCUT_ENABLED = true;

	/**
	 * QUE_SELECT_DIFF equals QUE_SELECT_1, and the five select codes run 5 to 9. So
	 * QUE_SELECT_DIFF + i maps a zero-based option i from 0 to 4 onto them; for example, i = 2
	 * gives 7 = QUE_SELECT_3.
	 */
	int QUE_SELECT_DIFF = 5;
	int QUE_SELECT_1 = 5;
	int QUE_SELECT_2 = 6;
	int QUE_SELECT_3 = 7;
	int QUE_SELECT_4 = 8;
	int QUE_SELECT_5 = 9;

	/**
	 * PAID_QUE_VISIT and PAID_QUE_NOT_VISIT hold 7 and 6, the same numbers as QUE_SELECT_3 and
	 * QUE_SELECT_2, so the two sets cannot share one int field without overlap.
	 */
	int PAID_QUE_REVIEW = 10;
	int PAID_QUE_VISIT = 7;
	int PAID_QUE_NOT_VISIT = 6;

	String DATA = "data";
	String DES = "des";
	String LANG = "langids";
	String CAT_DATA = "cat_property";
	String CAT_SERVER_DATA = "cat_server_data";
	String CATEGORY_TYPE = "Category_Type";
	int RESULT_PDF = 1991;
	String FILE_PATH = "file_path";
	/**
	 * HOST_DOMAIN_HOME_PAGE begins with HOST_DOMAIN and both end in a slash, so a relative path
	 * segment is appended directly; changing the host means editing both.
	 */
	String HOST_DOMAIN = "https://learnhub.example/";
	String HOST_DOMAIN_HOME_PAGE = "https://learnhub.example/api/v9/gk/";
	String HOST_WORD_TRANSLATE = "host_word_translate";
	String DATABASE_NAME_ENG_HINDI = "dictionary_eng_hindi";
	String EMAIL_HELP_SUPPORT = "help@learnhub.example";
	String DEEP_LINK_URL = "https://www.learnhub.example/gkcurrentaffairs";

	/**
	 * RECEIVER, RESULT_DATA_KEY and LOCATION_DATA_EXTRA are PACKAGE_NAME plus a dot and a suffix.
	 * Being built only from constants, they remain compile-time constants, and all three change
	 * whenever PACKAGE_NAME does.
	 */
	interface  Location_Constants{
		int SUCCESS_RESULT = 0;
		int FAILURE_RESULT = 1;
		String PACKAGE_NAME ="com.google.android.gms.location.sample.locationaddress";
		String RECEIVER = PACKAGE_NAME + ".RECEIVER";
		String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
		String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";
	}

	/**
	 * Nine nines, 999,999,999, a value that also fits in an int; it is not Long.MAX_VALUE.
	 */
	long MAX_VALUE = 999999999;

	String LEADER_BOARD_POLICY = "https://learnhub.example/lederboard-privacy-policy";

	String HOST_VIDEO_OTHER = "host_video_other";
	String DICT_BASE_URL = "https://www.studycorner.example/";
	String DICTIONARY_URL = "https://translate.google.co.in/#view=home&op=translate&sl=auto&";
	String YANDEX_TRANSLATE = "yandex";
	int RV_POINTS = 1;
	/**
	 * A one-element array. As with every array here, the field is final but its elements can still
	 * be reassigned by any caller, and the change is seen by all readers.
	 */
	String [] statsEnabledPackages = {"gk.currentaffairs.india"};
	String DATE_TIME = "date";
	String FROM_ACTIVITY = "fromActivity";
	String TRANS_WORD = "trans_word";
	String EXAM_MASTER = "Exam Master";
	int DATABASE_VERSION = 35;
	/**
	 * ONE, TWO, TILES and ONE_THREE are the distinct values 1 to 4.
	 */
	int ONE = 1;
	int TWO = 2;
	int TILES = 3;
	int ONE_THREE = 4;
	String DATE_VISIBILITY = "date_visibility";
	String downloadDirectory = "GK Current Affairs";
	String URL_PDF_DOWNLOAD = "http://203.0.113.10/public/v2/android/download-pdf/";
	String URL_PDF_OPEN = "http://203.0.113.10/public/v1/android/govtjobs/show-pdf/";
	String WEB_VIEW = "web_view";
	String DOWNLOAD_MESSAGE = "Show Only Downloaded Files";
	String SECTION_SSC_JE = "SSC JE Exam";
	String SECTION_RRB_JE = "RRB JE Exam";
	String SECTION_COURSE = "Courses And Videos";
	String ALL_FILES_MESSAGE = "Show All Files";
	String NO_DATA = "No Data";
	String SUBJECTNAME = "subjectName";
	String SUBJECTID = "subjectId";
	String classId = "classid";
	String imageName = "imagename";
	String NCERTBOOKS = "NCERT Books";
	String NCERTSOLUTIONENGLISH = "NCERT Solution English";
	String EXAM_MASTER_ADVANCE = "Practise Test";
	String arrayData = "getArticleForIds";
	String articleId = "articleId";
	String isAdvanced = "isAdvanced";
	String ismiscellaneous = "miscellaneous";
	String wordname = "wordname";

	/**
	 * The values match the SQL ORDER BY keywords ASC and DESC.
	 */
	String ascOrder = "ASC";
	String descOrder = "DESC";
	/**
	 * 7 days × 24 h × 60 min × 60 s × 1000 ms = 604,800,000. The L suffix makes it a long, though
	 * this value would also fit in an int.
	 */
	long MILLI_SECONDS_7_DAYS = 604800000L;
	String APP_ID = "app_id";
	String ERROR_INTEGRATION = "Something went wrong, Please try later.";
	String ERROR_MESSAGE_ADD_POINT = "Please select points";
	String TITLE = "Title";
	String CURRENCY = " Rs";
	String CORRECT = "correct";
	String WRONG = "wrong";
	String CORRECT_ANS = "correct_ans";
	String WRONG_ANS = "wrong_ans";
	String isShowRecentDownloaded = "isShowRecentDownloaded";
	/**
	 * Three identical entries, so indexes 0, 1 and 2 all return the same key.
	 */
	String[] hostArrayNcert = {"translater_host", "translater_host", "translater_host"};
	String[] HOME_TITLE_ARRAY = {"Slider","Daily Booster","Exam Target Questions","PDF Courses","Previous Year Paper","Exam Master","NCERT","Easy Learning","State GK"};
	/**
	 * Not compile-time constants. These three arrays are filled when the interface is initialized,
	 * on first use of any non-constant field, so the SettingPreference results are read once at
	 * that point and later changes to them are not seen here.
	 */
	String[] HOME_TITLE_ARRAY_SSC_EXAM_OTHER = {"Daily Booster","Top Exam",SettingPreference.getExamMasterKey(),SECTION_COURSE};
	String [] HOME_TITLE_ARRAY_NDA_EXAM = {"Daily Booster",SettingPreference.getExamMasterKey(),SECTION_COURSE};
	String [] HOME_TITLE_ARRAY_SSC_EXAM = {"Daily Booster","Top Exam",SettingPreference.getExamMasterKey(),SettingPreference.getJEExamKey(),SECTION_COURSE};
	/**
	 * CATEGORY_EXIST, CATEGORY_WEB and IMAGE_RES each have 21 entries, so any index valid for one
	 * is in range for all three.
	 */
	int[] CATEGORY_EXIST = {1, 1, 1, 1, 1, 1, 1, 1,1,1,0,0,0,1,0,1,1,1,1,1, 1};
	int[] CATEGORY_WEB = {0, 0, 0, 1, 0, 1, 1, 1,1,1,1,1,1,1,1,1,0,0,0,0, 0};
	String[] HOME_TITLE_ARRAY_ENG_VOCUB = {"Slider1", "Slider2", "Slider Exam", "Slider Notes", "Slider Pdf", "Slider Tools"};

	// drawable resource ids
	int[] IMAGE_RES = {2131231729, 2131231202, 2131231245, 2131231313, 2131231274, 2131231650, 2131231308, 2131231276,
			2131230846, 2131231877, 2131231309, 2131231708, 2131231277, 2131231859, 2131231774, 2131231836, 2131231871,
			2131230854, 2131231919, 2131231772, 2131231773};

	String NO_INTERNET = "No Internet";


	int NATIVE_ADS_COUNT_MEDIUM = 8;
	int NATIVE_ADS_COUNT_LARGE = 4;
	int NATIVE_ADS_COUNT_SMALL = 8;
	int SLIDER_TIME = 8000;
	int NATIVE_ADS_ID = 0;
	/**
	 * Together with NOTIFICATION_OPEN_ARTICLE, NOTIFICATION_API_URL and NOTIFICATION_DEFAULT
	 * below, these codes are 0, 1, 2, 3, 4 and 14, each used once. Their numbers overlap those in
	 * Notification.Type.
	 */
	int NOTIFICATION_OPEN_WEB_URL = 3;
	int NOTIFICATION_OPEN_WEB_URL_OUTER = 14;
	int NOTIFICATION_OPEN_PLAY_STORE = 4;
	String SEARCH = "Search";
	String QUERY = "query";
	int NOTIFICATION_OPEN_ARTICLE = 2;
	int NOTIFICATION_API_URL = 1;
	String BODY = "body";
	/**
	 * A self-invoking JavaScript function. It takes window.getSelection (or document.getSelection
	 * if that is absent), calls it, passes the selection to window.alert and returns an empty
	 * string; an Android WebView hands such alerts to WebChromeClient.onJsAlert.
	 */
	String JS_TEXT_SELECTION_FUNC = "(function highlightText() {var selection = null;if (window.getSelection) {selection = window.getSelection;} else if (window.document.getSelection){selection = window.document.getSelection;}if (!selection()) return '';var sel_text = selection();window.alert(sel_text);return '';})()";
	String latestdata = "getNextContentCatId";
	int NOTIFICATION_DEFAULT = 0;

	String BACK_BUTTON="back_button";

	int NATIVE_ADS_TOTAL_COUNT = 3;

	int NATIVE_AD_LIST_POSITION = 2;
	/**
	 * ADS_BANNER, ADS_NATIVE_MED, ADS_NATIVE_LARGE and ADS_NATIVE_SMALL take 0, 1, 2 and 3, once
	 * each.
	 */
	int ADS_NATIVE_SMALL = 3;
	int ADS_BANNER = 0;
	int ADS_NATIVE_LARGE = 2;
	int ADS_NATIVE_MED = 1;
	/**
	 * The value is a year, a three-letter month and a day joined by hyphens, so parsing it needs a
	 * pattern like yyyy-MMM-dd with a locale whose short month names match.
	 */
	String MINIMUM_DATE_FOR_ARTICLE_PICKER = "2019-Jun-01";

	int POSITION_MARGIN_MIDDLE = 6;
	String ISFAVCHECK = "favcheck";


	int INT_TRUE = 1;
	int INT_FALSE = 0;


	String POSITION = "position";

	String YOUTUBE_KEY = "youtube_key";

	/**
	 * Sample HTML article text with heading, paragraph and strong tags and escaped entities such
	 * as &nbsp; and &quot;. Like the other literals, it is a compile-time constant copied into
	 * each class that reads it.
	 */
	String test = "\t\t\t\t<h3><strong>Continentes and Oceans</strong></h3>\n\n<p><strong>The Earth - Shape and Size</strong></p>\n\n<p><strong>Shape of the Earth</strong></p>\n\n<p>Pythagoras (572-500 B.C.), a Greek philosopher and mathematician, was among the first to suggest that the Earth was shaped like a globe.</p>\n\n<p>The Earth is not flat</p>\n\n<p><strong>1.&nbsp;&nbsp; </strong>&nbsp;If the Earth were a flat disc, then the rising Sun would have been seen at all places at the same time. But this does not happen. Places in the east see the rising Sun earlier.</p>\n\n<p><strong>2.&nbsp;&nbsp;</strong> &nbsp;When a ship approaches land, its funnel or mast is seen first and then the hull. If the Earth had been flat, the whole ship would have been seen at the same time.</p>\n\n<p><br />\n<strong>The Earth is a sphere</strong></p>\n\n<p><strong>1.&nbsp;&nbsp; &nbsp;</strong>The Earth is rarely oriented in the same position during successive eclipses but it always casts a circular shadow, thus proving that the Earth is a sphere. A sphere is the only solid body that will always cast a circular shadow.</p>\n\n<p><strong>2.&nbsp;&nbsp; </strong>&nbsp;At the North Pole, the Pole Star can always be observed at 90 degrees in the sky, since the star lies in the line with the axis of the Earth.</p>\n\n<p><strong>3.&nbsp;&nbsp; &nbsp;</strong>As one travels southwards, the angle of Pole Star decreases.</p>\n\n<p><strong>4.&nbsp;&nbsp; </strong>&nbsp;At the Equator the angle becomes zero degree.</p>\n\n<p><strong>5.&nbsp;&nbsp; &nbsp;</strong>This observation proves that the path of travel is an arc of a circle.</p>\n\n<p><strong>6.&nbsp;&nbsp; &nbsp;</strong>The Sun, Moon and all the heavenly bodies appear to be spherical when viewed from different positions. It seems logical to conclude that the Earth is no exception.</p>\n\n<p><strong>7.&nbsp;&nbsp; &nbsp;</strong>The photographs of the Earth taken from the space prove beyond any doubt that the Earth is a sphere.</p>\n\n<p><br />\n<strong>Pacific Ocean</strong></p>\n\n<p><strong>1.&nbsp;&nbsp; &nbsp;</strong>The explorer Ferdinand Magellan, who circumnavigated the Earth, named the ocean &quot;Pacific&quot; meaning calm or peaceful.</p>\n\n<p><strong>2.&nbsp;&nbsp; &nbsp;</strong>The Pacific Ocean (Area : 166,240,000 sq. km.) is the largest ocean of the world.</p>\n\n<p><strong>3.&nbsp;&nbsp;</strong> &nbsp;It is the deepest ocean with an average depth of 4,200 m.</p>\n\n<p><strong>4.&nbsp;</strong>&nbsp; &nbsp;The Mariana Trench is the world&#39;s deepest trench with a depth of 11,033 metres (36,201 feet).</p>\n\n<p><strong>5.&nbsp;&nbsp; &nbsp;</strong>Most of the islands of this ocean are of volcanic or coral origin.</p>\n\n\n<p>&nbsp;</p>\n";
}
