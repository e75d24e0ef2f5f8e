/*
 * Holds one home-page sub-category entry parsed from JSON, with ids, host, title, images, ranking,
 * block id, item type and raw other properties. Four flags arrive as integers and are exposed as
 * booleans. Apart from itemType, which has a setter, values come only from parsing.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeSubCatModel {

    @Expose
    @SerializedName("cat_id")
    private int catId;

    @Expose
    @SerializedName("host")
    private String host;

    @Expose
    @SerializedName("id")
    private int id;

    /**
     * The four int flags below default to 0, which reads as false when the key is missing.
     */
    @Expose
    @SerializedName("is_date")
    private int isDate;

    @Expose
    @SerializedName("is_sub_cat")
    private int isSubCat;

    @Expose
    @SerializedName("is_web_view")
    private int isWebView;

    @Expose
    @SerializedName("see_answer")
    private int seeAnswer;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("homepage_block_id")
    private int homepageBlockId;

    /**
     * The only field with a setter, so it can be changed after parsing.
     */
    @Expose
    @SerializedName("item_type")
    private int itemType;

    @Expose
    @SerializedName("image_url")
    private String imageUrl;

    @Expose
    @SerializedName("night_mode_icon")
    private String nightModeIcon;

    @Expose
    @SerializedName("ranking")
    private int ranking;

    @Expose
    @SerializedName("other_properties")
    private String otherProperties;

    public int getCatId() {
        return catId;
    }

    public int getHomepageBlockId() {
        return homepageBlockId;
    }

    public String getHost() {
        return host;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getItemType() {
        return itemType;
    }

    public String getNightModeIcon() {
        return nightModeIcon;
    }

    public String getOtherProperties() {
        return otherProperties;
    }

    public int getRanking() {
        return ranking;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only the exact value 1 counts as true; 0, 2 or any other number gives false. The three
     * getters below use the same rule.
     */
    public boolean isDate() {
        return isDate == 1;
    }

    public boolean isSeeAnswer() {
        return seeAnswer == 1;
    }

    public boolean isSubCat() {
        return isSubCat == 1;
    }

    public boolean isWebView() {
        return isWebView == 1;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
