package com.landelio.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A row of the leaderboard: the user, the points and the rank the server gave.
 */
public class MCQLeaderBoardBean implements Serializable {

    /**
     * There are no setters. Rows are filled only from the server's JSON.
     */
    @Expose
    @SerializedName("user_id")
    private String userId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("points")
    private int points;
    /**
     * Taken as the server gave it. Nothing here sorts or re-ranks the rows.
     */
    @Expose
    @SerializedName("rank")
    private int rank;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }

    public int getRank() {
        return rank;
    }

    /**
     * The server's answer: the ranked rows, their total and the asking user's own row.
     */
    public static class Response implements Serializable {
        /**
         * Read from the server, not counted from list.
         */
        @Expose
        @SerializedName("total")
        private int total;
        @Expose
        @SerializedName("list")
        private List<MCQLeaderBoardBean> list;
        /**
         * Kept apart from list. It stays null when the JSON has no "user".
         */
        @Expose
        @SerializedName("user")
        private MCQLeaderBoardBean user;

        public int getTotal() {
            return total;
        }

        public List<MCQLeaderBoardBean> getList() {
            return list;
        }

        public MCQLeaderBoardBean getUser() {
            return user;
        }
    }
}
