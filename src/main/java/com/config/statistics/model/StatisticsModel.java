/*
 * A plain holder of one level list, stored by reference rather than copied, with no Gson
 * annotations.
 */
package com.config.statistics.model;

import java.util.ArrayList;

public class StatisticsModel {

    private ArrayList<StatisticsLevel> levels;

    public ArrayList<StatisticsLevel> getLevels() {
        return levels;
    }

    public void setLevels(ArrayList<StatisticsLevel> levels) {
        this.levels = levels;
    }
}
