/*
 * Mutable notification row filled through setters and read through getters; it only carries
 * values.
 */
package gk.gkcurrentaffairs.bean;

/**
 * A stored notification. data is the JSON of its additional data (with "body").
 */
public class NotificationListBean {

    /**
     * id, notificationId and uuid are three separate fields; nothing here ties one to another, so
     * each must be set on its own.
     */
    private int id;
    private int notificationId;
    private String uuid;
    private String title;
    /**
     * Kept as raw text; nothing here parses it.
     */
    private String data;
    /**
     * A string kept as set; no format is enforced here.
     */
    private String date;
    /**
     * False until setClicked(true) is called.
     */
    private boolean isClicked;

    public String getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
