package com.midanix;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the content screens: each one opened counts as a page for the interstitial ads.
 */
public class PageAdsAppCompactActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counts only a fresh create, since a rotation or restore brings a saved state and must
        // not count as another page.
        if (savedInstanceState == null && AdsSDK.getInstance() != null) {
            AdsSDK.getInstance().onPageOpened(this);
        }
    }
}
