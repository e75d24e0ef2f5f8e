/*
 * Gathers the stored offline statistics for articles, PDFs and MCQs and packs them into one
 * encoded JSON payload for the stats listener interface. getInstance keeps one shared instance
 * tied to the Context it was last given. A caller can check isDataAvailable, then take the payload
 * from getFinalStatsData, then call clear to empty all three stores. If building the payload
 * throws, the stores are cleared right away, so that pending data is dropped rather than kept for
 * a later attempt.
 */
package gk.gkcurrentaffairs.stats;

import android.annotation.SuppressLint;
import android.content.Context;

import com.config.config.ConfigPreferences;
import com.config.statistics.model.StatsLevelsModel;
import com.config.util.ConfigCallback;
import com.config.util.ConfigUtil;
import com.config.util.CryptoUtil;
import com.config.util.EncryptData;
import com.landelio.stats.MCQStatsCreator;
import com.landelio.stats.MCQStatsModel;

import gk.gkcurrentaffairs.stats.article.ArticleStatsCreator;
import gk.gkcurrentaffairs.stats.article.ArticleStatsModel;
import gk.gkcurrentaffairs.stats.pdf.PDFStatsCreator;
import gk.gkcurrentaffairs.stats.pdf.PDFStatsModel;

import java.util.List;

public class AppStatsManager implements ConfigCallback.StatsDataListener {
    @SuppressLint("StaticFieldLeak")
    private static AppStatsManager sSoleInstance;
    /**
     * Compared by reference in getInstance, so only the exact same Context object reuses the
     * instance.
     */
    private final Context context;

    /**
     * Sent as the payload's version value.
     */
    public static final int STATS_VERSION_CODE_OFFLINE = 3;

    private AppStatsManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking; the field is not volatile. Another context (a new application)
     * gets a new instance.
     */
    public static AppStatsManager getInstance(Context context) {
        // The unsynchronized check skips locking when the same context is passed again; the second
        // check inside the lock stops two threads from both creating an instance.
        if (sSoleInstance == null || sSoleInstance.context != context) { //if there is no instance available... create new one
            synchronized (AppStatsManager.class) {
                if (sSoleInstance == null || sSoleInstance.context != context)
                    sSoleInstance = new AppStatsManager(context);
            }
        }
        return sSoleInstance;
    }

    @Override
    public void clear() {
        // Does nothing when statistics are disabled in ConfigPreferences, so stored data stays in
        // place; each creator's clear checks the same flag again.
        if (ConfigPreferences.isEnableStatistics(context)) {
            ArticleStatsCreator.clear(context);
            PDFStatsCreator.clear(context);
            MCQStatsCreator.clear(context);
        }
    }

    @Override
    public String getFinalStatsData() {
        try {
            AppStatsResponse response = new AppStatsResponse();
            response.setApplicationId(context.getPackageName());
            response.setVersion(STATS_VERSION_CODE_OFFLINE);
            response.setStatsType(3);
            response.setUuid(CryptoUtil.getUuidSimple(context));
            response.setTimestamp(ConfigUtil.getCurrentTimeStamp());
            List<ArticleStatsModel> articleList = ArticleStatsCreator.getStatsListData(context);
            // A section is set only when its stored list parses to a non-empty list, so a null
            // getter later means that kind had nothing to send.
            if (articleList != null && articleList.size() > 0) {
                StatsLevelsModel<ArticleStatsModel> levelsModel = new StatsLevelsModel<>(articleList, 1);
                response.setArticleStats(levelsModel);
            }
            List<PDFStatsModel> pdfList = PDFStatsCreator.getStatsListData(context);
            if (pdfList != null && pdfList.size() > 0) {
                StatsLevelsModel<PDFStatsModel> levelsModel = new StatsLevelsModel<>(pdfList, 1);
                response.setPdfStats(levelsModel);
            }
            List<MCQStatsModel> mcqList = MCQStatsCreator.getStatsListData(context);
            if (mcqList != null && mcqList.size() > 0) {
                StatsLevelsModel<MCQStatsModel> levelsModel = new StatsLevelsModel<>(mcqList, 1);
                response.setMcqStats(levelsModel);
            }
            // With no section set, null is returned instead of a payload that holds only header
            // fields.
            if (response.getArticleStats() == null && response.getPdfStats() == null && response.getMcqStats() == null) {
                return null;
            }
            return EncryptData.encode(response.toJson());
        } catch (Exception e) {
            e.printStackTrace();
            clear();
        }
        return null;
    }

    @Override
    public boolean isDataAvailable() {
        // Tests only that the stored text is non-empty, without parsing it, so getFinalStatsData
        // can still return null after this returns true.
        return ArticleStatsCreator.isDataAvailable(context) ||
                PDFStatsCreator.isDataAvailable(context) ||
                MCQStatsCreator.isDataAvailable(context);
    }
}
