/*
 * Saves a one-level statistics entry for a PDF, then opens the PDF viewer with a model built from
 * the id, title, file name, file URL and category. The stats step comes first, and any failure in
 * it is logged and never stops the viewer from opening.
 */
package gk.gkcurrentaffairs.util;

import android.app.Activity;

import com.config.statistics.model.StatisticsLevel;
import com.pdfviewer.PDFViewer;
import com.pdfviewer.model.PDFModel;

import java.util.ArrayList;

import gk.gkcurrentaffairs.stats.pdf.PDFStatsCreator;
import gk.gkcurrentaffairs.stats.pdf.PDFStatsModel;

/**
 * Opens a PDF of the app in the PDF viewer (downloading it from fileUrl) and records the open in
 * the PDF statistics.
 */
public class PDFViewerHandler {

    public static void openActivity(Activity activity, int pdfId, String title, String pdfFileName, String baseUrl,
                                    String fileUrl, String category, String host, boolean autoDownload) {
        // A null activity ends the call before any stats are written.
        if (activity == null) {
            return;
        }
        saveStats(activity, pdfId, title);
        PDFViewer.openPdfViewerActivity(activity, new PDFModel(pdfId, title, pdfFileName, fileUrl, category), autoDownload);
    }

    private static void saveStats(Activity activity, int pdfId, String title) {
        // The stats model holds a single level of type content, keyed by the PDF id and named by
        // its title. Exceptions are caught so a stats failure never blocks the viewer.
        try {
            ArrayList<StatisticsLevel> levels = new ArrayList<>();
            StatisticsLevel level = new StatisticsLevel(pdfId, title);
            level.setLevelType("content");
            levels.add(level);
            PDFStatsCreator.saveStatsData(activity, new PDFStatsModel(pdfId, levels));
        } catch (Exception e) {
            Logger.e("PDFViewerHandler", e.toString());
        }
    }
}
