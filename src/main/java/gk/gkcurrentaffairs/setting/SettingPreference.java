/*
 * Stores the app's language choice and maps content keys to numeric ids or array sets for English
 * or Hindi. The language flag and the opened flag live in the default shared preferences. The
 * Context and key-only overloads of getId and getIds read the saved language and pass it to the
 * boolean overloads, which switch on the trimmed key. getExamMasterKey and getJEExamKey read
 * optional static fields of AppValues by reflection and fall back to fixed text.
 */
package gk.gkcurrentaffairs.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.AppValues;
import gk.gkcurrentaffairs.AppValuesHindi;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.lang.reflect.Field;

public class SettingPreference {
    private final Context context;
    /**
     * Default shared preferences of the given context, used only by getBoolean; the static methods
     * fetch the store again on every call.
     */
    private SharedPreferences sharedPreferences;

    public SettingPreference(Context context) {
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Fallback language when nothing is saved: English unless SupportUtil.isHindi reports Hindi.
     */
    private static boolean getDefaultLang(Context context) {
        return !SupportUtil.isHindi(context);
    }

    /**
     * Reads a public static String field named EXAM_MASTER on AppValues. A missing field, a null
     * or empty value, a non-static field or a non-String value each ends in a caught exception or
     * a skipped branch, and the method returns the fixed text.
     */
    public static String getExamMasterKey() {
        try {
            Field nameField = AppValues.class.getField("EXAM_MASTER");
            if (nameField.get(null) != null && !TextUtils.isEmpty((String) nameField.get(null))) {
                return (String) nameField.get(null);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Exam Master";
    }

    /**
     * Same lookup as getExamMasterKey, for the JE_EXAM field with its own fallback text.
     */
    public static String getJEExamKey() {
        try {
            Field nameField = AppValues.class.getField("JE_EXAM");
            if (nameField.get(null) != null && !TextUtils.isEmpty((String) nameField.get(null))) {
                return (String) nameField.get(null);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "SSC JE Exam";
    }

    /**
     * A key that was never stored reads as false.
     */
    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * Maps a key to a category id after trimming and lower-casing it; for example, getId(false, "
     * CAQ_ID ") becomes caq_id and returns 16. id_editorial and pre_ask_que_id return one id for
     * both languages. An unknown key returns 0, and a null key throws NullPointerException from
     * trim.
     */
    public static int getId(boolean isEnglish, String exam_name) {
        switch (exam_name.trim().toLowerCase()) {
            case "caa_capsule":
                return isEnglish ? 235 : 237;
            case "caq_id":
                return isEnglish ? 95 : 16;
            case "imp_notes_id":
                return isEnglish ? 98 : 41;
            case "govt_jobs_id":
                return isEnglish ? 96 : 17;
            case "bank_id":
                return isEnglish ? 681 : 659;
            case "rrb_id":
                return isEnglish ? 682 : 660;
            case "ca_mock_id":
                return isEnglish ? 702 : 701;
            case "mock_id":
                return isEnglish ? 226 : 218;
            case "id_imp_updates":
                return isEnglish ? 731 : 730;
            case "id_editorial":
                return 553;
            case "ssc_id":
                return isEnglish ? 680 : 658;
            case "caa_id":
                return isEnglish ? 80 : 3;
            case "pdf_sec_id":
                return isEnglish ? 619 : 617;
            case "pre_ask_que_id":
                return 473;
            default:
                return 0;

        }
    }

    /**
     * Unlike getIds and getId, this lookup matches case-sensitively after trim, so "courses and
     * videos" falls through to the empty array. getImages, getTitles, getHost, getWebView and
     * getSubCat follow the same rule.
     */
    public static int[] getTypes(boolean isEnglish, String type) {
        switch (type.trim()) {
            case "Courses And Videos":
                return isEnglish ? AppValues.typeArrayCourses : AppValuesHindi.typeArrayCourses;
            default:
                return new int[]{};
        }
    }

    public static int[] getImages(boolean isEnglish, String type) {
        switch (type.trim()) {
            case "Courses And Videos":
                return isEnglish ? AppValues.imageArrayCourses : AppValuesHindi.imageArrayCourses;
            default:
                return new int[]{};
        }
    }

    public static String[] getTitles(boolean isEnglish, String type) {
        switch (type.trim()) {
            case "Courses And Videos":
                return isEnglish ? AppValues.titleArrayCourses : AppValuesHindi.titleArrayCourses;
            default:
                return new String[]{};
        }
    }

    /**
     * Lower-cases the trimmed key, so pdfCoursesIdArray and PDFCOURSESIDARRAY both match. Named
     * cases return the static arrays of AppValues or AppValuesHindi themselves, so changing an
     * element changes it for every caller. The two JE exam cases build a fresh three-id array on
     * each call. Unknown keys give an empty array rather than null.
     */
    public static int[] getIds(boolean isEnglish, String type) {
        switch (type.trim().toLowerCase()) {
            case "pdfcoursesidarray":
                return isEnglish ? AppValues.pdfCoursesIdArray : AppValuesHindi.pdfCoursesIdArray;
            case "easylearningidarray":
                return isEnglish ? AppValues.easyLearningIdArray : AppValuesHindi.easyLearningIdArray;
            case "courses and videos":
                return isEnglish ? AppValues.idArrayCourses : AppValuesHindi.idArrayCourses;
            case "ssc je exam":
                return isEnglish ? new int[]{2531, 2532, 2533} : new int[]{2536, 2537, 2538};
            case "rrb je exam":
                return isEnglish ? new int[]{2641, 2642, 2643} : new int[]{2644, 2645, 2646};
            case "exammasteridarray":
                return isEnglish ? AppValues.examMasterIdArray : AppValuesHindi.examMasterIdArray;
            case "examtargetqueidarray":
                return isEnglish ? AppValues.examTargetQueIdArray : AppValuesHindi.examTargetQueIdArray;
            case "notes_cat_id":
                return isEnglish ? AppValues.NOTES_CAT_ID : AppValuesHindi.NOTES_CAT_ID;
            case "mock_cat_id":
                return isEnglish ? AppValues.MOCK_CAT_ID : AppValuesHindi.MOCK_CAT_ID;
            case "mock_sub_cat_id":
                return isEnglish ? AppValues.MOCK_SUB_CAT_ID : AppValuesHindi.MOCK_SUB_CAT_ID;
            case "ncertidarray":
                return isEnglish ? AppValues.ncertIdArray : AppValuesHindi.ncertIdArray;
            case "stateidarray":
                return isEnglish ? AppValues.stateIdArray : AppValuesHindi.stateIdArray;
            case "dailyboosteridarray":
                return isEnglish ? AppValues.dailyBoosterIdArray : AppValuesHindi.dailyBoosterIdArray;
            case "pypidarray":
                return isEnglish ? AppValues.pypIdArray : AppValues.pypIdArray;
            default:
                return new int[]{};
        }
    }

    public static String[] getHost(boolean isEnglish, String type) {
        switch (type.trim()) {
            case "Courses And Videos":
                return isEnglish ? AppValues.hostArrayCourse : AppValuesHindi.hostArrayCourse;
            default:
                return new String[]{};
        }
    }

    public static boolean[] getWebView(boolean isEnglish, String type) {
        switch (type.trim()) {
            case "Courses And Videos":
                return isEnglish ? AppValues.webViewArrayCourses : AppValuesHindi.webViewArrayCourses;
            default:
                return new boolean[]{};
        }
    }

    public static boolean[] getSubCat(boolean isEnglish, String type) {
        switch (type.trim()) {
            case "Courses And Videos":
                return isEnglish ? AppValues.catExistArrayCourses : AppValuesHindi.catExistArrayCourses;
            default:
                return new boolean[]{};
        }
    }

    /**
     * Builds a new instance on every call; no instance is cached.
     */
    public static SettingPreference getInstance(Context context) {
        return new SettingPreference(context);
    }

    /**
     * The saved language is resolved first, so the ids follow the last saved choice rather than
     * any selection still on screen.
     */
    public static int[] getIds(Context context, String key) {
        return getIds(isLanguageEnglish(context), key);
    }

    /**
     * Uses the application instance as the context, for callers that have none.
     */
    public static int getId(String key) {
        return getId(isLanguageEnglish(AppApplication.getInstance()), key);
    }

    public static int getId(Context context, String key) {
        return getId(isLanguageEnglish(context), key);
    }

    /**
     * The opened flag is kept under pref_lang_eng, separate from the language itself under
     * paid_lang_eng. It reads false until setLanguageSettingOpened stores true.
     */
    public static boolean isLanguageSettingOpened(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_lang_eng", false);
    }

    public static void setLanguageSettingOpened(Context context, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("pref_lang_eng", value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later read in the same process sees the new value.
        editor.apply();
    }

    /**
     * A null context yields English; otherwise the method returns the saved value, or
     * getDefaultLang when nothing is saved yet.
     */
    public static boolean isLanguageEnglish(Context context) {
        if (context != null) {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("paid_lang_eng", getDefaultLang(context));
        }
        return true;
    }

    /**
     * true stores English and false stores Hindi, under the same key that isLanguageEnglish reads.
     */
    public static void setLanguage(Context context, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("paid_lang_eng", value);
        editor.apply();
    }
}
