/*
 * Holds one article's statistics: its id and a list of StatisticsLevel entries, written to JSON as
 * "id" and "levels". ArticleStatsCreator uses the id to skip duplicates.
 */
package gk.gkcurrentaffairs.stats.article;

import com.config.statistics.model.StatisticsLevel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticleStatsModel implements Serializable, Cloneable {

    @Expose
    @SerializedName("id")
    private int id;

    /**
     * Starts as an empty list, so a model made with the no-arg constructor has non-null levels;
     * the two-argument constructor stores whatever list it gets, including null.
     */
    @Expose
    @SerializedName("levels")
    private ArrayList<StatisticsLevel> levels = new ArrayList<>();

    public ArticleStatsModel() {

    }

    public ArticleStatsModel(int id, ArrayList<StatisticsLevel> levels) {
        this.id = id;
        this.levels = levels;
    }

    /**
     * Object.clone makes a shallow copy, so the clone and the original share the same levels list.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * If cloning fails, it returns an empty model with id 0, which ArticleStatsCreator would
     * refuse to store.
     */
    public ArticleStatsModel getClone() {
        try {
            return (ArticleStatsModel) clone();
        } catch (CloneNotSupportedException e) {
            return new ArticleStatsModel();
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
