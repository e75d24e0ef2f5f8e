/*
 * The fragment counterpart of the activity base: its own AppStatistics is registered in onCreate
 * with the fragment's lifecycle, its host activity and its arguments, and the two public methods
 * pass straight through to it.
 */
package com.config.statistics;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.config.statistics.model.StatisticsLevel;

/**
 * A fragment that keeps a statistics path (see {@link AppStatistics}).
 */
public class BaseStatsFragment extends Fragment {

    private final AppStatistics appStatistics = new AppStatistics();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when no arguments were set on the fragment.
        appStatistics.registerLifecycle(getLifecycle(), getActivity(), getArguments());
    }

    public void addStatistics(StatisticsLevel level) {
        appStatistics.addStatistics(level);
    }

    public StatisticsLevel getStatisticsLevel(int id, String title) {
        return appStatistics.getStatisticsLevel(id, title);
    }
}
