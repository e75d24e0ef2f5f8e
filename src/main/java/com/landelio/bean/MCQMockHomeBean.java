package com.landelio.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The head of a test: its id, title, time and marking scheme. The server's test list gives one
 * per test; play and practice modes build one with the category id as id.
 */
public class MCQMockHomeBean implements Serializable {

    /**
     * Play and practice modes put the category id here, so the id alone does not tell a server
     * test from a category.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("cat_id")
    private int catId;
    @Expose
    @SerializedName("sub_cat_id")
    private int subCatId;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * Minutes; 0 means no limit, the timer then counts up.
     */
    @Expose
    @SerializedName("test_time")
    private int testTime;
    /**
     * The full marks of the test; 0 means the number of questions times the marks per question.
     */
    @Expose
    @SerializedName("test_marks")
    private double testMarks;
    /**
     * Defaults to 1, so JSON without quest_marks still scores one mark per question. With
     * testMarks 0, 20 questions at 1 mark give full marks of 20.
     */
    @Expose
    @SerializedName("quest_marks")
    private double questMarks = 1;
    /**
     * Marks taken off for each wrong answer.
     */
    @Expose
    @SerializedName("negative_marking")
    private double negativeMarking;
    /**
     * There is no setter. Only the server's JSON fills it.
     */
    @Expose
    @SerializedName("question_count")
    private int questionCount;
    @Expose
    @SerializedName("instruction")
    private String instruction;
    /**
     * Both play screens set this true, so answers can be seen after a practice or play test.
     */
    @Expose
    @SerializedName("see_answer")
    private boolean seeAnswer;
    /**
     * Whether the result is sent to the server for a rank.
     */
    @Expose
    @SerializedName("sync")
    private boolean sync;
    /**
     * The questions come from the library database (true) rather than the list the caller set.
     */
    private boolean fetchFromCache;
    /**
     * Has no JSON name, unlike the fields above. It is set by callers rather than read from the
     * server.
     */
    private boolean attempted;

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

    public int getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public double getTestMarks() {
        return testMarks;
    }

    public void setTestMarks(double testMarks) {
        this.testMarks = testMarks;
    }

    public double getQuestMarks() {
        return questMarks;
    }

    public void setQuestMarks(double questMarks) {
        this.questMarks = questMarks;
    }

    public double getNegativeMarking() {
        return negativeMarking;
    }

    public void setNegativeMarking(double negativeMarking) {
        this.negativeMarking = negativeMarking;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public boolean isSeeAnswer() {
        return seeAnswer;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
    }

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public boolean isFetchFromCache() {
        return fetchFromCache;
    }

    public void setFetchFromCache(boolean fetchFromCache) {
        this.fetchFromCache = fetchFromCache;
    }

    public boolean isAttempted() {
        return attempted;
    }

    public void setAttempted(boolean attempted) {
        this.attempted = attempted;
    }
}
