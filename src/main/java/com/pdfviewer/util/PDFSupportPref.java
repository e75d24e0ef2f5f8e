/*
 * Keeps the PDF viewer's settings and its two PDF lists in one private SharedPreferences file,
 * with each list stored as a JSON string under its own key. Each list change reads the whole list,
 * edits it in memory and writes it back with apply(). Entries are matched by URL, so two models
 * with the same URL count as one entry. add moves a matching entry to the front, which keeps each
 * list newest first.
 */
package com.pdfviewer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;
import com.pdfviewer.model.PDFModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored state of the PDF viewer: the download folder name, whether old downloads were moved to
 * the app's storage, and the lists of downloaded and bookmarked PDFs (newest first).
 */
public class PDFSupportPref {

    private static final String PREF_NAME = "pdf_viewer";
    private static final String STORAGE_MIGRATION_COMPLETED = "storage_migration_completed";
    private static final String DOWNLOAD_DIRECTORY = "download_directory";
    public static final String DOWNLOADS = "downloads";
    public static final String BOOKMARKS = "bookmarks";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setStorageMigrationCompleted(Context context, boolean isCompleted) {
        getPrefs(context).edit().putBoolean(STORAGE_MIGRATION_COMPLETED, isCompleted).apply();
    }

    public static String getDownloadDirectory(Context context) {
        // Falls back to "PDF" when no folder name has been stored.
        return getPrefs(context).getString(DOWNLOAD_DIRECTORY, "PDF");
    }

    public static void setDownloadDirectory(Context context, String dirName) {
        getPrefs(context).edit().putString(DOWNLOAD_DIRECTORY, dirName).apply();
    }

    /**
     * @param listKey DOWNLOADS or BOOKMARKS
     */
    public static List<PDFModel> getList(Context context, String listKey) {
        // A missing key is read as an empty string, and a null parse result becomes a new empty
        // list, so callers can add to or remove from the result directly.
        List<PDFModel> list = GsonParser.fromJson(getPrefs(context).getString(listKey, ""), new TypeToken<List<PDFModel>>() {
        });
        return list != null ? list : new ArrayList<>();
    }

    public static boolean contains(Context context, String listKey, PDFModel model) {
        return indexOf(getList(context, listKey), model) >= 0;
    }

    public static void add(Context context, String listKey, PDFModel model) {
        List<PDFModel> list = getList(context, listKey);
        int index = indexOf(list, model);
        // Removing the old entry first makes re-adding move the PDF to the top rather than
        // duplicate it: adding B to [A, B, C] gives [B, A, C].
        if (index >= 0) {
            list.remove(index);
        }
        list.add(0, model);
        saveList(context, listKey, list);
    }

    public static void remove(Context context, String listKey, PDFModel model) {
        List<PDFModel> list = getList(context, listKey);
        int index = indexOf(list, model);
        if (index >= 0) {
            // Storage is written only when a matching entry was actually found and removed.
            list.remove(index);
            saveList(context, listKey, list);
        }
    }

    private static int indexOf(List<PDFModel> list, PDFModel model) {
        for (int i = 0; i < list.size(); i++) {
            // The download URL alone identifies a PDF; the id, title and file name are not
            // compared.
            if (list.get(i).getPdfUrl().equals(model.getPdfUrl())) {
                return i;
            }
        }
        return -1;
    }

    private static void saveList(Context context, String listKey, List<PDFModel> list) {
        getPrefs(context).edit().putString(listKey, GsonParser.toJson(list, new TypeToken<List<PDFModel>>() {
        })).apply();
    }
}
