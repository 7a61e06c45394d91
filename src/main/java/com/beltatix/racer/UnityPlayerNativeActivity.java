/*
 * Supplies the shared game activity with its ad and app settings: a top-centred banner slot, no
 * banner unit, and fixed interstitial and Facebook identifiers.
 */
package com.beltatix.racer;

import android.view.Gravity;

import com.beltatix.unity.UnityGameServicesActivity;

public class UnityPlayerNativeActivity extends UnityGameServicesActivity {

    @Override
    protected int bannerAdPosition() {
        return Gravity.CENTER_HORIZONTAL|Gravity.TOP;
    }

    @Override
    protected String bannerAdId() {
        // Returning null makes the base class skip building the banner view.
        return null;
    }

    @Override
    protected String interstitialAdId() {
        return "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    }

    @Override
    protected String facebookAppId() {
        return "YOUR_FACEBOOK_APP_ID";
    }
}
