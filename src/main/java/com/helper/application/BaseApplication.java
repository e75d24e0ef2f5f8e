/*
 * Forwards three system activity callbacks (created, resumed, paused) to listeners kept in a
 * key-to-listener map. onCreate registers that single dispatcher and then calls initLibs. init
 * runs once, guarded by a flag, just before listeners hear about the first created activity.
 */
package com.helper.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.helper.callback.ActivityLifecycleListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Application base of the maker's libraries: keeps the activity-lifecycle listeners by key and
 * starts the app's {@link #init()} when the first activity is created (not from onCreate, where
 * the subclass has not finished its own set-up yet).
 */
public abstract class BaseApplication extends Application {

    /**
     * Because this is a HashMap, listeners are called in no fixed order, and each key holds at
     * most one listener.
     */
    private final Map<Integer, ActivityLifecycleListener> lifecycleListeners = new HashMap<>();
    /**
     * The flag is set before init is called, so init runs at most once per process, even if it
     * throws.
     */
    private boolean isInitCalled = false;

    public abstract void init();

    public abstract boolean isDebugMode();

    public abstract void initLibs();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // init runs here, before any listener is called, so listeners that init adds
                // already see the first activity's creation.
                if (!isInitCalled) {
                    isInitCalled = true;
                    init();
                }
                for (ActivityLifecycleListener listener : listeners()) {
                    listener.onActivityCreated(activity, bundle);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (ActivityLifecycleListener listener : listeners()) {
                    listener.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (ActivityLifecycleListener listener : listeners()) {
                    listener.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Runs inside onCreate after the dispatcher is registered, before any activity exists.
        initLibs();
    }

    /**
     * Registering again under the same key replaces the earlier listener.
     */
    public void addActivityLifecycleListener(int key, ActivityLifecycleListener listener) {
        lifecycleListeners.put(key, listener);
    }

    private Iterable<ActivityLifecycleListener> listeners() {
        // Returns a copy, so a listener added while callbacks are running does not break the loop
        // with a ConcurrentModificationException.
        return new java.util.ArrayList<>(lifecycleListeners.values());
    }
}
