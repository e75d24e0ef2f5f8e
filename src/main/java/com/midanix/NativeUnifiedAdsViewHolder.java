package com.midanix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a native ad slot: a container the ad is shown in.
 */
public class NativeUnifiedAdsViewHolder extends RecyclerView.ViewHolder {

    /**
     * The item view is the container; if its only child is a ViewGroup, that child is the slot.
     */
    public NativeUnifiedAdsViewHolder(View itemView) {
        super(itemView);
    }
}
