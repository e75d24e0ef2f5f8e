/*
 * Persists lists as JSON strings in the private "list_maintainer" preferences. saveList and
 * getList write and read a whole list under a caller's key. saveData keeps a most-recent-first
 * list for each item class, and each entry there wraps the item with its unique key.
 */
package com.helper.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Lists kept as JSON in shared preferences.
 */
public class ListMaintainer {

    private static final String PREF_NAME = "list_maintainer";
    private static final String KEY = "key";
    private static final String DATA = "data";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Puts the item first in the recent list of its class: an entry with the same unique key is
     * dropped, and the list keeps at most maxSize entries.
     */
    public static <T> void saveData(Context context, int maxSize, T item, String uniqueKey) {
        // Keyed by runtime class, so an item of class com.a.Note goes under "recent_com.a.Note"
        // and each class keeps its own list.
        String prefKey = "recent_" + item.getClass().getName();
        JsonArray old = getJsonArray(getPrefs(context).getString(prefKey, null));
        JsonArray list = new JsonArray();
        JsonObject entry = new JsonObject();
        entry.addProperty(KEY, uniqueKey);
        entry.add(DATA, GsonParser.getGson().toJsonTree(item));
        list.add(entry);
        // Example: maxSize 3, old keys [A,B,C], new key B gives [B(new),A,C]. The old B is
        // skipped, and the size check stops copying once three entries are held.
        for (JsonElement element : old) {
            if (list.size() >= maxSize) {
                break;
            }
            // Elements that are not objects or have no key get null here and are kept as they are.
            JsonElement key = element.isJsonObject() ? element.getAsJsonObject().get(KEY) : null;
            if (key == null || !key.getAsString().equals(uniqueKey)) {
                list.add(element);
            }
        }
        getPrefs(context).edit().putString(prefKey, list.toString()).apply();
    }

    public static <T> void saveList(Context context, String key, List<T> list) {
        getPrefs(context).edit().putString(key, GsonParser.getGson().toJson(list)).apply();
    }

    public static <T> List<T> getList(Context context, String key, TypeToken<List<T>> typeToken) {
        return GsonParser.fromJson(getPrefs(context).getString(key, null), typeToken);
    }

    /**
     * A null, unparsable or non-array string yields an empty array, so a corrupt stored value is
     * replaced on the next save.
     */
    private static JsonArray getJsonArray(String json) {
        try {
            if (json != null) {
                return JsonParser.parseString(json).getAsJsonArray();
            }
        } catch (Exception ignore) {
        }
        return new JsonArray();
    }
}
