/*
 * Gson-mapped cached test entry: its id, its title and the category catId it sits under, each read
 * from the matching JSON key and left 0 or null when absent.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A test of gk-mock-list, cached by DbHelper.insertMockTestListLocal.
 */
public class LocalMockList {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("cat_id")
    private int catId;

    @Expose
    @SerializedName("title")
    private String title;

    public int getCatId() {
        return catId;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
