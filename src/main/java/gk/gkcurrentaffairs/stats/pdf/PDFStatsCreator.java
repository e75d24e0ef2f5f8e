/*
 * Keeps a list of PDF statistics as one JSON string in AppPreferences; that string is the only
 * state and AppStatsManager reads and clears it too. saveStatsData reads the stored list, adds the
 * model when its id is new, writes the list back and then notifies the application.
 * getStatsListData and getStatsJsonData read the list for upload, and clear blanks it afterwards.
 */
package gk.gkcurrentaffairs.stats.pdf;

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

public class PDFStatsCreator {

    /**
     * Runs only when statistics are enabled in ConfigPreferences; the empty string is what
     * isDataAvailable reads as no data.
     */
    public static void clear(Context context) {
        if (ConfigPreferences.isEnableStatistics(context)) {
            AppPreferences.setPdfStatsData(context, "");
        }
    }

    public static String getPDFJsonData(Context context) {
        return AppPreferences.getPdfStatsData(context);
    }

    private static List<PDFStatsModel> getPDFListData(String pdfs) {
        return GsonParser.fromJson(pdfs, new TypeToken<List<PDFStatsModel>>() {
        });
    }

    /**
     * Wraps the list with content mode 1, as AppStatsManager does; a missing or empty list gives
     * null.
     */
    public static String getStatsJsonData(Context context) {
        List<PDFStatsModel> pdfList = getStatsListData(context);
        if (pdfList != null && pdfList.size() != 0) {
            StatsLevelsModel<PDFStatsModel> model = new StatsLevelsModel<>();
            model.setContentMode(1);
            model.setLevels(pdfList);
            return GsonParser.toJson(model, new TypeToken<StatsLevelsModel<PDFStatsModel>>() {
            });
        }
        return null;
    }

    public static List<PDFStatsModel> getStatsListData(Context context) {
        return GsonParser.fromJson(AppPreferences.getPdfStatsData(context),
                new TypeToken<List<PDFStatsModel>>() {
                });
    }

    /**
     * Checks only for non-empty stored text, without parsing it.
     */
    public static boolean isDataAvailable(Context context) {
        return !TextUtils.isEmpty(getPDFJsonData(context));
    }

    /**
     * Gated by ConfigManager's flag rather than the ConfigPreferences flag used in clear. Unlike
     * the article version, it always dispatches after a successful write.
     */
    public static void saveStatsData(Context context, PDFStatsModel model) {
        if (ConfigManager.getInstance().isEnableStatistics()) {
            String articlesJSON = updatePDFList(context, model);
            if (!TextUtils.isEmpty(articlesJSON)) {
                AppPreferences.setPdfStatsData(context, articlesJSON);
                AppApplication.getInstance().dispatchPDFStatsUpdated();
            }
        }
    }

    private static String updatePDFList(Context context, PDFStatsModel model) {
        // Ids of zero or below give null, so nothing is stored or dispatched.
        if (model.getId() <= 0) {
            return null;
        }
        List<PDFStatsModel> articles = getPDFListData(AppPreferences.getPdfStatsData(context));
        if (articles == null) {
            articles = new ArrayList<>();
        }
        // isFound stays true until a stored entry shares the model's id. Example: with stored ids
        // [3], saving 3 leaves the list and its old levels unchanged but still rewrites and
        // dispatches it; saving 4 gives [3, 4].
        boolean isFound = true;
        for (PDFStatsModel article : articles) {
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
        return GsonParser.toJson(articles, new TypeToken<List<PDFStatsModel>>() {
        });
    }
}
