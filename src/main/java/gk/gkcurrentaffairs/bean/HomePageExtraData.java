/*
 * Holds the extra home-page payload parsed from JSON. It carries exam targets, important-update
 * ids, paid sliders, OliveBoard data, two image base paths, per-language dynamic homepages and
 * PDF-course rankings. Each annotated list stays null when its key is absent. homeList is the only
 * field filled outside the JSON, through setHomeList.
 */
package gk.gkcurrentaffairs.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import gk.gkcurrentaffairs.model.HomePageModel;
import gk.gkcurrentaffairs.model.PaidSlidersBean;

import java.util.List;

public class HomePageExtraData {

    /**
     * The "exam_target" key is parsed as ServerCatBean items, even though the field is named
     * catRankBeans.
     */
    @Expose
    @SerializedName("exam_target")
    private java.util.List<ServerCatBean> catRankBeans;

    @Expose
    @SerializedName("important_update_ids")
    private java.util.List<ImpCatBean> impCatBeans;

    @Expose
    @SerializedName("sliders")
    private java.util.List<PaidSlidersBean> slidersBeanList;

    @Expose
    @SerializedName("olive_board")
    private OliveBoardData oliveBoardData;

    /**
     * "image_path" and "category_image_path" are two separate base-path strings kept side by side.
     */
    @Expose
    @SerializedName("image_path")
    private String imagePath;

    @Expose
    @SerializedName("category_image_path")
    private String categoryImagePath;

    /**
     * Has no Gson annotations, so parsing never fills it. It stays null until setHomeList is
     * called.
     */
    private List<HomePageModel> homeList;

    /**
     * Each DynamicLanguageModel carries its own package id, title and list of home-page blocks.
     */
    @Expose
    @SerializedName("dynamic_homepage")
    private java.util.List<DynamicLanguageModel> dynamicHomepage;

    /**
     * Unlike exam_target, "pdf_course" is parsed as CatRankBean items.
     */
    @Expose
    @SerializedName("pdf_course")
    private List<CatRankBean> pdfCourseRankBeans;

    public List<ServerCatBean> getCatRankBeans() {
        return catRankBeans;
    }

    public String getCategoryImagePath() {
        return categoryImagePath;
    }

    public java.util.List<DynamicLanguageModel> getDynamicHomepage() {
        return dynamicHomepage;
    }

    public List<HomePageModel> getHomeList() {
        return homeList;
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

    public void setCatRankBeans(List<ServerCatBean> catRankBeans) {
        this.catRankBeans = catRankBeans;
    }

    public void setCategoryImagePath(String categoryImagePath) {
        this.categoryImagePath = categoryImagePath;
    }

    public void setDynamicHomepage(List<DynamicLanguageModel> dynamicHomepage) {
        this.dynamicHomepage = dynamicHomepage;
    }

    public void setHomeList(List<HomePageModel> homeList) {
        this.homeList = homeList;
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
