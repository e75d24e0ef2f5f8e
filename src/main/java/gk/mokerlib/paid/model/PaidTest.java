package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.landelio.bean.MCQMockHomeBean;

/**
 * A paid-server test: the head the MCQ library plays it with, the package it is sold in (0: free)
 * and whether it is locked to the user.
 */
public class PaidTest extends MCQMockHomeBean {

    /**
     * 0 means a free test, loaded through the MCQ library; any other value means its questions
     * come from the paid server.
     */
    @Expose
    @SerializedName("package_id")
    private int packageId;
    /**
     * A locked test's button unlocks instead of starting, and openTest refuses it.
     */
    @Expose
    @SerializedName("is_locked")
    private boolean isLocked;

    public int getPackageId() {
        return packageId;
    }

    public boolean isLocked() {
        return isLocked;
    }
}
