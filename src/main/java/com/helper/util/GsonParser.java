/*
 * Keeps one lazily built Gson instance for all parsing and serialization. Its fromJson wrappers
 * turn empty, null or unparsable input into a null result, with the exception text logged, instead
 * of throwing.
 */
package com.helper.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * The one Gson of the libraries; fromJson answers null for empty or broken input.
 */
public class GsonParser {

    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return getGson().fromJson(json, classOfT);
        } catch (Exception e) {
            Logger.e("GsonParser", e.toString());
            return null;
        }
    }

    /**
     * The TypeToken form keeps generic element types such as List<T>, which a Class object cannot
     * carry; ListMaintainer.getList reads its lists through it.
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return getGson().fromJson(json, typeToken.getType());
        } catch (Exception e) {
            Logger.e("GsonParser", e.toString());
            return null;
        }
    }

    public static <T> String toJson(T object, TypeToken<T> typeToken) {
        return getGson().toJson(object, typeToken.getType());
    }
}
