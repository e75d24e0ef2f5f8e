/*
 * Holds a home-page payload parsed from JSON with the same keys as HomePageExtraData except
 * "dynamic_homepage". It parses "exam_target" as ServerCatListBean items and has no separately set
 * homeList. Annotated lists stay null when their key is absent, so callers check before iterating.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import gk.gkcurrentaffairs.model.PaidSlidersBean;

import java.util.List;

public class HomeSSCPageExtraData {

    /**
     * This is the one key whose item type differs from HomePageExtraData: here it is
     * ServerCatListBean, there it is ServerCatBean.
     */
    @Expose
    @SerializedName("exam_target")
    private java.util.List<ServerCatListBean> catRankBeans;

    @Expose
    @SerializedName("important_update_ids")
    private java.util.List<ImpCatBean> impCatBeans;

    @Expose
    @SerializedName("sliders")
    private java.util.List<PaidSlidersBean> slidersBeanList;

    @Expose
    @SerializedName("olive_board")
    private OliveBoardData oliveBoardData;

    @Expose
    @SerializedName("image_path")
    private String imagePath;

    @Expose
    @SerializedName("category_image_path")
    private String categoryImagePath;

    /**
     * Parsed as CatRankBean items, the same as in HomePageExtraData.
     */
    @Expose
    @SerializedName("pdf_course")
    private List<CatRankBean> pdfCourseRankBeans;

    public List<ServerCatListBean> getCatRankBeans() {
        return catRankBeans;
    }

    public String getCategoryImagePath() {
        return categoryImagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<ImpCatBean> getImpCatBeans() {
        return impCatBeans;
    }

    public OliveBoardData getOliveBoardData() {
        return oliveBoardData;
    }

    public List<CatRankBean> getPdfCourseRankBeans() {
        return pdfCourseRankBeans;
    }

    public List<PaidSlidersBean> getSlidersBeanList() {
        return slidersBeanList;
    }

    public void setCatRankBeans(List<ServerCatListBean> catRankBeans) {
        this.catRankBeans = catRankBeans;
    }

    public void setCategoryImagePath(String categoryImagePath) {
        this.categoryImagePath = categoryImagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImpCatBeans(List<ImpCatBean> impCatBeans) {
        this.impCatBeans = impCatBeans;
    }

    public void setOliveBoardData(OliveBoardData oliveBoardData) {
        this.oliveBoardData = oliveBoardData;
    }

    public void setPdfCourseRankBeans(List<CatRankBean> pdfCourseRankBeans) {
        this.pdfCourseRankBeans = pdfCourseRankBeans;
    }

    public void setSlidersBeanList(List<PaidSlidersBean> slidersBeanList) {
        this.slidersBeanList = slidersBeanList;
    }
}
