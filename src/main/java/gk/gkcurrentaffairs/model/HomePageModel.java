/*
 * Gson model for one block of items with id, title, rank, item type and a list of HomeSubCatModel,
 * plus two flags set in code. getClone returns a shallow copy, so the copy and the original share
 * the same subCategory list.
 */
package gk.gkcurrentaffairs.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import gk.gkcurrentaffairs.bean.HomeSubCatModel;

import java.io.Serializable;
import java.util.List;

public class HomePageModel implements Serializable, Cloneable {

    @SerializedName("block_items")
    private List<HomeSubCatModel> subCategory;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("rank")
    private int rank;
    @Expose
    @SerializedName("item_type")
    private int itemType;

    /**
     * Neither flag has Gson annotations, and both start false.
     */
    private boolean changePosition=false;
    private boolean isBlockedChangePos =false;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Since the class implements Cloneable, super.clone does not throw here; the empty fallback
     * model would only be returned if it did.
     */
    public gk.gkcurrentaffairs.model.HomePageModel getClone() {
        try {
            return (gk.gkcurrentaffairs.model.HomePageModel) this.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new HomePageModel();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public List<HomeSubCatModel> getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(List<HomeSubCatModel> subCategory) {
        this.subCategory = subCategory;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isChangePosition() {
        return changePosition;
    }

    public void setChangePosition(boolean changePosition) {
        this.changePosition = changePosition;
    }

    public boolean isBlockedChangePos() {
        return isBlockedChangePos;
    }

    public void setBlockedChangePos(boolean blockedChangePos) {
        isBlockedChangePos = blockedChangePos;
    }
}
