/*
 * An abstract activity base in which each screen instance owns one AppStatistics and forwards its
 * statistics calls to it. The object gets the activity and its launch extras in onCreate, so
 * subclasses must call super.onCreate before they use addStatistics or getStatisticsLevel.
 */
package com.config.statistics;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.config.statistics.model.StatisticsLevel;

/**
 * A screen that keeps a statistics path (see {@link AppStatistics}).
 */
public abstract class BaseStatsAdsActivity extends AppCompatActivity {

    private final AppStatistics appStatistics = new AppStatistics();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is null when the intent carried no extras, and that null is passed on
        // unchanged.
        appStatistics.registerLifecycle(this, getIntent().getExtras());
    }

    public void addStatistics(StatisticsLevel level) {
        appStatistics.addStatistics(level);
    }

    public StatisticsLevel getStatisticsLevel(int id, String title) {
        return appStatistics.getStatisticsLevel(id, title);
    }

    /**
     * Screens started from this one record no statistics.
     */
    public void disableStatsInUpcomingActivities(boolean disable) {
        appStatistics.setDisableUpcoming(disable);
    }
}
