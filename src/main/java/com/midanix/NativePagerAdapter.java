/*
 * Shows list items as ViewPager pages, turning items whose model id is 1 into native ad pages and
 * asking the subclass for all others. instantiateItem adds each page to the container and returns
 * the view itself as the page key, which isViewFromObject and destroyItem rely on. The list is
 * held by reference, so changes to it need notifyDataSetChanged before the pager shows them.
 */
package com.midanix;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.helper.model.base.BaseHelperAdModelClass;
import com.midanix.nativead.NativeAdsUIUtil;

import java.util.List;

/**
 * Pager adapter with one page per item: ad items (model id 1) become a native ad page built on the
 * ad layout, every other item the page the subclass builds.
 */
public abstract class NativePagerAdapter extends PagerAdapter {

    /**
     * Items of any type; only BaseHelperAdModelClass items can be ads.
     */
    private final List<?> list;
    /**
     * The native ad layout, inflated anew for each ad page.
     */
    private final int layoutId;
    private final Activity activity;

    public NativePagerAdapter(List<?> list, int layoutId, Activity activity) {
        this.list = list;
        this.layoutId = layoutId;
        this.activity = activity;
    }

    /* Builds the page of a content item, without adding it to the container */
    protected abstract View customInstantiateItem(ViewGroup container, int position);

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        if (isAdItem(position)) {
            // The ad layout is wrapped in a new RelativeLayout, which the view holder binds.
            RelativeLayout adContainer = new RelativeLayout(container.getContext());
            adContainer.addView(LayoutInflater.from(container.getContext()).inflate(layoutId, adContainer, false));
            NativeAdsUIUtil.bindUnifiedNativeAd(activity, new NativeUnifiedAdsFullViewHolder(adContainer), false);
            view = adContainer;
        } else {
            view = customInstantiateItem(container, position);
            // A subclass returning null gets an empty view, so the position still has a page.
            if (view == null) {
                view = new View(container.getContext());
            }
        }
        container.addView(view);
        return view;
    }

    private boolean isAdItem(int position) {
        Object item = list.get(position);
        // An item of another type, or with any other model id, is content.
        return item instanceof BaseHelperAdModelClass && ((BaseHelperAdModelClass) item).getModelId() == 1;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Works because the key returned by instantiateItem is the page view itself.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
