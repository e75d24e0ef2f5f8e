/*
 * Contract for screen presenters: take the intent arguments under a tag, load against an activity,
 * and validate the given objects.
 */
package com.landelio.listeners;

import android.app.Activity;
import android.content.Intent;

/**
 * Contracts shared by the library's screens.
 */
public interface BaseListener {

    interface Presenter {
        void load(Activity activity);

        void setArguments(Intent intent, String tag);

        boolean validate(Object... obj);
    }
}
