/*
 * Describes one user-preference category read from or written to JSON: ids, title, host and a
 * free-form "other_property" kept as a raw JSON string. That string is parsed only on demand,
 * through fromJson or getOtherPropertyModel, using the shared Gson instance from GsonParser.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.helper.util.GsonParser;

import gk.gkcurrentaffairs.model.OtherPropertyModel;

public class UserPreferencesEntity {

    @SerializedName("category_id")
    @Expose
    private int categoryId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("parent_id")
    @Expose
    private int parentId;
    @SerializedName("host")
    @Expose
    private String host;
    /**
     * Raw JSON text, not a parsed object; its shape is decided by the class passed to fromJson.
     */
    @SerializedName("other_property")
    @Expose
    private String otherProperty;


    /**
     * Leaves both ids at 0 and every string null until setters or deserialization fill them.
     */
    public UserPreferencesEntity(){

    }

    public UserPreferencesEntity(int categoryId, String title, int parentId, String host, String otherProperty) {
        this.categoryId = categoryId;
        this.title = title;
        this.parentId = parentId;
        this.host = host;
        this.otherProperty = otherProperty;
    }

    /**
     * Parses otherProperty anew on each call, so the returned object is a fresh copy and changing
     * it never updates otherProperty; Gson yields null when otherProperty is null.
     */
    public <T> T fromJson(Class<T> tClass) {
        return GsonParser.getGson().fromJson(otherProperty, tClass);
    }




    public int getCategoryId() {
        return categoryId;
    }

    public String getHost() {
        return host;
    }

    public String getOtherProperty() {
        return otherProperty;
    }

    /**
     * Same as fromJson(OtherPropertyModel.class); callers that need it repeatedly should keep the
     * result rather than re-parse.
     */
    public OtherPropertyModel getOtherPropertyModel() {
        return fromJson(OtherPropertyModel.class);
    }

    public int getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setOtherProperty(String otherProperty) {
        this.otherProperty = otherProperty;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
