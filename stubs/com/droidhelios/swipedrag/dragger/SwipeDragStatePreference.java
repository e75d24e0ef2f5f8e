// Stand-in for the swipe-drag helper library's order storage
// (com.droidhelios.swipedrag.dragger.SwipeDragStatePreference): the user's row order kept as one
// JSON string in SharedPreferences.
package com.droidhelios.swipedrag.dragger;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class SwipeDragStatePreference {

    private static final String PREF_NAME = "swipe_drag_state";
    private static final String KEY_LIST_JSON = "saved_list_json";

    private final Context context;
    private final Gson gson = new Gson();

    public SwipeDragStatePreference(Context context) {
        this.context = context.getApplicationContext();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The saved list, or null when nothing is saved (or the order was reset).
     */
    public <T> T getRankList(TypeToken<T> typeToken) {
        String json = getSavedListJsonData(context);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, typeToken.getType());
    }

    public void saveRankList(Context context, Object list, TypeToken<?> typeToken) {
        setSavedListJsonData(context, gson.toJson(list, typeToken.getType()));
    }

    public String getSavedListJsonData(Context context) {
        return getPrefs(context).getString(KEY_LIST_JSON, "");
    }

    /**
     * An empty string forgets the user's order.
     */
    public void setSavedListJsonData(Context context, String json) {
        getPrefs(context).edit().putString(KEY_LIST_JSON, json).apply();
    }
}
