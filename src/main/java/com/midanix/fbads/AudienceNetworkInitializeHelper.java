/*
 * Starts the Audience Network SDK through a static entry point, using a private instance of this
 * class as the init listener, which logs the result message.
 */
package com.midanix.fbads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class AudienceNetworkInitializeHelper implements AudienceNetworkAds.InitListener {

    /*
     * Initializes the Audience Network SDK if it is not initialized yet,
     * logging the result once done.
     */
    static void initialize(Context context) {
        // The SDK is only built and started when it reports itself uninitialized, so repeated
        // calls start it once.
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.buildInitSettings(context).withInitListener(new AudienceNetworkInitializeHelper(context))
                    .initialize();
        }
    }

    private final Context mContext;

    private AudienceNetworkInitializeHelper(Context context) {
        mContext = context;
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        // Logs the SDK's init result message, whether it succeeded or failed.
        Log.d("FBAudienceNetwork", result.getMessage());
    }
}
