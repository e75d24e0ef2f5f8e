/*
 * Holds one leaderboard entry. Gson maps photo_url, name, points and user_id from JSON keys of the
 * same names, while rank and pointTime carry no annotations.
 */
package gk.gkcurrentaffairs.adapter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserLeaderBoardBean {

    private int rank;
    private double pointTime;
    @SerializedName("photo_url")
    @Expose
    private String photo_url;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("points")
    @Expose
    private int points;
    @SerializedName("user_id")
    @Expose
    private int user_id;

    public String getName() {
        return name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public double getPointTime() {
        return pointTime;
    }

    public int getPoints() {
        return points;
    }

    public int getRank() {
        return rank;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setPointTime(){

    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
