package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An article id with the (sub) category it belongs to, before its content is downloaded.
 */
public class IdBean {

    /**
     * Both ids read 0 when the JSON lacks the key.
     */
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("category_id")
    private int categoryId;

    public int getCategoryId() {
        return categoryId;
    }

    public int getId() {
        return id;
    }

    /**
     * The setters let a caller build or re-assign a row by hand.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(int id) {
        this.id = id;
    }
}
