/*
 * Plays the VideoModel passed in the intent by loading its video id into the VideoPlayerView. The
 * title is shown in the shared YTPlayer typeface when one is set. Save toggles the video in the
 * stored saved list, and the button text is re-read from storage after each toggle.
 */
package com.ytplayer.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ytplayer.R;
import com.ytplayer.YTPlayer;
import com.ytplayer.model.VideoModel;

import videoplayer.VideoPlayerView;

/**
 * Plays a video; Save keeps it in the saved videos.
 */
public class YTPlayerActivity extends AppCompatActivity {

    public static final String EXTRA_VIDEO = "video";

    private VideoModel video;
    private Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ytplayer_activity_player);
        video = (VideoModel) getIntent().getSerializableExtra(EXTRA_VIDEO);
        // Without a video the screen closes, and the return keeps the rest of onCreate from using
        // the null model.
        if (video == null) {
            finish();
            return;
        }
        setTitle(video.getTitle());
        ((VideoPlayerView) findViewById(R.id.yt_player_view)).loadVideo(video.getVideoId());
        TextView tvTitle = findViewById(R.id.yt_tv_title);
        tvTitle.setText(video.getTitle());
        // getInstance is null when no player has been created in this process; the title then
        // keeps its default typeface.
        if (YTPlayer.getInstance() != null && YTPlayer.getInstance().getTypeface() != null) {
            tvTitle.setTypeface(YTPlayer.getInstance().getTypeface());
        }
        btnSave = findViewById(R.id.yt_btn_save);
        btnSave.setOnClickListener(v -> {
            YTPlayer.setSaved(this, video, !YTPlayer.isSaved(this, video));
            updateSave();
        });
        updateSave();
    }

    private void updateSave() {
        btnSave.setText(YTPlayer.isSaved(this, video) ? "Saved" : "Save");
    }
}
