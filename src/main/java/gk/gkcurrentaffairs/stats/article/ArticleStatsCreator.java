/*
 * Keeps a list of article statistics as one JSON string in AppPreferences; that string is the only
 * state and AppStatsManager reads and clears it too. saveStatsData reads the stored list, adds the
 * model when its id is not yet present, writes the list back and can notify the application.
 * getStatsListData and getStatsJsonData read the list for upload, and clear blanks the string
 * afterwards.
 */
package gk.gkcurrentaffairs.stats.article;

import android.content.Context;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatsLevelsModel;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class ArticleStatsCreator {


    /**
     * The empty string written here is what isDataAvailable treats as no data.
     */
    public static void clear(Context context) {
        if (ConfigPreferences.isEnableStatistics(context)) {
            AppPreferences.setArticleOfflineData(context, "");
        }
    }

    public static String getArticleJsonData(Context context) {
        return AppPreferences.getArticleOfflineData(context);
    }

    private static List<ArticleStatsModel> getArticleListData(String articles) {
        return GsonParser.fromJson(articles, new TypeToken<List<ArticleStatsModel>>() {
        });
    }

    /**
     * Wraps the list with content mode 1, the same mode AppStatsManager uses; a missing or empty
     * list gives null.
     */
    public static String getStatsJsonData(Context context) {
        List<ArticleStatsModel> articleList = getStatsListData(context);
        if (articleList != null && articleList.size() != 0) {
            StatsLevelsModel<ArticleStatsModel> model = new StatsLevelsModel<>();
            model.setContentMode(1);
            model.setLevels(articleList);
            return GsonParser.toJson(model, new TypeToken<StatsLevelsModel<ArticleStatsModel>>() {
            });
        }
        return null;
    }

    public static List<ArticleStatsModel> getStatsListData(Context context) {
        return GsonParser.fromJson(AppPreferences.getArticleOfflineData(context),
                new TypeToken<List<ArticleStatsModel>>() {
        });
    }

    /**
     * Checks only for non-empty stored text; it does not parse it.
     */
    public static boolean isDataAvailable(Context context) {
        return !TextUtils.isEmpty(getArticleJsonData(context));
    }

    /**
     * Gated by ConfigManager's statistics flag, which differs from the ConfigPreferences check in
     * clear. isUpdate only controls the dispatch; the write happens either way. A null or empty
     * result from updateArticleList means nothing is written or dispatched.
     */
    public static void saveStatsData(Context context, ArticleStatsModel model, boolean isUpdate) {
        if (ConfigManager.getInstance().isEnableStatistics()) {
            String articlesJSON = updateArticleList(context, model);
            if (!TextUtils.isEmpty(articlesJSON)) {
                AppPreferences.setArticleOfflineData(context, articlesJSON);
                if (isUpdate)
                    AppApplication.getInstance().dispatchArticleStatsUpdated();
            }
        }
    }

    private static String updateArticleList(Context context, ArticleStatsModel model) {
        // Ids of zero or below are rejected, so saveStatsData writes nothing for them.
        if (model.getId() <= 0) {
            return null;
        }
        List<ArticleStatsModel> articles = getArticleListData(AppPreferences.getArticleOfflineData(context));
        if (articles == null) {
            articles = new ArrayList<>();
        }
        // isFound stays true while no stored entry has the model's id; a match sets it false.
        // Example: with stored ids [5, 7], saving 7 keeps the old entry and does not merge in its
        // levels, yet the unchanged list is still rewritten and dispatched; saving 9 gives [5, 7,
        // 9].
        boolean isFound = true;
        for (ArticleStatsModel article : articles) {
            if (article.getId() == model.getId()) {
                isFound = false;
                break;
            }
        }
        if (isFound) {
            articles.add(model);
        }
        if (articles.size() == 0) {
            return "";
        }
        return GsonParser.toJson(articles, new TypeToken<List<ArticleStatsModel>>() {
        });
    }
}
