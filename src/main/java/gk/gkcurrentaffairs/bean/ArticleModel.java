/*
 * Holds one article entry read from JSON: category, sub-category, id, title, view count and a
 * web-view flag. The Gson annotations map each snake_case key to its field, and toJson turns the
 * object back into a JSON string.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.helper.util.GsonParser;

public class ArticleModel {

    @Expose
    @SerializedName("cat_id")
    private int catId;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("sub_cat_id")
    private int subCatId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("view_count")
    private int viewCount;

    /**
     * Read from the "is_web_view" key as a JSON boolean.
     */
    @Expose
    @SerializedName("is_web_view")
    private boolean isWebView;

    public int getCatId() {
        return catId;
    }

    public int getId() {
        return id;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public String getTitle() {
        return title;
    }

    public int getViewCount() {
        return viewCount;
    }

    public boolean isWebView() {
        return isWebView;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setWebView(boolean webView) {
        isWebView = webView;
    }

    /**
     * Serializes through the shared Gson instance from GsonParser, passing the class explicitly so
     * the output follows ArticleModel's own field mapping.
     */
    public String toJson() {
        return GsonParser.getGson().toJson(this, ArticleModel.class);
    }
}
