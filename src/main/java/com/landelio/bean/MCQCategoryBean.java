package com.landelio.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.helper.model.base.BaseHelperAdModelClass;
import com.landelio.util.MCQUtil;

import java.io.Serializable;

/**
 * A category row as the server lists it (sub-categories of a mock category). The model id of the
 * base class marks an ad row in lists that mix in native ads.
 */
public class MCQCategoryBean extends BaseHelperAdModelClass implements Serializable {

    @Expose
    @SerializedName("id")
    private int categoryId;
    @Expose
    @SerializedName("title")
    private String categoryName;
    @Expose
    @SerializedName("image")
    private String imageUrl;
    @Expose
    @SerializedName("type")
    private int categoryType;
    @Expose
    @SerializedName("ranking")
    private int ranking;
    @Expose
    @SerializedName("view_count")
    private int viewCount;
    /**
     * A bundled drawable, used instead of the image URL when set.
     */
    @SerializedName("category_image")
    private int categoryImage;
    @SerializedName("raw_data")
    private String rawData;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * 0 means none set. MCQSelectCategoryActivity only sets a drawable when this is not 0.
     */
    public int getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(int categoryImage) {
        this.categoryImage = categoryImage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    public int getViewCount() {
        return viewCount;
    }

    /**
     * The view count in short form, e.g. 1.2K.
     */
    public String getViewCountFormatted() {
        return MCQUtil.getFormattedViews(viewCount);
    }
}
