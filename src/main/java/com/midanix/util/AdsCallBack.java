package com.midanix.util;

/**
 * Told when native ads are ready to be shown, so a list can bind its ad rows again.
 */
public interface AdsCallBack {
    void onNativeAdsCache();
}
