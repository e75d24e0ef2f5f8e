/*
 * Shows either a server playlist's videos or the saved videos, depending on whether the intent
 * carries a host. With a host, onCreate fetches the videos once through
 * YTPlayer.getPlaylistVideos, and both callbacks go through showList. Without a host, onResume
 * reloads the saved videos each time the screen returns, so a video saved or unsaved in the player
 * shows up on return. showList hides the progress bar, replaces the adapter's rows and shows the
 * given empty text when no videos came back.
 */
package com.ytplayer.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.ytplayer.R;
import com.ytplayer.YTPlayer;
import com.ytplayer.model.VideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of playlists from the server (with a host and playlist ids), or else the saved
 * videos. A row opens the player.
 */
public class YTVideoListActivity extends AppCompatActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_HOST = "host";
    public static final String EXTRA_PLAYLIST_IDS = "playlist_ids";

    private final List<VideoModel> list = new ArrayList<>();
    private TextView tvEmpty;
    private View progressBar;
    private String host;
    private final RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ytplayer_item_video, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            VideoModel video = list.get(position);
            holder.tvTitle.setText(video.getTitle());
            // The shared typeface is applied on each bind, but only when a player exists and a
            // typeface has been set.
            if (YTPlayer.getInstance() != null && YTPlayer.getInstance().getTypeface() != null) {
                holder.tvTitle.setTypeface(YTPlayer.getInstance().getTypeface());
            }
            holder.itemView.setOnClickListener(v -> {
                // Rows do nothing when tapped if no YTPlayer instance exists.
                if (YTPlayer.getInstance() != null) {
                    YTPlayer.getInstance().openVideo(YTVideoListActivity.this, video);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ytplayer_activity_list);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        host = getIntent().getStringExtra(EXTRA_HOST);
        tvEmpty = findViewById(R.id.yt_tv_empty);
        progressBar = findViewById(R.id.yt_progress);
        RecyclerView recyclerView = findViewById(R.id.yt_rv_videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Loading needs both a host and a player instance. With a host but no instance, no request
        // is made, and onResume does not load saved videos either.
        if (host != null && YTPlayer.getInstance() != null) {
            loadPlaylists();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the saved list is reloaded on resume; playlist videos are fetched once, in
        // onCreate.
        if (host == null) {
            showList(YTPlayer.getSavedVideos(this), "No saved videos yet.");
        }
    }

    private void loadPlaylists() {
        progressBar.setVisibility(View.VISIBLE);
        YTPlayer.getInstance().getPlaylistVideos(host, getIntent().getStringExtra(EXTRA_PLAYLIST_IDS), new Response.Callback<List<VideoModel>>() {
            @Override
            public void onSuccess(List<VideoModel> response) {
                // A successful but empty result shows "Playlist is not updated.", while a failure
                // shows an empty list with a different message.
                showList(response, "Playlist is not updated.");
            }

            @Override
            public void onFailure(Exception e) {
                showList(new ArrayList<>(), "Unable to load the playlist.");
            }
        });
    }

    private void showList(List<VideoModel> videos, String emptyText) {
        progressBar.setVisibility(View.GONE);
        list.clear();
        // The videos are copied into the field the adapter reads, so later changes to the passed
        // list do not change the rows.
        list.addAll(videos);
        adapter.notifyDataSetChanged();
        tvEmpty.setText(emptyText);
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.yt_tv_title);
        }
    }
}
