package com.config.statistics.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One step of the path that led to a piece of content: a category, a sub-category, the content.
 */
public class StatisticsLevel implements Serializable {

    /**
     * No setters for id and title: they are fixed at construction.
     */
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("level_type")
    private String levelType;

    /**
     * levelType stays null until setLevelType; Gson leaves null fields out of the JSON unless
     * serializeNulls is set.
     */
    public StatisticsLevel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }
}
