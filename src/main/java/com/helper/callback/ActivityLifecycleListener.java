/*
 * Empty default methods let an implementer override only the callbacks it needs among the three
 * that are forwarded.
 */
package com.helper.callback;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityLifecycleListener {

    default void onActivityCreated(Activity activity, Bundle bundle) {
    }

    default void onActivityResumed(Activity activity) {
    }

    default void onActivityPaused(Activity activity) {
    }
}
