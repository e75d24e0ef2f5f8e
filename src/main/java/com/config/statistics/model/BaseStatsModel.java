/*
 * An abstract Serializable envelope with five Gson-mapped fields and plain getters and setters;
 * subclasses supply getClone and any payload fields. The @Expose marks take effect only when Gson
 * is built with excludeFieldsWithoutExposeAnnotation, and SerializedName fixes the JSON keys, so
 * renaming a Java field leaves the wire format unchanged.
 */
package com.config.statistics.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The envelope of a statistics upload.
 */
public abstract class BaseStatsModel implements Serializable {

    @Expose
    @SerializedName("application_id")
    private String applicationId;

    @Expose
    @SerializedName("version")
    private int version;

    @Expose
    @SerializedName("stats_type")
    private int statsType;

    @Expose
    @SerializedName("uuid")
    private String uuid;

    @Expose
    @SerializedName("timestamp")
    private long timestamp;

    /**
     * Each subclass decides how deep the copy goes, because nothing in this class copies the
     * envelope fields.
     */
    public abstract BaseStatsModel getClone();

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getStatsType() {
        return statsType;
    }

    public void setStatsType(int statsType) {
        this.statsType = statsType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
