/*
 * Holds a category's id, image, name, ranking, type, other properties and raw data as a
 * Serializable subclass of MCQCategoryBean. Each overridden getter and setter reads or writes the
 * field declared here, so a CategoryBean keeps all of these values in its own state. There are no
 * JSON annotations, so callers fill it through the setters.
 */
package gk.gkcurrentaffairs.bean;

import com.landelio.bean.MCQCategoryBean;

import java.io.Serializable;

public class CategoryBean extends MCQCategoryBean implements Serializable {
    /**
     * These fields back every overridden accessor below; the values live in this subclass's own
     * fields.
     */
    private int categoryId;
    /**
     * An int, unlike imageUrl, which holds the image as a string.
     */
    private int categoryImage;
    private String imageUrl;
    private String otherProperties;
    private String categoryName;
    private int ranking;
    private int categoryType;
    /**
     * Holds data kept as a raw string and exposed through the overridden getRawData and
     * setRawData.
     */
    private String rawData;

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public int getCategoryImage() {
        return categoryImage;
    }

    @Override
    public String getCategoryName() {
        return categoryName;
    }

    @Override
    public int getCategoryType() {
        return categoryType;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public String getOtherProperties() {
        return otherProperties;
    }

    @Override
    public int getRanking() {
        return ranking;
    }

    @Override
    public String getRawData() {
        return rawData;
    }

    @Override
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void setCategoryImage(int categoryImage) {
        this.categoryImage = categoryImage;
    }

    @Override
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOtherProperties(String otherProperties) {
        this.otherProperties = otherProperties;
    }

    @Override
    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    @Override
    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
