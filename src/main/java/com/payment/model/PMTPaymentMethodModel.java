/*
 * Gson maps the snake_case JSON keys onto five String fields through @SerializedName, so the Java
 * field names can differ from the wire names. All five fields have getters, but only the purchase
 * and expiry dates have setters; the other three are set when Gson deserializes the object.
 */
package com.payment.model;

import com.google.gson.annotations.SerializedName;

/**
 * One of the user's payments, as the subscription server lists them.
 */
public class PMTPaymentMethodModel {

    @SerializedName("transaction_id")
    private String transactionId;

    @SerializedName("amount")
    private String amount;

    @SerializedName("status")
    private String status;

    @SerializedName("purchase_date")
    private String purchaseDate;

    @SerializedName("expire_date")
    private String expireDate;

    public String getTransactionId() {
        return transactionId;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
}
