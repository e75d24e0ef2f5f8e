/*
 * Carries a JSON object mapped by Gson: two integer weights, a list of AdFreeSlab entries and a
 * User, each under its own key.
 */
package gk.gkcurrentaffairs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import gk.mokerlib.paid.model.AdFreeSlab;
import gk.mokerlib.paid.model.User;

import java.util.List;

public class AdsPointsSlabConfig {

    /**
     * The weights are boxed Integers, so a key missing from the JSON leaves null, and unboxing
     * that into an int would throw.
     */
    @SerializedName("rvadsweight")
    @Expose
    private Integer rvadsweight;
    @SerializedName("rvpointsweight")
    @Expose
    private Integer rvpointsweight;
    /**
     * Starts as null and stays null when the JSON has no slab key.
     */
    @SerializedName("slab")
    @Expose
    private List<AdFreeSlab> slab = null;
    @SerializedName("user")
    @Expose
    private User user;

    public Integer getRvadsweight() {
        return rvadsweight;
    }

    public void setRvadsweight(Integer rvadsweight) {
        this.rvadsweight = rvadsweight;
    }

    public Integer getRvpointsweight() {
        return rvpointsweight;
    }

    public void setRvpointsweight(Integer rvpointsweight) {
        this.rvpointsweight = rvpointsweight;
    }

    public List<AdFreeSlab> getSlab() {
        return slab;
    }

    public void setSlab(List<AdFreeSlab> slab) {
        this.slab = slab;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
