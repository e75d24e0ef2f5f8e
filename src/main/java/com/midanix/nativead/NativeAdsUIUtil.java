/*
 * Binds a native ad into a list row. It picks the slot inside the row's view and clears it, then
 * adds the ad network's native view when the SDK instance exists and ads are enabled in
 * AdsPreferences; otherwise the row is hidden. On full holders the outcome is also stored in
 * isNativeLoaded.
 */
package com.midanix.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsFullViewHolder;
import com.midanix.NativeUnifiedAdsViewHolder;
import com.midanix.util.AdsPreferences;

import adnetwork.AdNetwork;

public class NativeAdsUIUtil {

    /**
     * Shows a native ad in the holder's slot (the ad layout inside the holder's container), or
     * empties and hides the slot while ads are off.
     */
    public static void bindUnifiedNativeAd(Activity activity, NativeUnifiedAdsViewHolder holder, boolean isSmall) {
        if (activity == null || holder == null) {
            return;
        }
        // Ads count as loaded only when the SDK instance exists and the stored flag is on; that
        // flag defaults to true.
        boolean isLoaded = AdsSDK.getInstance() != null && AdsPreferences.isAdsEnabled(activity);
        if (holder.itemView instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) holder.itemView;
            // A container with exactly one child that is a ViewGroup uses that child as the slot.
            // Any other shape, such as no child, several children or a child that is a plain view,
            // uses the container itself.
            ViewGroup slot = container.getChildCount() == 1 && container.getChildAt(0) instanceof ViewGroup
                    ? (ViewGroup) container.getChildAt(0) : container;
            // Clearing first stops a recycled row from keeping the previous ad or holding two ad
            // views at once.
            slot.removeAllViews();
            if (isLoaded) {
                slot.addView(AdNetwork.getNativeAdView(activity, isSmall));
            }
        } else {
            // A row view that is not a ViewGroup can't hold the ad view, so it is treated as not
            // loaded and hidden.
            isLoaded = false;
        }
        holder.itemView.setVisibility(isLoaded ? View.VISIBLE : View.GONE);
        if (holder instanceof NativeUnifiedAdsFullViewHolder) {
            ((NativeUnifiedAdsFullViewHolder) holder).isNativeLoaded = isLoaded;
        }
    }
}
