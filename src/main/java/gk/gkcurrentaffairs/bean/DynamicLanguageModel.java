/*
 * Holds one language's home-page layout from JSON: a package id, a title and a list of home-page
 * blocks.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import gk.gkcurrentaffairs.model.HomePageModel;

import java.util.List;

public class DynamicLanguageModel {

    @Expose
    @SerializedName("package_id")
    private String packageId;

    /**
     * The JSON key "blocks" is stored as homeList; it stays null when the key is missing.
     */
    @Expose
    @SerializedName("blocks")
    private List<HomePageModel> homeList;


    @Expose
    @SerializedName("title")
    private String title;

    public List<HomePageModel> getHomeList() {
        return homeList;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getTitle() {
        return title;
    }

    public void setHomeList(List<HomePageModel> homeList) {
        this.homeList = homeList;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
