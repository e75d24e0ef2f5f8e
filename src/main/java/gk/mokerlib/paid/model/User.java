package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user part of the slab configs: the points the user has.
 */
public class User implements Serializable {

    /**
     * 0 when the answer leaves it out, since Gson keeps the field default.
     */
    @Expose
    @SerializedName("user_points")
    private int userPoints;

    public int getUserPoints() {
        return userPoints;
    }
}
