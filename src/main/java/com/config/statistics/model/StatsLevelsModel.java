/*
 * A generic Gson-mapped pair of a content mode and a list of levels, whose element type T is
 * chosen by the caller.
 */
package com.config.statistics.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The statistics of one content kind in an upload.
 */
public class StatsLevelsModel<T> implements Serializable {

    @Expose
    @SerializedName("content_mode")
    private int contentMode;

    @Expose
    @SerializedName("levels")
    private List<T> levels;

    /**
     * An empty constructor, so deserializers and frameworks can create the object before they fill
     * it.
     */
    public StatsLevelsModel() {
    }

    public StatsLevelsModel(List<T> levels, int contentMode) {
        // The caller's list is kept as it is, not copied, so later changes to it show here.
        this.levels = levels;
        this.contentMode = contentMode;
    }

    public int getContentMode() {
        return contentMode;
    }

    public void setContentMode(int contentMode) {
        this.contentMode = contentMode;
    }

    public List<T> getLevels() {
        return levels;
    }

    public void setLevels(List<T> levels) {
        this.levels = levels;
    }
}
