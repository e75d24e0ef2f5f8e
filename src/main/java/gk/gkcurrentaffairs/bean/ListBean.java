/*
 * Mutable holder for one article row, filled field by field through setters and read through
 * getters; it does no checks or conversions of its own. Being Serializable, a whole instance with
 * every field can go through Java serialization, which every field type here supports.
 */
package gk.gkcurrentaffairs.bean;

import java.io.Serializable;

/**
 * Article row read from the database. text is the title shown in lists; for a PDF row date holds
 * "<id>/<file.pdf>". isTrue marks a read article.
 */
public class ListBean implements Serializable {

    /**
     * id, title, date and isFav are protected, so a subclass can reach them directly; the other
     * fields are reached only through accessors.
     */
    protected int id;
    protected String title;
    protected String date;
    protected boolean isFav;
    private String text;
    private String desc;
    /**
     * Holds whatever string was set; nothing here derives it from subCatId.
     */
    private String category;
    private int subCatId;
    private boolean isTrue;
    /**
     * Stored as given; nothing here keeps it matched to a list index.
     */
    private int pos;
    /**
     * viewCount and viewCountFormatted are set separately, and setting one does not update the
     * other, so both must be set to stay in step.
     */
    private int viewCount;
    private String viewCountFormatted;

    public String getCategory() {
        return category;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public int getPos() {
        return pos;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public int getViewCount() {
        return viewCount;
    }

    public String getViewCountFormatted() {
        return viewCountFormatted;
    }

    public boolean isFav() {
        return isFav;
    }

    public boolean isTrue() {
        return isTrue;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrue(boolean aTrue) {
        isTrue = aTrue;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setViewCountFormatted(String viewCountFormatted) {
        this.viewCountFormatted = viewCountFormatted;
    }
}
