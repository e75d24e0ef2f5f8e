package com.config.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a JSON payload for transport (URL-safe Base64 of its UTF-8 bytes).
 */
public class EncryptData {

    public static String encode(String plain) {
        if (plain == null) {
            return null;
        }
        // URL_SAFE swaps + and / for - and _; NO_WRAP adds no line breaks.
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
