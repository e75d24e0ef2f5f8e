/*
 * Carries the upload payload that AppStatsManager builds: three optional bulk sections (article,
 * MCQ and PDF statistics), plus header fields set through setters inherited from BaseStatsModel.
 * Gson maps the sections to the JSON keys named in their annotations, and toJson produces the text
 * that AppStatsManager then encodes.
 */
package gk.gkcurrentaffairs.stats;

import com.config.statistics.model.BaseStatsModel;
import com.config.statistics.model.StatsLevelsModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.helper.util.GsonParser;
import com.landelio.stats.MCQStatsModel;

import gk.gkcurrentaffairs.stats.article.ArticleStatsModel;
import gk.gkcurrentaffairs.stats.pdf.PDFStatsModel;

import java.io.Serializable;

public class AppStatsResponse extends BaseStatsModel implements Serializable, Cloneable {

    /**
     * Each section stays null unless AppStatsManager found stored data of that kind.
     */
    @Expose
    @SerializedName("article_level_stats_bulk")
    private StatsLevelsModel<ArticleStatsModel> articleStats;

    @Expose
    @SerializedName("mcq_stats_bulk")
    private StatsLevelsModel<MCQStatsModel> mcqStats;

    @Expose
    @SerializedName("pdf_stats_bulk")
    private StatsLevelsModel<PDFStatsModel> pdfStats;

    /**
     * Delegates to the superclass clone; getClone is the public entry point and handles the
     * checked exception.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public StatsLevelsModel<ArticleStatsModel> getArticleStats() {
        return articleStats;
    }

    public StatsLevelsModel<MCQStatsModel> getMcqStats() {
        return mcqStats;
    }

    public StatsLevelsModel<PDFStatsModel> getPdfStats() {
        return pdfStats;
    }

    public void setArticleStats(StatsLevelsModel<ArticleStatsModel> articleStats) {
        this.articleStats = articleStats;
    }

    public void setMcqStats(StatsLevelsModel<MCQStatsModel> mcqStats) {
        this.mcqStats = mcqStats;
    }

    public void setPdfStats(StatsLevelsModel<PDFStatsModel> pdfStats) {
        this.pdfStats = pdfStats;
    }


    /**
     * The TypeToken gives GsonParser the concrete type, so the generic section fields are written
     * with their element types.
     */
    public String toJson() {
        return GsonParser.toJson(this, new TypeToken<AppStatsResponse>(){});
    }


    /**
     * If cloning is refused, it returns a fresh empty response rather than throwing, and that
     * response lacks all header and section data.
     */
    @Override
    public AppStatsResponse getClone() {
        try {
            return (AppStatsResponse) clone();
        } catch (CloneNotSupportedException e) {
            return new AppStatsResponse();
        }
    }
}
