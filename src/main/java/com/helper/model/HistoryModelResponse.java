/*
 * A mutable holder for one history row, with a getter and a setter per field and no checks; each
 * field is zero or null until it is set. Raw values and their display forms sit side by side:
 * viewCount with viewCountFormatted, and createdAt with formattedDate. Each is set on its own and
 * none is derived here, so changing one leaves its partner stale.
 */
package com.helper.model;

/**
 * One row of the history list (an article, PDF, video ... the user opened).
 */
public class HistoryModelResponse {

    /**
     * autoId and id are separate ints, and nothing in this class ties one to the other.
     */
    private int autoId;
    private int id;
    private int catId;
    private int subCatId;
    private String title;
    private String subTitle;
    /**
     * Kept as a string; this class never parses it.
     */
    private String jsonData;
    /**
     * A plain int; no set of allowed values is enforced here.
     */
    private int itemType;
    private int viewCount;
    private String viewCountFormatted;
    private String createdAt;
    private String formattedDate;
    /**
     * Stored on each row like any other field; nothing here computes it.
     */
    private int rowCount;

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getViewCountFormatted() {
        return viewCountFormatted;
    }

    public void setViewCountFormatted(String viewCountFormatted) {
        this.viewCountFormatted = viewCountFormatted;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
}
