/*
 * Holds a single lazily created instance whose construction starts the Audience Network SDK
 * through AudienceNetworkInitializeHelper. The one-argument getInstance creates it from the first
 * non-null Activity, and the no-argument getInstance only returns whatever exists so far.
 */
package com.midanix.fbads;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

public class FBAdUtil {
    private static final String TAG = "FBAdUtil";
    private static FBAdUtil fbAdUtil;
    /**
     * Keeps the Activity from the first successful getInstance call; later calls with other
     * activities do not replace it.
     */
    private Activity context;
    private boolean isInterstitialAdError = false;

    private FBAdUtil(Activity context) {
        this.context = context;
        init();
    }

    public static FBAdUtil getInstance() {
        // Returns null until getInstance(Activity) has run with a non-null activity.
        return fbAdUtil;
    }

    private void init() {
        AudienceNetworkInitializeHelper.initialize(context);
        loadInterstitialAd();
    }

    public static FBAdUtil getInstance(Activity context) {
        // A null context leaves the instance unset, so on a first call it returns null.
        if (fbAdUtil == null && context != null) {
            synchronized (FBAdUtil.class) {
                fbAdUtil = new FBAdUtil(context);
            }
        }
        return fbAdUtil;
    }

    public void loadBannerAd(RelativeLayout adContainer, final Context context) {

    }

    public boolean isInterstitialAd() {
        return false;
    }

    public void loadInterstitialAdOnCreate() {
    }

    private void loadInterstitialAd() {
        
    }

    public void showInterstitialAd() {
    }

}
