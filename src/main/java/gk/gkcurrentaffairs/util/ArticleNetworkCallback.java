/*
 * Receives the result of an article network request and turns a successful JSON body into one
 * ServerBean. It saves that bean in the background before reporting success. The chain runs
 * ArticleSaveCallable through TaskRunner, which hands an ArticleInsertCallable to DbHelper. Both
 * of those read catId and isPdf back from this object. Every failure path reports false with a
 * null bean instead.
 */
package gk.gkcurrentaffairs.util;

import android.content.Context;

import com.config.config.ConfigManager;
import com.google.gson.JsonSyntaxException;
import com.helper.task.TaskRunner;

import gk.gkcurrentaffairs.bean.ServerBean;
import gk.gkcurrentaffairs.stats.article.ArticleStatsCreator;

import java.util.ArrayList;
import java.util.List;

// Parses the article response, stores it in the database in the background and then notifies the listener.
class ArticleNetworkCallback implements ConfigManager.OnNetworkCall {

    final Context context;
    final int catId;
    final boolean isPdf;
    /**
     * This listener is optional; every path checks it for null before calling it.
     */
    final SupportUtil.onArticleResponse onCustomResponse;

    ArticleNetworkCallback(Context context, int catId, boolean isPdf, SupportUtil.onArticleResponse onCustomResponse) {
        this.context = context;
        this.catId=catId;
        this.isPdf = isPdf;
        this.onCustomResponse = onCustomResponse;
    }

    @Override
    public void onComplete(boolean status, String data) {
        // This runs before the status check, so it happens on failed responses as well as
        // successful ones.
        ArticleStatsCreator.clear(this.context);
        if (status && !SupportUtil.isEmptyOrNull(data)) {
            try {
                ServerBean serverBean = ConfigManager.getGson().fromJson(data, ServerBean.class);
                if (serverBean != null) {
                    // insertArticle takes a list, so the single bean is wrapped in a one-element
                    // list.
                    List serverList = new ArrayList(1);
                    serverList.add(serverBean);

                    TaskRunner.getInstance().executeAsync(new ArticleSaveCallable(this, serverList), new TaskRunner.Callback<Void>() {
                        @Override
                        public void onComplete(Void result) {
                            // Success is reported only after the background save task finishes,
                            // and the callback passes the same bean that was parsed above.
                            SupportUtil.onArticleResponse response1 = ArticleNetworkCallback.this.onCustomResponse;
                            if (response1 != null) {
                                response1.onCustomResponse(true, serverBean);
                            }

                        }
                    });
                } else {
                    SupportUtil.onArticleResponse response1 = this.onCustomResponse;
                    if (response1 != null) {
                        response1.onCustomResponse(false, null);
                    }
                }
            } catch (JsonSyntaxException e) {
                // Malformed JSON is reported as a failure; other runtime exceptions from parsing
                // are not caught here.
                SupportUtil.onArticleResponse response1 = this.onCustomResponse;
                if (response1 != null) {
                    response1.onCustomResponse(false, null);
                }
                e.printStackTrace();
            }

        } else {
            SupportUtil.onArticleResponse response1 = this.onCustomResponse;
            if (response1 != null) {
                response1.onCustomResponse(false, null);
            }
        }
    }
}
