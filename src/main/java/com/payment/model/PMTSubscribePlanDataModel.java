/*
 * Gson model for the subscription plan screen, with each field mapped from its JSON key: two text
 * lines, the list of plans, user photo names with their base path, a subscribed flag and a renewal
 * box. It is Serializable, so it can travel in an Intent or Bundle, and Cloneable. getClone gives
 * a shallow copy, so both copies share the same plan and image lists.
 */
package com.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PMTSubscribePlanDataModel implements Serializable, Cloneable {

    @SerializedName("line_1")
    @Expose
    private String line1;

    @SerializedName("line_2")
    @Expose
    private String line2;

    @SerializedName("subscription_plans")
    @Expose
    private List<PMTSubscribePlanModel> subscribePlanModels;

    /**
     * Entries may be full URLs or names relative to userImagePath; SubscribeDialogManager puts the
     * path in front of any entry that isValidUrl rejects.
     */
    @SerializedName("user_images")
    @Expose
    private List<String> userImages;

    @SerializedName("user_image_path")
    @Expose
    private String userImagePath;

    /**
     * If the is_user_subscribed key is missing, this field stays false.
     */
    @SerializedName("is_user_subscribed")
    @Expose
    private boolean isUserSubscribed;

    /**
     * Object.clone copies field references, so the lists and nested models are shared with the
     * original rather than duplicated.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Spares callers the checked exception. The class implements Cloneable, so the fallback to an
     * empty model does not run.
     */
    public PMTSubscribePlanDataModel getClone(){
        try {
            return (PMTSubscribePlanDataModel) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return new PMTSubscribePlanDataModel();
        }
    }

    public SubscriptionRenewalModel getSubscriptionRenewalModel() {
        return null;
    }

    public void setSubscriptionRenewalModel(SubscriptionRenewalModel subscriptionRenewalModel) {
    }

    @SerializedName("subscription_renewal_box")
    @Expose
    private SubscriptionRenewalModel subscriptionRenewalModel;

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }

    public List<PMTSubscribePlanModel> getSubscribePlanModels() {
        return subscribePlanModels;
    }

    public String getUserImagePath() {
        return userImagePath;
    }

    public List<String> getUserImages() {
        return userImages;
    }

    public boolean isUserSubscribed() {
        return isUserSubscribed;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public void setSubscribePlanModels(List<PMTSubscribePlanModel> subscribePlanModels) {
        this.subscribePlanModels = subscribePlanModels;
    }

    public void setUserImagePath(String userImagePath) {
        this.userImagePath = userImagePath;
    }

    public void setUserImages(List<String> userImages) {
        this.userImages = userImages;
    }

    public void setUserSubscribed(boolean userSubscribed) {
        isUserSubscribed = userSubscribed;
    }
}
