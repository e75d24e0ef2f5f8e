package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A slab of "ads-free-slab-config" (days without ads for points) or of "points-plan" (points for
 * money).
 */
public class AdFreeSlab implements Serializable {

    /**
     * The meaning depends on the config: days for points in one, points for money in the other.
     * Gson leaves 0 when a field is absent.
     */
    @Expose
    @SerializedName("benefits")
    private int benefits;
    @Expose
    @SerializedName("cost")
    private int cost;

    public int getBenefits() {
        return benefits;
    }

    public int getCost() {
        return cost;
    }
}
