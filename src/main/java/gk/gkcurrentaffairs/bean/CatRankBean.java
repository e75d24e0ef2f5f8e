/*
 * Holds one ranked category entry parsed from JSON, with its parent id, title, ranking, image,
 * view count, category type and a raw other-properties string. It is Serializable, so instances
 * can be passed whole.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CatRankBean implements Serializable {


    /**
     * Boxed Integer fields stay null when their key is missing from the JSON, unlike the primitive
     * viewCount, which stays 0.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("parent_id")
    private Integer parentId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("ranking")
    private Integer ranking;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("view_count")
    private int viewCount;

    @Expose
    @SerializedName("category_type")
    private Integer categoryType;

    /**
     * Kept as an unparsed string; reading anything out of it is left to callers.
     */
    @Expose
    @SerializedName("other_properties")
    private String otherProperties;

    /**
     * Has no Gson annotations, so it is never filled from the JSON. It holds display text that
     * callers set through setViewCountFormatted, and it reads as an empty string until then.
     */
    private String viewCountFormatted = "";

    public Integer getCategoryType() {
        return categoryType;
    }

    public Integer getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getOtherProperties() {
        return otherProperties;
    }

    public Integer getParentId() {
        return parentId;
    }

    public Integer getRanking() {
        return ranking;
    }

    public String getTitle() {
        return title;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getViewCountFormatted() {
        return viewCountFormatted;
    }

    public void setCategoryType(Integer categoryType) {
        this.categoryType = categoryType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOtherProperties(String otherProperties) {
        this.otherProperties = otherProperties;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setViewCountFormatted(String viewCountFormatted) {
        this.viewCountFormatted = viewCountFormatted;
    }
}
