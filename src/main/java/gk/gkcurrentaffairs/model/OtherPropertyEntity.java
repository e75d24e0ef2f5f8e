package gk.gkcurrentaffairs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a category's other_properties list: which content (id, item type, host) a tab
 * opens.
 */
public class OtherPropertyEntity {

    /**
     * There are no setters; Gson fills these fields from the JSON names below.
     */
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("host")
    private String host;

    @Expose
    @SerializedName("item_type")
    private int itemType;

    /**
     * 1 means the entry has sub-categories, as in HomeSubCatModel.
     */
    @Expose
    @SerializedName("is_sub_cat")
    private int isSubCat;

    public String getHost() {
        return host;
    }

    public int getId() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean isSubCat() {
        // Any other value, including 0 when the field is missing from the JSON, reads as false.
        return isSubCat == 1;
    }
}
