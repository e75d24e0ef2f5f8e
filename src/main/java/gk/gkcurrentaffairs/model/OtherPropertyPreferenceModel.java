/*
 * Gson model holding two lists of HomeSubCatModel, one read from the hindi key and one from the
 * english key.
 */
package gk.gkcurrentaffairs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import gk.gkcurrentaffairs.bean.HomeSubCatModel;

import java.util.List;

public class OtherPropertyPreferenceModel {

    /**
     * Both lists start null and stay null when their key is absent from the JSON.
     */
    @SerializedName("hindi")
    @Expose
    private List<HomeSubCatModel> hindi = null;
    @SerializedName("english")
    @Expose
    private List<HomeSubCatModel> english = null;

    public List<HomeSubCatModel> getHindi() {
        return hindi;
    }

    public void setHindi(List<HomeSubCatModel> hindi) {
        this.hindi = hindi;
    }

    public List<HomeSubCatModel> getEnglish() {
        return english;
    }

    public void setEnglish(List<HomeSubCatModel> english) {
        this.english = english;
    }

}
