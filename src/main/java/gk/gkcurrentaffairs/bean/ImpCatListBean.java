/*
 * Plain mutable row: a reader sets each field through its setter, and a list shows it through the
 * getters.
 */
package gk.gkcurrentaffairs.bean;

/**
 * Important-update row read from the article table.
 */
public class ImpCatListBean {

    private int id;
    private String title;
    /**
     * Kept as the string it was stored as; nothing here parses or formats it.
     */
    private String date;
    private boolean isFav;
    /**
     * Both flags start false until set.
     */
    private boolean isRead;

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFav() {
        return isFav;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
