/*
 * Gson model for one slider entry: page id and type, a numeric app id plus string ids for each
 * platform, app page id, image, web URL and ranking. It is Serializable and only stores the values
 * it is given.
 */
package gk.gkcurrentaffairs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaidSlidersBean implements Serializable {

    /**
     * pageId is a primitive int, so a missing key gives 0, while the other number fields are boxed
     * and give null.
     */
    @SerializedName("page_id")
    @Expose
    private int pageId;
    @SerializedName("page_type")
    @Expose
    private Integer pageType;
    @SerializedName("app_id")
    @Expose
    private Integer appId;
    /**
     * The iOS and Android ids are strings, unlike the integer appId.
     */
    @SerializedName("ios_app_id")
    @Expose
    private String iosAppId;
    @SerializedName("android_app_id")
    @Expose
    private String androidAppId;
    @SerializedName("app_page_id")
    @Expose
    private Integer appPageId;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("web_url")
    @Expose
    private String webUrl;
    /**
     * Only stored here; this class does no ordering by it.
     */
    @SerializedName("ranking")
    @Expose
    private Integer ranking;

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public Integer getPageType() {
        return pageType;
    }

    public void setPageType(Integer pageType) {
        this.pageType = pageType;
    }

    public Integer getAppId() {
        return appId;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public String getIosAppId() {
        return iosAppId;
    }

    public void setIosAppId(String iosAppId) {
        this.iosAppId = iosAppId;
    }

    public String getAndroidAppId() {
        return androidAppId;
    }

    public void setAndroidAppId(String androidAppId) {
        this.androidAppId = androidAppId;
    }

    public Integer getAppPageId() {
        return appPageId;
    }

    public void setAppPageId(Integer appPageId) {
        this.appPageId = appPageId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

}
