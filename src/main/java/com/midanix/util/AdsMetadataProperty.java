package com.midanix.util;

import com.google.gson.annotations.SerializedName;

/**
 * The ads metadata of the remote config ("ads_metadata"): whether the app shows ads.
 */
public class AdsMetadataProperty {

    /**
     * Stays true when the JSON lacks the field, since Gson keeps the initialised value.
     */
    @SerializedName("app_ads_status")
    private boolean appAdsStatus = true;

    public boolean getAppAdsStatus() {
        return appAdsStatus;
    }
}
