/*
 * A Gson-mapped question. getOption turns a letter into its option text. Reads of the user's
 * answer go through getSelectedAns, which turns null into "", so isAnswered and isCorrect never
 * meet a null selection. isCorrect compares that letter with the stored answer, ignoring case.
 */
package com.landelio.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One question: the text, options A to E, the letter of the right option and an explanation.
 * selectedAns is the user's letter in an attempt ("" when unanswered).
 */
public class MCQBaseMockTestBean implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("cat_id")
    private int catId;
    @Expose
    @SerializedName("test_id")
    private int mockTestId;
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
    @Expose
    @SerializedName("option_e")
    private String optionE;
    @Expose
    @SerializedName("answer")
    private String optionAns;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * The "" default only covers construction; a JSON null can still set null, and the getter
     * guards against that.
     */
    @Expose
    @SerializedName("selected_ans")
    private String selectedAns = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getMockTestId() {
        return mockTestId;
    }

    public void setMockTestId(int mockTestId) {
        this.mockTestId = mockTestId;
    }

    public String getOptionQuestion() {
        return optionQuestion;
    }

    public void setOptionQuestion(String optionQuestion) {
        this.optionQuestion = optionQuestion;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public void setOptionE(String optionE) {
        this.optionE = optionE;
    }

    /**
     * The option text for a letter A..E, or null.
     */
    public String getOption(String letter) {
        // Null becomes "", because switching on a null String throws. For example "b" returns
        // optionB, and "F" hits default and returns null.
        switch (letter == null ? "" : letter.toUpperCase()) {
            case "A":
                return optionA;
            case "B":
                return optionB;
            case "C":
                return optionC;
            case "D":
                return optionD;
            case "E":
                return optionE;
            default:
                return null;
        }
    }

    public String getOptionAns() {
        return optionAns;
    }

    public void setOptionAns(String optionAns) {
        this.optionAns = optionAns;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSelectedAns() {
        // Callers always get a non-null string.
        return selectedAns == null ? "" : selectedAns;
    }

    public void setSelectedAns(String selectedAns) {
        this.selectedAns = selectedAns;
    }

    public boolean isAnswered() {
        // Any non-empty letter counts as answered, whether or not it is one of A to E.
        return !getSelectedAns().isEmpty();
    }

    public boolean isCorrect() {
        // For example, selected "c" against answer "C" is correct. An unanswered question is never
        // correct, and a null optionAns makes equalsIgnoreCase return false.
        return isAnswered() && getSelectedAns().equalsIgnoreCase(optionAns);
    }
}
