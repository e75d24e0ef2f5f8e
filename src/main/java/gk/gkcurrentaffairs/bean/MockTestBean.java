/*
 * Gson-mapped question: each field reads a key named differently from the field, as its
 * @SerializedName shows, and the getters return the strings unchanged.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One multiple-choice question. answer is the letter of the right option, "A" to "E"; option_e
 * may be missing.
 */
public class MockTestBean {

    @Expose
    @SerializedName("question")
    private String optionQuestion;

    @Expose
    @SerializedName("option_a")
    private String optionA;

    @Expose
    @SerializedName("option_b")
    private String optionB;

    @Expose
    @SerializedName("option_c")
    private String optionC;

    @Expose
    @SerializedName("option_d")
    private String optionD;

    /**
     * Null when the JSON has no option_e, so a reader must allow for four options.
     */
    @Expose
    @SerializedName("option_e")
    private String optionE;

    /**
     * Not checked against the options; an answer of "E" with no option E passes through as is.
     */
    @Expose
    @SerializedName("answer")
    private String optionAns;

    public String getOptionA() {
        return optionA;
    }

    public String getOptionAns() {
        return optionAns;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public String getOptionQuestion() {
        return optionQuestion;
    }
}
