/*
 * Static helpers for the config library: a connectivity check, a digest of the app's signing
 * certificate, the wall-clock time and a blank-string test.
 */
package com.config.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;

public class ConfigUtil {

    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        // A null context counts as offline instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // With no active network, NetworkInfo is null, which also counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * The Authorization header: Base64 of the SHA-1 of the app's signing certificate, empty when
     * the certificate can't be read.
     */
    @SuppressWarnings("deprecation")
    public static String getSecurityCode(Context context) {
        String securityCode = "";
        try {
            Signature[] signatures;
            // From Android P the signatures flag is deprecated, so signing info is read instead;
            // its certificate history can hold several entries after a key rotation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo != null ? info.signingInfo.getSigningCertificateHistory() : null;
            } else {
                signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures != null) {
                // Each pass overwrites the result, so with several signatures the value is the
                // digest of the last one in the array; a null or empty array leaves the empty
                // string.
                for (Signature signature : signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    securityCode = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                }
            }
        } catch (Exception ignore) {
        }
        return securityCode;
    }

    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis();
    }

    public static boolean isEmptyOrNull(String value) {
        // TextUtils.isEmpty catches null first, so trim never runs on null; "  " and "NULL" also
        // count as empty.
        return TextUtils.isEmpty(value) || value.trim().isEmpty() || value.equalsIgnoreCase("null");
    }
}
