package com.config.statistics;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.config.statistics.model.StatisticsLevel;
import com.config.statistics.model.StatisticsModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The statistics path of one screen: the path it inherited from the screen that started it, plus
 * the levels it adds. While the screen is in front, its path is the one the next screen inherits.
 */
public class AppStatistics {

    /**
     * inherited is the parent's path as taken at registration; levels holds the ones this screen
     * added.
     */
    private final ArrayList<StatisticsLevel> inherited = new ArrayList<>();
    private final ArrayList<StatisticsLevel> levels = new ArrayList<>();
    private boolean isDisabled = false;
    private boolean isDisableUpcoming = false;
    private Lifecycle lifecycle;

    public void registerLifecycle(Activity activity, Bundle extras) {
        if (activity instanceof LifecycleOwner) {
            registerLifecycle(((LifecycleOwner) activity).getLifecycle(), activity, extras);
        } else {
            // Without a lifecycle the path is inherited once and never published on resume, so
            // only addStatistics publishes it.
            inherit();
        }
    }

    public void registerLifecycle(Lifecycle lifecycle, Activity activity, Bundle args) {
        this.lifecycle = lifecycle;
        inherit();
        // Publishing on each resume makes this path the one the next screen inherits again after
        // returning here.
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                publish();
            }
        });
    }

    /**
     * This is a snapshot: later changes to LastStats by other screens do not reach this one.
     */
    private void inherit() {
        inherited.clear();
        inherited.addAll(LastStats.get());
        isDisabled = LastStats.isDisabled();
    }

    private void publish() {
        // Later screens are disabled if this one is, or if it disabled upcoming screens. This
        // screen's own model checks only isDisabled.
        LastStats.set(getPath(), isDisabled || isDisableUpcoming);
    }

    void setDisableUpcoming(boolean disable) {
        isDisableUpcoming = disable;
        publish();
    }

    private ArrayList<StatisticsLevel> getPath() {
        ArrayList<StatisticsLevel> path = new ArrayList<>(inherited);
        path.addAll(levels);
        return path;
    }

    public StatisticsLevel getStatisticsLevel(int id, String title) {
        return new StatisticsLevel(id, title);
    }

    public void addStatistics(StatisticsLevel level) {
        if (level != null) {
            levels.add(level);
            // A screen behind another does not publish, so it cannot overwrite the path of the
            // screen in front.
            if (lifecycle == null || lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                publish();
            }
        }
    }

    /**
     * The path with the extra levels and the current one (of the given type) after it, without
     * keeping them; null when this path records no statistics.
     */
    public StatisticsModel getStatisticsWithoutMaintainStateModel(StatisticsLevel current, String levelType, StatisticsLevel[] extraLevels) {
        // Only the inherited flag disables this; setDisableUpcoming has no effect here.
        if (isDisabled) {
            return null;
        }
        // getPath returns a new list, so the extra levels are not kept.
        ArrayList<StatisticsLevel> path = getPath();
        if (extraLevels != null) {
            path.addAll(Arrays.asList(extraLevels));
        }
        if (current != null) {
            // The given level is changed in place, so its type stays set after the call.
            current.setLevelType(levelType);
            path.add(current);
        }
        StatisticsModel model = new StatisticsModel();
        model.setLevels(path);
        return model;
    }
}
