/*
 * Gson-mapped cached question: the question text, options and answer come from MockTestBean's
 * fields, and this class adds the question id plus the category and test it belongs to.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A question of gk-mock-data, cached by DbHelper.insertMockTestLocal under its category and test.
 */
public class LocalMockData extends MockTestBean {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("cat_id")
    private int catId;

    /**
     * Links the question to its test; 0 when the key is missing.
     */
    @Expose
    @SerializedName("mock_test_id")
    private int mockTestId;

    @Expose
    @SerializedName("description")
    private String description;

    public int getCatId() {
        return catId;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getMockTestId() {
        return mockTestId;
    }
}
