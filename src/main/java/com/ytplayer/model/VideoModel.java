package com.ytplayer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A video of a playlist: its YouTube id, title and playlist.
 */
public class VideoModel implements Serializable {

    @SerializedName("video_id")
    private String videoId;
    @SerializedName("title")
    private String title;
    @SerializedName("playlist_id")
    private String playlistId;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getPlaylistId() {
        return playlistId;
    }
}
