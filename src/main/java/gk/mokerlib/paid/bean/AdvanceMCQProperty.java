package gk.mokerlib.paid.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import gk.mokerlib.paid.util.AdMCQHomePageType;

/**
 * How MockerPaidSdk.open shows the paid home: the home of the parent exam (DEFAULT), or straight
 * one exam (CATEGORY, the first of examIds). With examDisable the user can't switch the exam there.
 */
public class AdvanceMCQProperty implements Serializable {

    private boolean examDisable;
    /**
     * Never null: it starts empty and the setter turns null into an empty list.
     */
    private List<Integer> examIds = new ArrayList<>();
    /**
     * Starts as DEFAULT; the setter stores null as given.
     */
    private AdMCQHomePageType adMCQHomePageType = AdMCQHomePageType.DEFAULT;

    public boolean isExamDisable() {
        return examDisable;
    }

    public void setExamDisable(boolean examDisable) {
        this.examDisable = examDisable;
    }

    public List<Integer> getExamIds() {
        return examIds;
    }

    public void setExamIds(List<Integer> examIds) {
        // Null becomes an empty list, so readers can take the size without a null check.
        this.examIds = examIds != null ? examIds : new ArrayList<>();
    }

    public AdMCQHomePageType getAdMCQHomePageType() {
        return adMCQHomePageType;
    }

    public void setAdMCQHomePageType(AdMCQHomePageType adMCQHomePageType) {
        this.adMCQHomePageType = adMCQHomePageType;
    }
}
