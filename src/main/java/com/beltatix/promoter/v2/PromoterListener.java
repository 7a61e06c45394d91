/*
 * After one run, either onNoDataAvailable fires alone, or onUpdateAvailable may fire and then the
 * more-apps, icon and interstitial callbacks follow in that order.
 */
package com.beltatix.promoter.v2;

/**
 * Answers of a Promoter, called on the main thread.
 */
public interface PromoterListener {
    void onUpdateAvailable();

    void onNoDataAvailable();

    void onMoreAppsAdReady(MoreAppsAd ad);

    void onIconAdReady(IconAd ad);

    void onInterstitialAdReady(InterstitialAd ad);
}
