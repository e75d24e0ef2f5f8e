/*
 * Gson model holding home sorting preferences and a list of OtherPropertyEntity items.
 */
package gk.gkcurrentaffairs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OtherPropertyModel {

    @SerializedName("home_sorting")
    @Expose
    private OtherPropertyPreferenceModel homeSorting;

    /**
     * Gson reads this list from either the list key or the data key, and writes it back under
     * list.
     */
    @SerializedName(value ="list", alternate = "data")
    @Expose
    private ArrayList<OtherPropertyEntity> list;

    public OtherPropertyPreferenceModel getHomeSorting() {
        return homeSorting;
    }

    public void setHomeSorting(OtherPropertyPreferenceModel homeSorting) {
        this.homeSorting = homeSorting;
    }

    public ArrayList<OtherPropertyEntity> getList() {
        return list;
    }

    public void setList(ArrayList<OtherPropertyEntity> list) {
        this.list = list;
    }

}
