/*
 * Wraps an activity to hide its soft keyboard, using a given view or else the window's decor view.
 */
package com.login.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

public class LibLoginUIUtil {

    private final AppCompatActivity activity;

    public LibLoginUIUtil(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the soft keyboard; without a view, the one of the activity's window.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the view's window token is used, so any view of the window works; the decor view
        // covers calls made without one.
        View view = v != null ? v : activity.getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
