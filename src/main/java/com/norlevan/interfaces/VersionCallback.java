package com.norlevan.interfaces;

import com.norlevan.utility.UIModel;

/**
 * Asked to show the update prompt: forced when the installed version is below the minimum one.
 */
public interface VersionCallback {
    void showVersionDialog(Boolean isForced, UIModel ui);
}
