/*
 * Gson-mapped server item: one class covers articles, PDFs and word questions, so each reply fills
 * only the keys it sends and the rest stay 0 or null. Getters return values unchanged, and no
 * field is parsed, so date stays a string.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One article (or PDF, or word question) as the server sends it. date is "yyyy-MM-dd";
 * category_id is the article's own (sub) category.
 */
public class ServerBean {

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
     * Not parsed here; any date arithmetic must first parse the "yyyy-MM-dd" text.
     */
    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("category_id")
    private int categoryId;

    /**
     * Null whenever the reply has no pdf key.
     */
    @Expose
    @SerializedName("pdf")
    private String pdf;

    /**
     * 0 when the reply omits view_count.
     */
    @Expose
    @SerializedName("view_count")
    private int viewCount;

    @Expose
    @SerializedName("read_details")
    private String readDetails;

    @Expose
    @SerializedName("apply_online")
    private String applyOnline;

    @Expose
    @SerializedName("tag")
    private String tag;

    /**
     * An int, so a missing key reads as 0 and cannot be told apart from a real type 0.
     */
    @Expose
    @SerializedName("question_type_id")
    private int questionTypeId;

    /**
     * Null when the JSON has no "meaning" key.
     */
    @Expose
    @SerializedName("meaning")
    private List<String> meaning;

    /**
     * option1 to option3 are separate fields, not a list; each is null if its key is absent.
     */
    @Expose
    @SerializedName("option1")
    private String option1;

    @Expose
    @SerializedName("option2")
    private String option2;

    @Expose
    @SerializedName("option3")
    private String option3;

    public String getApplyOnline() {
        return applyOnline;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public List<String> getMeaning() {
        return meaning;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getPdf() {
        return pdf;
    }

    public int getQuestionTypeId() {
        return questionTypeId;
    }

    public String getReadDetails() {
        return readDetails;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public int getViewCount() {
        return viewCount;
    }
}
