/*
 * Holds one AdsMetadataProperty read from the JSON saved in AdsPreferences, parsed with
 * GsonParser. After a successful read, it writes that property's app ads status back into the
 * ads-enabled preference. Nothing is loaded until AdsSDK and its context exist, so reInit can be
 * called later to run the same load again.
 */
package com.midanix.util;

import android.text.TextUtils;
import android.util.Log;

import com.midanix.AdsSDK;
import com.helper.util.GsonParser;

public class AdsMetadataUtil {
    public static final String TAG = "AdsMetadataUtil";
    private static AdsMetadataUtil instance;
    private AdsMetadataProperty adsMetadataProperty;

    private AdsMetadataUtil() {
        init();
    }

    public synchronized static AdsMetadataUtil getInstance() {
        // Creation happens inside a synchronized method, so concurrent first calls build one
        // instance.
        if (instance == null) {
            instance = new AdsMetadataUtil();
        }
        return instance;
    }

    private void init() {
        // Without the SDK or its context, the previous value is kept, which is null on the first
        // run.
        if (AdsSDK.getInstance() == null || AdsSDK.getInstance().getContext() == null)
            return;
        String jsonDataFromPrefs = AdsPreferences.getAdsMetadata(AdsSDK.getInstance().getContext());
        if (TextUtils.isEmpty(jsonDataFromPrefs)) {
            // The default is null, so with no saved JSON the property stays null and the
            // ads-enabled preference is not written.
            adsMetadataProperty = getDefaultAdsMetadataProperty();
        } else {
            try {
                // When parsing throws, the previous value remains, and on reInit that earlier
                // object's status is written again below.
                adsMetadataProperty = GsonParser.fromJson(jsonDataFromPrefs, AdsMetadataProperty.class);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        Log.e(TAG, "init complete");
        if (adsMetadataProperty != null){
            AdsPreferences.setAdsEnabled(AdsSDK.getInstance().getContext(), adsMetadataProperty.getAppAdsStatus());
        }
    }

    public AdsMetadataProperty getAdsMetadataProperty() {
        return adsMetadataProperty;
    }

    public void reInit() {
        init();
    }

    private AdsMetadataProperty getDefaultAdsMetadataProperty() {
        return null;
    }
}
