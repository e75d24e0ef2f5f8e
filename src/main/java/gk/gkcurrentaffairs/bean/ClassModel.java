/*
 * Holds one class entry parsed from JSON: id, parent id, title, image URL and a raw
 * other-properties string. It also carries a local selection flag for the UI.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassModel {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("parent_id")
    private int parentId;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * The JSON key "image" is stored as imageUrl.
     */
    @Expose
    @SerializedName("image")
    private String imageUrl;

    @Expose
    @SerializedName("other_properties")
    private String otherProperties;

    /**
     * Not annotated, so it is never read from the JSON. It starts false and changes only through
     * setSelected.
     */
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOtherProperties() {
        return otherProperties;
    }

    public int getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOtherProperties(String otherProperties) {
        this.otherProperties = otherProperties;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
