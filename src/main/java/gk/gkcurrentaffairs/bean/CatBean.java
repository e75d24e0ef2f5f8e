/*
 * Gson-mapped category record: each field reads the JSON key named in its @SerializedName, and the
 * getters return the values unchanged.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A category of get-home-data, stored by DbHelper.insertCat.
 */
public class CatBean {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("parent_id")
    private int parentId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("category_type")
    private int categoryType;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("ranking")
    private int ranking;

    /**
     * Lets Gson build an instance before it fills the fields from JSON; keys absent from the reply
     * keep 0 or null.
     */
    public CatBean() {
    }

    /**
     * Builds a category by hand; parentId, image and ranking stay at 0, null and 0.
     */
    public CatBean(String title, int id, int categoryType) {
        this.title = title;
        this.id = id;
        this.categoryType = categoryType;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getParentId() {
        return parentId;
    }

    public int getRanking() {
        return ranking;
    }

    public String getTitle() {
        return title;
    }
}
