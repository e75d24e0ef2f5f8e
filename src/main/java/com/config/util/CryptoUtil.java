package com.config.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device id, and its encrypted form sent as the Authorization-Enc header. The key comes from
 * the remote settings step ({@link #initRemoteConfig}): the first 16 bytes of the SHA-256 of the
 * package name and the security code, which the server derives the same way.
 */
public class CryptoUtil {

    private static final String PREF_NAME = "crypto_util";
    private static final String UUID_KEY = "uuid";
    private static final String ENC_KEY = "enc_key";

    public interface onRemoteConfigLoad {
        void onRemoteConfigLoad();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A random id made once per install.
     */
    public static String getUuidSimple(Context context) {
        if (context == null) {
            return "";
        }
        // Made once and kept, so later calls return the same id.
        String uuid = getPrefs(context).getString(UUID_KEY, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes in the background; the next getString already sees the new value.
            getPrefs(context).edit().putString(UUID_KEY, uuid).apply();
        }
        return uuid;
    }

    /**
     * The device id encrypted with the remote key; empty until {@link #initRemoteConfig} ran.
     */
    public static String getUuidEncrypt(Context context) {
        if (context == null) {
            return "";
        }
        String key = getPrefs(context).getString(ENC_KEY, null);
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            byte[] keyBytes = Base64.decode(key, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(new byte[16]));
            // PKCS5 padding fills whole 16-byte blocks: a 36-character UUID gives 48 bytes, 64
            // Base64 characters.
            byte[] encrypted = cipher.doFinal(getUuidSimple(context).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.e("getUuidEncrypt: " + e);
            return "";
        }
    }

    /**
     * Makes the encryption key ready and then calls back on the main thread.
     */
    public static void initRemoteConfig(Context context, onRemoteConfigLoad callback) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update((context.getPackageName() + ConfigUtil.getSecurityCode(context)).getBytes(StandardCharsets.UTF_8));
            // SHA-256 gives 32 bytes; the first 16 make an AES-128 key, kept as 24 Base64
            // characters.
            byte[] key = Arrays.copyOf(md.digest(), 16);
            getPrefs(context).edit().putString(ENC_KEY, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            Logger.e("initRemoteConfig: " + e);
        }
        // Posted even when the key could not be made, so the caller always goes on; it runs later,
        // never inside this call.
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onRemoteConfigLoad);
        }
    }
}
