/*
 * Gson model that groups an exam's tests under a titled category.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A category of an exam (full mocks, sectional tests, ...) with its tests.
 */
public class PaidCategory implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * This stays null when the answer has no "tests" key.
     */
    @Expose
    @SerializedName("tests")
    private List<PaidTest> tests;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<PaidTest> getTests() {
        return tests;
    }
}
