/*
 * Shows a list that mixes native ad rows with rows built by a subclass, sending ad rows to a
 * built-in holder and every other row to the abstract create and bind methods. A list item becomes
 * an ad row when it is a BaseHelperAdModelClass with model id 1. It also drives load-more: binding
 * the last position calls the OnCustomLoadMore callback, and a load-more view supplied by the
 * caller, while visible, marks a request as pending and blocks further triggers. The constructor
 * registers the adapter with AdsSDK, and the first native-ad cache event refreshes the list if no
 * ad has been bound yet and then removes that registration.
 */
package com.midanix.adapter;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.AdsSDK;
import com.midanix.NativeUnifiedAdsFullViewHolder;
import com.midanix.OnCustomLoadMore;
import com.midanix.nativead.NativeAdsUIUtil;
import com.midanix.util.AdsCallBack;
import com.helper.model.base.BaseHelperAdModelClass;

import java.util.List;

/**
 * RecyclerView Adapter to display Advertisement Item and Normal Item
 */
public abstract class NativeAdsListAdapter extends RecyclerView.Adapter implements AdsCallBack {

    /**
     * onCreateViewHolder builds an ad holder for this value, so subclass view types must use other
     * values or their rows will be built as ad rows.
     */
    public static final int ITEM_NATIVE_AD = -1;
    public static final int ITEM_NORMAL = 0;
    private final List<?> list;
    private final int layoutInstall;
    private final boolean isSmallNative;
    private final OnCustomLoadMore onLoadMore;
    private final Activity activity;
    /**
     * Copied from the ad holder after each delayed ad bind; onNativeAdsCache reads it to decide
     * whether a full refresh is still needed.
     */
    private boolean isNativeLoaded = false;
    /**
     * Set through setLoadMoreView; when it is null, no pending state is tracked and the visibility
     * checks below always pass.
     */
    private View llLoadMore;

    /**
     * Serves as both the log tag and the key under which this adapter registers and unregisters
     * with AdsSDK, so every instance uses the same key.
     */
    String classTitle = NativeAdsListAdapter.class.getSimpleName();
    /**
     * Cleared by stopLoadMore; while false, neither the bind trigger nor isLoadMoreData starts a
     * load.
     */
    public boolean isLoadMore = true;

    public NativeAdsListAdapter(Activity activity, List<?> list, int layoutInstall, OnCustomLoadMore onLoadMore) {
        this(activity, list, layoutInstall, true, onLoadMore);
    }

    public NativeAdsListAdapter(Activity activity, List<?> list, int layoutInstall, boolean isSmallNative, OnCustomLoadMore onLoadMore) {
        this.list = list;
        this.layoutInstall = layoutInstall;
        this.onLoadMore = onLoadMore;
        this.isSmallNative = isSmallNative;
        this.activity = activity;
        // The registration is skipped when the SDK has not been created, and onNativeAdsCache then
        // never reaches this adapter.
        if (AdsSDK.getInstance() != null) {
            AdsSDK.getInstance().setAdsCallBack(classTitle, this);
        }
    }

    private boolean isLoadMoreUiVisible() {
        return llLoadMore != null && llLoadMore.getVisibility() == View.VISIBLE;
    }

    private void onShowLoadMoreUi() {
        if (onLoadMore != null && llLoadMore != null) {
            llLoadMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        int type = ITEM_NORMAL;
        // The position is bounds-checked, so an out-of-range position gets ITEM_NORMAL and does
        // not throw.
        if (list != null && list.size() > position){
            if (list.get(position) instanceof BaseHelperAdModelClass){
                BaseHelperAdModelClass modelAdClass = (BaseHelperAdModelClass) list.get(position);
                // model id 1 marks a native ad item
                if (modelAdClass != null && modelAdClass.getModelId() == 1){
                    type = ITEM_NATIVE_AD;
                }
            }
        }
        return type;
    }

    /* Use this method in every adapter to verify and perform onLoad more action */
    public boolean isLoadMoreData(int index) {
        // Uses a threshold of 9 items.
        return isLoadMoreData(index, 9);
    }

    /**
     * @param index - current index
     * @param previousIndex - minimum number of loaded items required
     * @return - return true if successfully call onLoadMore
     * else return false
     */
    public boolean isLoadMoreData(int index, int previousIndex) {
        if (onLoadMore != null && isLoadMore && !isLoadMoreUiVisible()) {
            // Index 0 never triggers, even when the list is already long enough.
            if (index == 0) {
                return false;
            }
            // For example, with previousIndex 9, a list of 12 shows the load-more view and returns
            // true, while a list of 5 returns false. This method does not call the callback
            // itself; the caller acts on the true result.
            if (list.size() >= previousIndex) {
                onShowLoadMoreUi();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NativeUnifiedAdsFullViewHolder) {
            NativeUnifiedAdsFullViewHolder nativeUnifiedAdsFullViewHolder = (NativeUnifiedAdsFullViewHolder) holder;
            // The ad is bound 100 ms later on a Handler tied to the binding thread's looper, and
            // isNativeLoaded is only updated once that delayed bind has run.
            new Handler().postDelayed(() -> {
                NativeAdsUIUtil.bindUnifiedNativeAd(activity, nativeUnifiedAdsFullViewHolder, isSmallNative);
                isNativeLoaded = nativeUnifiedAdsFullViewHolder.isNativeLoaded;
            },100);
        } else {
            onAbstractBindViewHolder(holder, position);
        }
        // Binding the last position calls onLoadMore only while isLoadMore is set and no
        // load-more request is shown as pending.
        if (onLoadMore != null && isLoadMore && !isLoadMoreUiVisible()) {
            // For example, with 20 items, binding position 19 calls onLoadMore. This path does not
            // make the load-more view visible, so it does not block itself from firing again.
            if (position == list.size() - 1) {
                onLoadMore.onLoadMore();
            }
        }
    }

    /*  Use instead of onBindViewHolder */
    protected abstract void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_NATIVE_AD) {
            // The inflated ad layout takes its layout params from the RecyclerView parent without
            // being attached to it, then is wrapped in a fresh RelativeLayout that becomes the
            // holder's item view.
            ViewGroup parentWithStyles = new RelativeLayout(parent.getContext());
            View adView = LayoutInflater.from(parent.getContext()).inflate(layoutInstall, parent, false);
            parentWithStyles.removeAllViews();
            parentWithStyles.addView(adView);
            return new NativeUnifiedAdsFullViewHolder(parentWithStyles);
        }
        // Every type except ITEM_NATIVE_AD goes to the subclass.
        return onAbstractCreateViewHolder(parent, viewType);
    }

    /* Use instead of onCreateViewHolder */
    protected abstract RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent,
                                                                          int viewType);

    public void onHideLoadMoreUi() {
        if (onLoadMore != null && llLoadMore != null) {
            llLoadMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNativeAdsCache() {
        Log.e(classTitle, "onNativeAdsCache");
        // If a bound holder already reported its ad as loaded, the whole-list refresh is skipped.
        if (!isNativeLoaded) {
            notifyDataSetChanged();
        }
        // The adapter unregisters after the first cache event, so later cache events do not
        // refresh it.
        AdsSDK.getInstance().removeAdsCallBack(classTitle);
    }

    public void setLoadMoreView(View view) {
        llLoadMore = view;
    }

    public void stopLoadMore() {
        if (onLoadMore != null) {
            // Once this runs, only setting the public isLoadMore field back to true re-enables
            // loading.
            isLoadMore = false;
            onHideLoadMoreUi();
        }
    }
}
