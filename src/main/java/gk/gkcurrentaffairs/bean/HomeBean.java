/*
 * Holds one home-list item, extending ListBean with read state, description, read-details and
 * apply-online text, category, tag and sub-category id. The date, id, title and isFav fields it
 * reads are inherited from ListBean, so the overrides read and write superclass state. The fields
 * declared here back the rest. There are no JSON annotations, so the item is filled through its
 * setters.
 */
package gk.gkcurrentaffairs.bean;

import java.io.Serializable;

public class HomeBean extends ListBean implements Serializable {

    /**
     * Local read flag; it starts false and is separate from the inherited favourite flag.
     */
    private boolean isRead;
    private String desc;
    private String readDetails;
    private String applyOnline;
    private String category;
    private String tag;
    /**
     * The overridden sub-category getter and setter use this field declared here.
     */
    private int subCatId;

    public String getApplyOnline() {
        return applyOnline;
    }

    @Override
    public String getCategory() {
        return category;
    }

    /**
     * date, id, title and isFav are inherited fields; these overrides expose them directly.
     */
    @Override
    public String getDate() {
        return date;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public int getId() {
        return id;
    }

    public String getReadDetails() {
        return readDetails;
    }

    @Override
    public int getSubCatId() {
        return subCatId;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isFav() {
        return isFav;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setApplyOnline(String applyOnline) {
        this.applyOnline = applyOnline;
    }

    @Override
    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public void setFav(boolean fav) {
        isFav = fav;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setReadDetails(String readDetails) {
        this.readDetails = readDetails;
    }

    @Override
    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }
}
