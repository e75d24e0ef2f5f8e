/*
 * Fetches the version and rating config once the config host is known, then decides which update
 * and rating prompts to show. init starts the flow, either at once or through a listener that
 * fires a single time. RemoteConfigApi's answer goes to handleVersion and then to handleRating,
 * and every error is forwarded to all registered remote callbacks. The rating state (the time it
 * was last shown and whether it was declined) lives in a private preferences file. Prompts use the
 * current foreground activity when the lifecycle observer knows one, and otherwise the activity
 * the instance was built with. A callback registered after the answer has arrived does not receive
 * it.
 */
package com.norlevan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.config.config.ConfigManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.helper.application.ActivityLifecycleObserver;
import com.norlevan.interfaces.RemoteCallback;
import com.norlevan.interfaces.VersionCallback;
import com.norlevan.ui.InAppUpdateManager;
import com.norlevan.utility.Rating;
import com.norlevan.utility.RemoteConfigApi;
import com.norlevan.utility.UIModel;
import com.norlevan.utility.Utility;
import com.norlevan.utility.Version;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Update and rating prompts driven by the remote config: an installed version below the latest
 * one is told to the version callback (forced below the minimum one) or updated through Play's
 * in-app update; when a rating is due the remote callbacks are told (tag "rating") to ask for a
 * Play review, or the rating prompt is shown.
 */
public class AppsFeature {

    public static final String TAG_RATING = "rating";
    private static final String NOTIFICATION_IN_APP_UPDATE = "in_app_update";
    private static final String PREF_NAME = "norlevan_apps_feature";
    private static final String RATING_LAST_SHOWN = "rating_last_shown";
    private static final String RATING_DECLINED = "rating_declined";
    private static AppsFeature instance;

    private final Activity activity;
    private final Context context;
    private final int updateType;
    private VersionCallback versionCallback;
    /**
     * Keys are ints chosen by the caller, so each screen can add and remove its own callback; a
     * second put with the same key replaces the first.
     */
    private final Map<Integer, RemoteCallback> remoteCallbacks = new HashMap<>();

    private AppsFeature(Activity activity, int updateType) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.updateType = updateType;
    }

    /**
     * @param updateType the Play in-app update type (AppUpdateType) of an update that is not forced
     */
    public static AppsFeature getInstance(Activity activity, int updateType) {
        // A new instance is built only when the application context differs. A later call from
        // another activity of the same app therefore keeps the first activity and the first update
        // type.
        if (instance == null || instance.context != activity.getApplicationContext()) {
            instance = new AppsFeature(activity, updateType);
        }
        return instance;
    }

    public void addVersionCallback(VersionCallback versionCallback) {
        // Only one version callback is kept, and each new one replaces the previous.
        this.versionCallback = versionCallback;
    }

    public void addRemoteCallback(int key, RemoteCallback remoteCallback) {
        remoteCallbacks.put(key, remoteCallback);
    }

    public void removeRemoteCallback(int key) {
        remoteCallbacks.remove(key);
    }

    /**
     * Loads the remote config, at once when the hosts are known, else once the config is loaded.
     */
    public void init() {
        ConfigManager configManager = ConfigManager.getInstance();
        if (configManager == null) {
            onError("ConfigManager is not initialised");
        } else if (configManager.getHostAlias() != null) {
            loadRemoteConfig(configManager);
        } else {
            // The listener is keyed by this instance's hashCode so the same key can remove it
            // after it fires.
            configManager.getNetworkMonitor().setConnectivityListener(hashCode(), (isConnected, isConfigLoaded) -> {
                if (isConnected && isConfigLoaded) {
                    // Removing the listener before loading means repeated connectivity events
                    // don't start more loads.
                    configManager.getNetworkMonitor().removeConnectivityListener(hashCode());
                    loadRemoteConfig(configManager);
                }
            });
        }
    }

    private void loadRemoteConfig(ConfigManager configManager) {
        RemoteConfigApi.load(configManager, context.getPackageName(), new RemoteConfigApi.Callback() {
            @Override
            public void onLoaded(Version version, Rating rating) {
                handleVersion(version);
                handleRating(rating);
            }

            @Override
            public void onError(String errorMsg) {
                AppsFeature.this.onError(errorMsg);
            }
        });
    }

    private void onError(String errorMsg) {
        // The loop goes over a copy, so a callback can remove itself or add another while it runs
        // without causing a ConcurrentModificationException.
        for (RemoteCallback remoteCallback : new ArrayList<>(remoteCallbacks.values())) {
            remoteCallback.onError(errorMsg);
        }
    }

    private Activity getActivity() {
        // The foreground activity is preferred because the activity given to getInstance may
        // already be closed when the remote answer arrives.
        if (ActivityLifecycleObserver.getInstance() != null && ActivityLifecycleObserver.getInstance().getCurrentActivity() != null) {
            return ActivityLifecycleObserver.getInstance().getCurrentActivity();
        }
        return activity;
    }

    private void handleVersion(Version version) {
        long versionCode = getVersionCode();
        // Example: installed 40, latest 45, minimum 42. Since 40 < 45 an update is due, and since
        // 40 < 42 it is forced. A failed package lookup gives 0, which is below any positive
        // latest version.
        if (version == null || versionCode >= version.getLatestVersionCode()) {
            return;
        }
        boolean isForced = versionCode < version.getMinimumVersion();
        if (NOTIFICATION_IN_APP_UPDATE.equals(version.getNotificationType())) {
            // The boolean is true only when the update is not forced and the caller asked for
            // FLEXIBLE; a forced update always passes false.
            new InAppUpdateManager(!isForced && updateType == AppUpdateType.FLEXIBLE, getActivity());
        } else if (versionCallback != null) {
            versionCallback.showVersionDialog(isForced, version.getUiModel());
        }
    }

    private void handleRating(Rating rating) {
        if (rating == null || !isRatingDue(rating)) {
            return;
        }
        // The time is stored before anything is shown. The repeat delay therefore counts from this
        // attempt, even when the dialog is skipped or the callbacks do nothing.
        getPrefs().edit().putLong(RATING_LAST_SHOWN, System.currentTimeMillis()).apply();
        if (rating.isRatingApi()) {
            for (RemoteCallback remoteCallback : new ArrayList<>(remoteCallbacks.values())) {
                remoteCallback.onComplete(TAG_RATING, rating);
            }
        } else {
            showRatingDialog(rating);
        }
    }

    private boolean isRatingDue(Rating rating) {
        SharedPreferences prefs = getPrefs();
        long lastShown = prefs.getLong(RATING_LAST_SHOWN, 0);
        long now = System.currentTimeMillis();
        // No prompt is ever due again after a decline, or after a first showing when
        // show-only-once is set.
        if (prefs.getBoolean(RATING_DECLINED, false) || (lastShown > 0 && rating.isRatingShowOnlyOnce())) {
            return false;
        }
        // Example: the app was installed 2 days ago and the first-install time is 3 days in ms, so
        // the prompt is still too early.
        if (now - getFirstInstallTime() < rating.getSessionFirstInstallTime()) {
            return false;
        }
        // The first prompt is due once the install delay has passed. Later prompts are due when
        // the repeat time has elapsed, so one last shown 5 days ago with a 7-day repeat time is
        // not yet due.
        return lastShown == 0 || now - lastShown >= rating.getSessionRepeatTime();
    }

    private void showRatingDialog(Rating rating) {
        Activity current = getActivity();
        UIModel ui = rating.getUiModel();
        // The prompt is skipped when there is no live activity or no prompt texts. The last-shown
        // time is already stored, so this attempt still counts.
        if (current == null || current.isFinishing() || ui == null) {
            return;
        }
        new AlertDialog.Builder(current)
                .setTitle(ui.getTitle())
                .setMessage(ui.getBody())
                .setPositiveButton(ui.getPositiveButton(), (dialog, which) -> {
                    try {
                        // Opening the store can fail when no app handles the link, which is why
                        // the call is wrapped in try.
                        current.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utility.PLAY_STORE_URL + context.getPackageName())));
                    } catch (Exception e) {
                        Utility.toast(current, "No app can open the store");
                    }
                })
                .setNegativeButton(ui.getNegativeButton(), (dialog, which) -> {
                    // Declining blocks all later prompts only when the config asks for it;
                    // otherwise the repeat time applies again.
                    if (rating.isNegativeButtonPressedAndNotShowRating()) {
                        getPrefs().edit().putBoolean(RATING_DECLINED, true).apply();
                    }
                })
                .show();
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("deprecation")
    private long getVersionCode() {
        try {
            // The deprecated int versionCode is widened to long for the comparison, and any
            // failure gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private long getFirstInstallTime() {
        try {
            // On failure 0 is returned, so now minus 0 is the whole epoch time and the install-age
            // check passes.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }
}
