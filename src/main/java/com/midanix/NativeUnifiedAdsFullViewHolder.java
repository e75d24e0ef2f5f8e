package com.midanix;

import android.view.View;

/**
 * A native ad slot that remembers whether an ad has been bound into it.
 */
public class NativeUnifiedAdsFullViewHolder extends NativeUnifiedAdsViewHolder {

    /**
     * Set on every bind: true only while an ad view is in the slot and the item is shown.
     */
    public boolean isNativeLoaded = false;

    public NativeUnifiedAdsFullViewHolder(View itemView) {
        super(itemView);
    }
}
