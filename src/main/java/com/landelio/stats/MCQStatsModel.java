/*
 * Holds one test's statistics entry for Gson, which reads and writes just the two fields under the
 * keys "id" and "levels"; Serializable lets it travel in an Intent or Bundle.
 */
package com.landelio.stats;

import com.config.statistics.model.StatisticsLevel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Statistics of one test: its id and the path that led to it (category, test).
 */
public class MCQStatsModel implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    /**
     * The no-argument constructor leaves an empty list here; the other constructor stores whatever
     * list it is given, null included.
     */
    @Expose
    @SerializedName("levels")
    private ArrayList<StatisticsLevel> levels = new ArrayList<>();

    public MCQStatsModel() {
    }

    public MCQStatsModel(int id, ArrayList<StatisticsLevel> levels) {
        this.id = id;
        this.levels = levels;
    }

    public int getId() {
        return id;
    }

    public ArrayList<StatisticsLevel> getLevels() {
        return levels;
    }
}
