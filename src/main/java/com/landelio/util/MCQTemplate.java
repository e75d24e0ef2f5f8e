/*
 * Gives the play-option fragment's layout resource through one shared instance, created on the
 * first get() call.
 */
package com.landelio.util;

import com.landelio.R;

/**
 * The layouts of the library's screens.
 */
public class MCQTemplate {

    private static MCQTemplate instance;

    public static MCQTemplate get() {
        if (instance == null) {
            instance = new MCQTemplate();
        }
        return instance;
    }

    public int getFragmentPlayOption() {
        return R.layout.mcq_fragment_play_option;
    }
}
