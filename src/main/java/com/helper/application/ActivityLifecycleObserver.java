/*
 * A lazily created singleton that, once registered with the Application, tracks the last resumed
 * activity and drops it when that activity is destroyed; the other callbacks do nothing. It holds
 * a strong reference to the tracked activity until that activity is destroyed.
 */
package com.helper.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Remembers the activity in front (the one most recently resumed), for libraries that need to
 * show something on the current screen.
 */
public class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    private static ActivityLifecycleObserver instance;
    private Activity currentActivity;

    public static ActivityLifecycleObserver getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleObserver();
        }
        return instance;
    }

    public void register(Application application) {
        // Unregistering first means that calling register twice still leaves the callbacks
        // attached only once.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the field: if A resumes, then B resumes, then A is
        // destroyed, B stays current.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
