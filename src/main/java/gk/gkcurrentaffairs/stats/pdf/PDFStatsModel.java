/*
 * Holds one PDF's statistics: an id and a list of StatisticsLevel entries, written to JSON as "id"
 * and "levels". PDFStatsCreator uses the id to skip duplicates.
 */
package gk.gkcurrentaffairs.stats.pdf;

import com.config.statistics.model.StatisticsLevel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PDFStatsModel implements Serializable, Cloneable {

    @Expose
    @SerializedName("id")
    private int id;

    /**
     * Starts as an empty list, so a model made with the no-arg constructor has non-null levels;
     * the two-argument constructor stores the given list as passed, even null.
     */
    @Expose
    @SerializedName("levels")
    private ArrayList<StatisticsLevel> levels = new ArrayList<>();

    public PDFStatsModel() {

    }

    public PDFStatsModel(int id, ArrayList<StatisticsLevel> levels) {
        this.id = id;
        this.levels = levels;
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the same levels list.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * If cloning fails, it returns an empty model with id 0, which PDFStatsCreator would not
     * store.
     */
    public PDFStatsModel getClone() {
        try {
            return (PDFStatsModel) clone();
        } catch (CloneNotSupportedException e) {
            return new PDFStatsModel();
        }
    }

    public int getId() {
        return id;
    }

    public ArrayList<StatisticsLevel> getLevels() {
        return levels;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevels(ArrayList<StatisticsLevel> levels) {
        this.levels = levels;
    }
}
