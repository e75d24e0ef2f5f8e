/*
 * Gson-mapped subject or book with id, title and pdf; the setters also let one be built by hand.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An NCERT subject (get-sub-cats-titles-with-ids) or book (get-ncrt-content); pdf is set for books
 * only.
 */
public class SubjectModel {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Null when the reply has no pdf key, as for a subject.
     */
    @Expose
    @SerializedName("pdf")
    private String pdf;

    public int getId() {
        return id;
    }

    public String getPdf() {
        return pdf;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters replace values without checks.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
