package com.midanix;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.midanix.util.AdsCallBack;
import com.midanix.util.AdsMetadataUtil;
import com.midanix.util.AdsPreferences;

import java.util.HashMap;
import java.util.Map;

import adnetwork.AdNetwork;

/**
 * The ads library: whether ads show (stored in AdsPreferences, also set by the config's ads
 * metadata), banner slots, the lists waiting for native ads, and an interstitial every page count
 * screens. The ads themselves come from the ad network.
 */
public class AdsSDK {

    private static AdsSDK instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, AdsCallBack> adsCallBacks = new HashMap<>();
    private int pagesOpened = 0;

    public AdsSDK(Context context, boolean isDebug, String packageName) {
        // The application context is kept when there is one, so the static instance holds no
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Each new AdsSDK replaces the one getInstance returns.
        instance = this;
        AdsMetadataUtil.getInstance().reInit();
    }

    /**
     * Null until an AdsSDK is constructed.
     */
    public static AdsSDK getInstance() {
        return instance;
    }

    public static void setAdsEnable(Context context, boolean isEnabled) {
        AdsPreferences.setAdsEnabled(context, isEnabled);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Shows an interstitial ad on every pageCount-th screen opened; 0 shows none.
     */
    public void setPageCount(int pageCount) {
        AdsPreferences.setPageCount(context, pageCount);
    }

    void onPageOpened(Activity activity) {
        int pageCount = AdsPreferences.getPageCount(context);
        // Counts every page in memory, so it restarts at 0 with the process. With pageCount 3,
        // pages 3, 6, 9 and so on show an interstitial.
        pagesOpened++;
        // pageCount 0 or less shows none and also avoids a modulo by zero.
        if (pageCount > 0 && pagesOpened % pageCount == 0 && AdsPreferences.isAdsEnabled(context)) {
            AdNetwork.showInterstitial(activity);
        }
    }

    /**
     * Fills the container with a banner ad, or hides it while ads are off.
     */
    public void setAdoptiveBannerAdsOnView(RelativeLayout container, Activity activity) {
        if (container == null || activity == null) {
            return;
        }
        // Cleared first, so repeated calls never stack banners.
        container.removeAllViews();
        if (AdsPreferences.isAdsEnabled(context)) {
            container.addView(AdNetwork.getBannerView(activity));
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Registers a list waiting for native ads; it is told once they are ready (with ads on, at once).
     */
    public void setAdsCallBack(String key, AdsCallBack adsCallBack) {
        // A second registration under the same key replaces the first.
        adsCallBacks.put(key, adsCallBack);
        if (AdsPreferences.isAdsEnabled(context)) {
            // Posted to the main thread, so the callback runs after this method returns. It is
            // looked up again there, so one removed in between is not called.
            handler.post(() -> {
                AdsCallBack callBack = adsCallBacks.get(key);
                if (callBack != null) {
                    callBack.onNativeAdsCache();
                }
            });
        }
    }

    public void removeAdsCallBack(String key) {
        adsCallBacks.remove(key);
    }
}
