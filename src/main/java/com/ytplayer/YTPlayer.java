/*
 * Holds one player per application context, with an optional ConfigManager, player type and
 * typeface set through chained setters. The open methods start YTVideoListActivity either for a
 * server playlist or for the saved list, and openVideo starts YTPlayerActivity. getPlaylistVideos
 * asks the config manager for the playlist's videos and reports the parsed list, or a failure,
 * through a callback. Saved videos are a JSON list in a private SharedPreferences file, matched by
 * video id and kept newest first.
 */
package com.ytplayer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.util.GsonParser;
import com.ytplayer.activity.YTPlayerActivity;
import com.ytplayer.activity.YTVideoListActivity;
import com.ytplayer.model.VideoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The video player: playlists of videos from the server, the saved videos (newest first) and the
 * player screen.
 */
public class YTPlayer {

    private static final String PLAYLIST_ENDPOINT = "get-playlist-videos";
    private static final String PREF_NAME = "yt_player";
    private static final String SAVED_VIDEOS = "saved_videos";
    /**
     * Because the instance is static, the no-argument getInstance returns null until the
     * two-argument form has run at least once.
     */
    private static YTPlayer instance;

    private final Context context;
    private ConfigManager configManager;
    private VideoType playerType = VideoType.OPEN_INTERNAL_PLAYER;
    private Typeface typeface;

    public enum VideoType {
        OPEN_INTERNAL_PLAYER
    }

    private YTPlayer(Context context) {
        // Only the application context is kept, so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * One player per application.
     *
     * @param apiKey the YouTube API key (the stand-in playback needs none)
     */
    public static YTPlayer getInstance(Context context, String apiKey) {
        // When the application context differs, a fresh instance replaces the old one, which also
        // drops the config manager, player type and typeface set earlier.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new YTPlayer(context);
        }
        return instance;
    }

    public static YTPlayer getInstance() {
        return instance;
    }

    public YTPlayer setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
        return this;
    }

    public YTPlayer setPlayerType(VideoType playerType) {
        this.playerType = playerType;
        return this;
    }

    public YTPlayer setTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Opens the list of the videos of the playlists (ids separated by commas) served by the host.
     */
    public void openPlaylistMultipleIds(int categoryId, String title, String host, String playlistIds) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an activity.
        context.startActivity(new Intent(context, YTVideoListActivity.class)
                .putExtra(YTVideoListActivity.EXTRA_TITLE, title)
                .putExtra(YTVideoListActivity.EXTRA_HOST, host)
                .putExtra(YTVideoListActivity.EXTRA_PLAYLIST_IDS, playlistIds)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void openBookmarkVideos(String title) {
        // No host extra is added, so the list screen shows the saved videos.
        context.startActivity(new Intent(context, YTVideoListActivity.class)
                .putExtra(YTVideoListActivity.EXTRA_TITLE, title)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void openVideo(Context context, VideoModel video) {
        // Starts the player only for OPEN_INTERNAL_PLAYER; the caller's context is used, so no
        // new-task flag is added.
        if (playerType == VideoType.OPEN_INTERNAL_PLAYER) {
            context.startActivity(new Intent(context, YTPlayerActivity.class).putExtra(YTPlayerActivity.EXTRA_VIDEO, video));
        }
    }

    public void getPlaylistVideos(String host, String playlistIds, Response.Callback<List<VideoModel>> callback) {
        // A manager set through setConfigManager takes precedence over
        // ConfigManager.getInstance(); with neither, the callback fails at once and no request is
        // made.
        ConfigManager manager = configManager != null ? configManager : ConfigManager.getInstance();
        if (manager == null) {
            callback.onFailure(new IllegalStateException("ConfigManager is not initialised"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("playlist_ids", playlistIds);
        manager.getData(ConfigManager.GET, host, PLAYLIST_ENDPOINT, params, (status, data) -> {
            // A failed status skips parsing. A null parse result also fails, using the server data
            // as the message, or "No videos" when the data is empty. A parsed empty list counts as
            // success.
            List<VideoModel> videos = status ? GsonParser.fromJson(data, new TypeToken<List<VideoModel>>() {
            }) : null;
            if (videos != null) {
                callback.onSuccess(videos);
            } else {
                callback.onFailure(new Exception(TextUtils.isEmpty(data) ? "No videos" : data));
            }
        });
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static List<VideoModel> getSavedVideos(Context context) {
        List<VideoModel> list = GsonParser.fromJson(getPrefs(context).getString(SAVED_VIDEOS, ""), new TypeToken<List<VideoModel>>() {
        });
        return list != null ? list : new ArrayList<>();
    }

    public static boolean isSaved(Context context, VideoModel video) {
        return indexOf(getSavedVideos(context), video) >= 0;
    }

    public static void setSaved(Context context, VideoModel video, boolean isSaved) {
        List<VideoModel> list = getSavedVideos(context);
        int index = indexOf(list, video);
        // The existing entry is removed first and re-added at the front only when saving: saving B
        // in [A, B] gives [B, A], and unsaving B gives [A].
        if (index >= 0) {
            list.remove(index);
        }
        if (isSaved) {
            list.add(0, video);
        }
        getPrefs(context).edit().putString(SAVED_VIDEOS, GsonParser.toJson(list, new TypeToken<List<VideoModel>>() {
        })).apply();
    }

    private static int indexOf(List<VideoModel> list, VideoModel video) {
        for (int i = 0; i < list.size(); i++) {
            // Videos are matched by video id only.
            if (list.get(i).getVideoId().equals(video.getVideoId())) {
                return i;
            }
        }
        return -1;
    }
}
