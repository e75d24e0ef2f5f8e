/*
 * Holds five boolean feature flags and one playlist-id string that Gson fills from JSON. Each
 * field maps to the snake_case key named in its @SerializedName, and @Expose lets it through a
 * Gson instance built to skip fields without that annotation.
 */
package gk.gkcurrentaffairs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PropertyModel {

    @Expose
    @SerializedName("is_date")
    private boolean isDate;

    @Expose
    @SerializedName("is_see_ans")
    private boolean isSeeAns;

    @Expose
    @SerializedName("is_sub_cat")
    private boolean isSubCat;

    @Expose
    @SerializedName("is_test_cat")
    private boolean isTestCat;

    @Expose
    @SerializedName("is_web_view")
    private boolean isWebView;

    /**
     * Kept as one raw string; this class does not split or parse it.
     */
    @Expose
    @SerializedName("video_playlist_ids")
    private String videoPlaylistIds;

    public String getVideoPlaylistIds() {
        return videoPlaylistIds;
    }

    /**
     * A flag missing from the JSON keeps the Java default of false, because nothing in this class
     * gives the fields a starting value.
     */
    public boolean isDate() {
        return isDate;
    }

    public boolean isSeeAns() {
        return isSeeAns;
    }

    public boolean isSubCat() {
        return isSubCat;
    }

    public boolean isTestCat() {
        return isTestCat;
    }

    public boolean isWebView() {
        return isWebView;
    }

    public void setDate(boolean date) {
        isDate = date;
    }

    public void setSeeAns(boolean seeAns) {
        isSeeAns = seeAns;
    }

    public void setSubCat(boolean subCat) {
        isSubCat = subCat;
    }

    public void setTestCat(boolean testCat) {
        isTestCat = testCat;
    }

    public void setVideoPlaylistIds(String videoPlaylistIds) {
        this.videoPlaylistIds = videoPlaylistIds;
    }

    public void setWebView(boolean webView) {
        isWebView = webView;
    }
}
