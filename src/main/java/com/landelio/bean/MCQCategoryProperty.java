/*
 * A mutable holder that a screen receives in the "cat_property" extra and reads to find its
 * category, host and question filter. Each setter returns this, so callers can chain values, e.g.
 * new MCQCategoryProperty().setCatId(5).setHost(h). getClone makes a shallow field-by-field copy
 * through Object.clone. The copy keeps the same override maps, so changing a map's contents
 * through one object shows in the other. It implements Serializable, and its fields are
 * primitives, Strings and HashMaps of arrays, so the whole object can go in an Intent extra.
 */
package com.landelio.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What a screen of the library needs to know about the category it shows: the id, the title and
 * icon, the host alias its content comes from, and, for a test, the SQL WHERE fragment that
 * selects its questions. Travels in the "cat_property" extra.
 */
public class MCQCategoryProperty implements Serializable, Cloneable {

    /**
     * MCQIntermediateActivity and MCQSelectCategoryActivity use this as the default when no
     * "cat_id" extra is given.
     */
    private int catId;
    private int subCatId;
    private int position;
    private int type;
    private int imageResId;
    private String title;
    /**
     * An alias that the activities pass through MCQNetworkUtil.getHost before any request.
     */
    private String host;
    private String imageUrl;
    private String query;
    private boolean date;
    private boolean seeAnswer;
    private boolean subCat;
    private boolean webView;
    private boolean useImageResId;
    /**
     * Per-screen overrides of the icons and titles, keyed by screen (6 is the play-option menu).
     */
    private HashMap<Integer, int[]> imageRes;
    /**
     * Per-screen title overrides, keyed the same way as imageRes.
     */
    private HashMap<Integer, String[]> titleRes;

    public MCQCategoryProperty() {
    }

    public MCQCategoryProperty(boolean isSubCat) {
        this.subCat = isSubCat;
    }

    /**
     * A new object with the same values (the override maps are shared).
     */
    public MCQCategoryProperty getClone() {
        // Object.clone copies every field and shares the two map references. Reassigning a field
        // on the copy leaves the original unchanged.
        try {
            return (MCQCategoryProperty) clone();
        } catch (CloneNotSupportedException e) {
            // The fallback returns an object with default values, not a copy.
            return new MCQCategoryProperty();
        }
    }

    public int getCatId() {
        return catId;
    }

    public MCQCategoryProperty setCatId(int catId) {
        this.catId = catId;
        return this;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public MCQCategoryProperty setSubCatId(int subCatId) {
        this.subCatId = subCatId;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public MCQCategoryProperty setPosition(int position) {
        this.position = position;
        return this;
    }

    public int getType() {
        return type;
    }

    public MCQCategoryProperty setType(int type) {
        this.type = type;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public MCQCategoryProperty setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MCQCategoryProperty setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getHost() {
        return host;
    }

    public MCQCategoryProperty setHost(String host) {
        this.host = host;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public MCQCategoryProperty setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getQuery() {
        return query;
    }

    public MCQCategoryProperty setQuery(String query) {
        this.query = query;
        return this;
    }

    public boolean isDate() {
        return date;
    }

    public MCQCategoryProperty setDate(boolean date) {
        this.date = date;
        return this;
    }

    public boolean isSeeAnswer() {
        return seeAnswer;
    }

    public MCQCategoryProperty setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
        return this;
    }

    public boolean isSubCat() {
        return subCat;
    }

    public MCQCategoryProperty setSubCat(boolean subCat) {
        this.subCat = subCat;
        return this;
    }

    public boolean isWebView() {
        return webView;
    }

    public MCQCategoryProperty setWebView(boolean webView) {
        this.webView = webView;
        return this;
    }

    public MCQCategoryProperty setUseImageResId(boolean useImageResId) {
        this.useImageResId = useImageResId;
        return this;
    }

    /**
     * Returns the stored map itself, so edits affect this object and any clone that shares it.
     */
    public HashMap<Integer, int[]> getImageRes() {
        return imageRes;
    }

    public MCQCategoryProperty setImageRes(HashMap<Integer, int[]> imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public HashMap<Integer, String[]> getTitleRes() {
        return titleRes;
    }

    public MCQCategoryProperty setTitleRes(HashMap<Integer, String[]> titleRes) {
        this.titleRes = titleRes;
        return this;
    }
}
