/*
 * Gson-mapped test settings read through getters; the marks are doubles, so fractional values such
 * as 0.25 survive, and the answer flag is turned into a boolean.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Settings of one mock test: marks, timer in minutes and whether answers are shown.
 */
public class MockHomeBean {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("negative_marking")
    private double negativeMarking;

    /**
     * The field name keeps its own spelling; the JSON key is test_marks.
     */
    @Expose
    @SerializedName("test_marks")
    private double testMarkes;

    @Expose
    @SerializedName("quest_marks")
    private double questMarks;

    @Expose
    @SerializedName("test_time")
    private int testTime;

    /**
     * 1 shows the answers; any other value hides them.
     */
    @Expose
    @SerializedName("see_answer")
    private int seeAnswer;

    public int getId() {
        return id;
    }

    public double getNegativeMarking() {
        return negativeMarking;
    }

    public double getQuestMarks() {
        return questMarks;
    }

    public double getTestMarkes() {
        return testMarkes;
    }

    public int getTestTime() {
        return testTime;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A reply without see_answer leaves the int 0, so answers stay hidden; 1 gives true, 2 gives
     * false.
     */
    public boolean isSeeAnswer() {
        return seeAnswer == 1;
    }
}
