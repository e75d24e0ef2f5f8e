package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The optional partner section of the home page; shown only when is_enable is 1.
 */
public class OliveBoardData {

    /**
     * A missing key reads 0, which keeps the section hidden.
     */
    @Expose
    @SerializedName("is_enable")
    private int isEnable;

    @Expose
    @SerializedName("title")
    private String title;

    public int getIsEnable() {
        return isEnable;
    }

    public String getTitle() {
        return title;
    }
}
