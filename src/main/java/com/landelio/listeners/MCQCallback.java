/*
 * Groups the callback interfaces the SDK uses for clicks, paging, downloads and statistics
 * updates; the outer onCallback delivers a single generic result. The onRetry defaults have empty
 * bodies, so implementers that don't handle retries may skip them.
 */
package com.landelio.listeners;

import android.view.View;

import com.config.statistics.model.StatsLevelsModel;
import com.helper.callback.NetworkListener;
import com.landelio.bean.MCQBaseMockTestBean;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.stats.MCQStatsModel;

import java.util.List;

public interface MCQCallback<T> {
    void onCallback(T result);

    interface OnClick {
        void onCustomItemClick(int type,int position);
    }

    /**
     * Each click reports the view that was tapped along with the item it belongs to.
     */
    interface OnItemClickListener<T>{
        void onItemClicked(View view, T result);
        void onRetakeClicked(View view, T result);
        void onSolutionClicked(View view, T result);
    }

    interface OnCustomClick {
        void onCustomItemClick(int type);
    }

    interface OnLoadMore {
        void onCustomLoadMore();
    }

    interface DownloadListener<T> {
        void onDownloadComplete(T result);
        void onError(Exception e);
        default void onRetry(NetworkListener.Retry retry){}
    }

    interface OnMcqDownload {
        void onResult(boolean isCache, String api, int id);
        default void onRetry(NetworkListener.Retry retry){}
    }

    interface OnDownload {
        void onDownload(List<MCQBaseMockTestBean> list, MCQResultDataBean resultDataBean);
        void onError(Exception e);
        default void onRetry(NetworkListener.Retry retry){}
        /**
         * In the play option screen, a true flag here opens the test without a question list, so
         * it is told to fetch from cache.
         */
        void openMCQ(boolean fetch, String query);
    }

    interface Statistics {
        void onStatsUpdate(StatsLevelsModel<MCQStatsModel> stats, String track);
    }

    interface StatsListener {
        void onStatsUpdated();
    }
}
