/*
 * Gson maps the server's plan JSON onto these fields, and Serializable lets a plan be put into an
 * Intent as an extra.
 */
package com.payment.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One subscription plan; it travels to the payment screen as an intent extra.
 */
public class PMTSubscribePlanModel implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("price_monthly")
    private String priceMonthly;

    /**
     * A whole amount held as an int. It is the amount sent both to the payment request and to the
     * server update.
     */
    @SerializedName("price_total")
    private int priceTotal;

    @SerializedName("tag_1")
    private String tag1;

    /**
     * Held as an int flag. isSelected treats only 1 as selected, so 0, 2 or a missing field all
     * mean not selected.
     */
    @SerializedName("is_selected")
    private int isSelected;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPriceMonthly() {
        return priceMonthly;
    }

    public int getPriceTotal() {
        return priceTotal;
    }

    public String getTag1() {
        return tag1;
    }

    public boolean isSelected() {
        return isSelected == 1;
    }

    public void setSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
