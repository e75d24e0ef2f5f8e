package com.midanix;

/**
 * Asked for the next page of a list when its end is reached.
 */
public interface OnCustomLoadMore {
    void onLoadMore();
}
