package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad service's interstitial: loadAd fills it, and show shows it and has the
 * viewer close it at once.
 */
public class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    private boolean loaded;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Here onAdClosed is called at once, while the real ad calls it when the viewer dismisses it.
     */
    public void show() {
        if (loaded) {
            Log.i(TAG, "show");
            loaded = false;
            adListener.onAdClosed();
        }
    }
}
