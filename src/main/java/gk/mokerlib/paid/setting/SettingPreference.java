package gk.mokerlib.paid.setting;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The paid library's settings, in the default shared preferences the app shares: the language of
 * the paid content ("paid_lang_eng"), whether the app's language picker was opened before
 * ("pref_lang_eng") and the exam the user picked.
 */
public class SettingPreference {

    /**
     * true means English; when never set, English is assumed.
     */
    private static final String KEY_LANGUAGE = "paid_lang_eng";
    /**
     * Only read here, never written by this class.
     */
    private static final String KEY_LANGUAGE_SETTING_OPENED = "pref_lang_eng";
    private static final String KEY_EXAM_ID = "paid_exam_id";

    public static boolean isLanguageSettingOpened(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_LANGUAGE_SETTING_OPENED, false);
    }

    public static boolean isLanguageEnglish(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_LANGUAGE, true);
    }

    public static void setLanguage(Context context, boolean isEnglish) {
        // apply() writes to disk later, but reads in this process see the new value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_LANGUAGE, isEnglish).apply();
    }

    /**
     * The exam the user picked on the exam page; 0 before a pick.
     */
    public static int getExamId(Context context) {
        // 0 is reserved for "no exam picked yet", so 0 must never be a real exam id.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_EXAM_ID, 0);
    }

    public static void setExamId(Context context, int examId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_EXAM_ID, examId).apply();
    }
}
