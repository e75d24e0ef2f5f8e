package com.payment.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The payment settings of the remote config (see PaymentPrefs for the defaults).
 */
public class PMTConfigModel {

    /**
     * Gson fills these by the given JSON keys; an absent key leaves 0 or null.
     */
    @SerializedName("disable_all")
    private int disableAll;

    @SerializedName("support_subscribe_user")
    private int supportSubscribeUser;

    @SerializedName("daily_popup_enable")
    private int dailyPopupEnable;

    @SerializedName("bottom_sheet_enable")
    private int bottomSheetEnable;

    @SerializedName("home_card_enable")
    private int homeCardEnable;

    @SerializedName("pmt_pending_retry_time")
    private int pendingRetryTime;

    @SerializedName("daily_popup_line")
    private String dailyPopupLine;

    /**
     * "success", "fail" and "pending", each with a "title" and a "msg".
     */
    @SerializedName("Payment_status_metadata")
    private Map<String, Map<String, String>> paymentStatusMetadata;
}
