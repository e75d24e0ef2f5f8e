package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An exam of the paid server; exams form a tree by parent id, and one with children (SSC) groups
 * exams (SSC CGL, SSC CHSL) rather than having tests itself.
 */
public class PaidExam implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Above 0 for a group exam, which leads to its child exams rather than to tests.
     */
    @Expose
    @SerializedName("child_count")
    private int childCount;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getChildCount() {
        return childCount;
    }
}
