/*
 * A content provider that serves no data. It exists so the system creates it and calls its
 * onCreate, which stores the application context in a static field that other code can read
 * without being handed a context. Every data method returns null or zero.
 */
package com.config;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Started by the system before the application's onCreate, so the library has a context as early
 * as any Retrofit client is built.
 */
public class ConfigProvider extends ContentProvider {

    /**
     * Holds the application context, not the provider's own context, so the static reference does
     * not keep a short-lived component alive. It stays null until onCreate has run, and remains
     * null if getContext returned null.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    @Override
    public boolean onCreate() {
        context = getContext() != null ? getContext().getApplicationContext() : null;
        // Returning true tells the system the provider started; no other setup happens here.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No cursor is ever produced; callers querying this provider get null.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes and updates report zero rows affected because nothing is stored.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
