/*
 * Reads and writes the user's saved category preferences, stored through AppPreferences as one
 * JSON array of UserPreferencesEntity. Every query re-parses that JSON via getSelectionList, so
 * callers get fresh objects, and the in-place reversals below never alter the stored string.
 * Saving a new selection also resets the customized flag and overwrites the
 * SwipeDragStatePreference list data with an empty string.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;
import android.text.TextUtils;

import com.droidhelios.swipedrag.dragger.SwipeDragStatePreference;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import gk.gkcurrentaffairs.bean.HomeSubCatModel;
import gk.gkcurrentaffairs.bean.UserPreferencesEntity;
import gk.gkcurrentaffairs.setting.SettingPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class UserPreferenceManager {
    /**
     * Builds the home order by walking entities from last to first and appending each one's list
     * for the current language, reversed. For example, entities A[a1,a2] then B[b1,b2] give
     * [b2,b1,a2,a1], the exact reverse of the stored order. Entities without other properties or
     * home sorting are skipped.
     */
    public static List<HomeSubCatModel> getHomeItemSelections(Context context) {
        List<HomeSubCatModel> homeSorting = new ArrayList<>();
        List<UserPreferencesEntity> selectionList = getSelectionList(context);
        if (selectionList != null) {
            Collections.reverse(selectionList);
            for (UserPreferencesEntity userPreferencesEntity : selectionList) {
                List<HomeSubCatModel> home = null;
                if (userPreferencesEntity.getOtherPropertyModel() == null || userPreferencesEntity.getOtherPropertyModel().getHomeSorting() == null) {
                    continue;
                }
                if (SettingPreference.isLanguageEnglish(context)) {
                    home = userPreferencesEntity.getOtherPropertyModel().getHomeSorting().getEnglish();
                } else {
                    home = userPreferencesEntity.getOtherPropertyModel().getHomeSorting().getHindi();
                }
                // Reverses the entity's own list in place; a null list for the current language
                // adds nothing.
                if (home == null) {
                    continue;
                }
                Collections.reverse(home);
                homeSorting.addAll(home);
            }
        }
        return homeSorting;
    }

    /**
     * Collects each entity's title, not its category id, in stored order; the list is empty when
     * nothing is saved.
     */
    public static List<String> getSelectionCategoryIds(Context context) {
        List<String> idsList = new ArrayList<>();
        List<UserPreferencesEntity> selectionList = getSelectionList(context);
        if (selectionList != null) {
            for (UserPreferencesEntity userPreferencesEntity : selectionList) {
                idsList.add(userPreferencesEntity.getTitle());
            }
        }
        return idsList;
    }

    /**
     * Returns null, not an empty list, when no JSON is stored, so callers must null-check the
     * result.
     */
    public static List<UserPreferencesEntity> getSelectionList(Context context) {
        String userPreferenceJson = getUserPreference(context);
        if (!TextUtils.isEmpty(userPreferenceJson)) {
            return GsonParser.fromJson(userPreferenceJson, new TypeToken<List<UserPreferencesEntity>>(){});
        }
        return null;
    }

    public static String getUserPreference(Context context) {
        return AppPreferences.getUserPreference(context);
    }

    public static boolean isCategoryIdExistsInList(Context context, int id) {
        List<UserPreferencesEntity> selectionList = getSelectionList(context);
        if (selectionList != null) {
            for (UserPreferencesEntity userPreferencesEntity : selectionList) {
                if (userPreferencesEntity.getCategoryId() == id) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Only nv_one values 10 and 11 are filtered, and they pass when pref_id matches a saved
     * category id. A missing nv_one reads as 0 and passes. A missing pref_id reads as 0 and passes
     * only if some entity has category id 0.
     */
    public static boolean isNotificationValid(Context context, JSONObject nvData) {
        if (nvData.optInt("nv_one") == 10 || nvData.optInt("nv_one") == 11) {
            return isCategoryIdExistsInList(context, nvData.optInt("pref_id", 0));
        }
        return true;
    }

    public static boolean isPreferenceCustomized(Context context) {
        return AppPreferences.isUserPreferenceCustomized(context);
    }

    public static boolean isPreferenceSaved(Context context) {
        // TextUtils.isEmpty treats both null and an empty string as not saved.
        return !TextUtils.isEmpty(getUserPreference(context));
    }

    public static boolean isUserPreferenceSyncToServer(Context context) {
        return AppPreferences.isUserPreferenceSyncToServer(context);
    }

    public static void saveUserPreference(Context context, String listDataJson) {
        AppPreferences.saveUserPreference(context, listDataJson);
        // A freshly saved selection starts as not customized.
        setPreferenceCustomized(context, false);
        new SwipeDragStatePreference(context).setSavedListJsonData(context, "");
    }

    public static void setPreferenceCustomized(Context context, boolean isCustomized) {
        AppPreferences.setUserPreferenceCustomized(context, isCustomized);
    }

    public static void setUserPreferenceSyncToServer(Context context, boolean isSynced) {
        AppPreferences.setUserPreferenceSyncToServer(context, isSynced);
    }
}
