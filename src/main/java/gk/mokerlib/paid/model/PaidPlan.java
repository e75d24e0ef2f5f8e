/*
 * Gson model of a plan from "get-plan" and "get-plans". The plan list and the description screen
 * both read its fields, and the active flag decides between the label and the buy offer.
 */
package gk.mokerlib.paid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A subscription plan: every test series for some months; active when the user has it.
 */
public class PaidPlan implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("months")
    private int months;
    /**
     * The price is shown after "₹" and is passed as the amount when the plan is bought.
     */
    @Expose
    @SerializedName("price")
    private int price;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * When this is true, the paid_active text replaces the price line and the buy button is
     * hidden.
     */
    @Expose
    @SerializedName("is_active")
    private boolean isActive;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getMonths() {
        return months;
    }

    public int getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public boolean isActive() {
        return isActive;
    }
}
