package gk.mokerlib.paid.setting;

/**
 * Told when the language of the paid content was switched in the library.
 */
public interface LanguageCallback {
    /**
     * isEnglish is the value SettingPreference keeps under "paid_lang_eng".
     */
    void onLanguageChange(boolean isEnglish);
}
