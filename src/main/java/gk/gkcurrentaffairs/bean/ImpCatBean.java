/*
 * Gson maps the reply's "id" key to one int; a missing key leaves it 0.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Id of one important update.
 */
public class ImpCatBean {

    @Expose
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }
}
