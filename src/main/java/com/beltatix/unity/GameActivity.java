/*
 * Abstract native activity that connects Unity to ads, cross-promotion and analytics. onCreate
 * stores the activity in NativeHandler's static field, and NativeHandler's static methods use that
 * field to run work on this activity's UI thread. initApplication must therefore run after
 * onCreate. It builds the banner and interstitial into NativeHandler's shared fields, starts the
 * promoter query and touches the analytics tracker. Promoter results reach Unity as
 * UnitySendMessage calls. The lifecycle hooks pause, resume and destroy the banner and report
 * start and stop to analytics.
 */
package com.beltatix.unity;

import android.app.NativeActivity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.beltatix.analytics.AnalyticsApplication;
import com.beltatix.promoter.v2.IconAd;
import com.beltatix.promoter.v2.InterstitialAd;
import com.beltatix.promoter.v2.MoreAppsAd;
import com.beltatix.promoter.v2.Promoter;
import com.beltatix.promoter.v2.PromoterListener;
import com.unity3d.player.UnityPlayer;

public abstract class GameActivity extends NativeActivity {
    /**
     * These values are matched against the screen_type integer resource to pick the banner size.
     */
    public static final int SCREEN_NORMAL = 1;
    public static final int SCREEN_SW600DP = 2;
    public static final int SCREEN_SW720DP = 3;

    protected static final String TAG = "GameActivity";

    /**
     * Gravity flags used as the banner's layout gravity inside the content view.
     */
    protected abstract int bannerAdPosition();

    /**
     * Null skips banner creation and leaves NativeHandler.bannerAd null, so the lifecycle hooks
     * below skip the banner.
     */
    protected abstract String bannerAdId();

    /**
     * Null skips interstitial creation and leaves NativeHandler.interstitialAd unset.
     */
    protected abstract String interstitialAdId();

    /**
     * Null skips Facebook app activation in onResume.
     */
    protected abstract String facebookAppId();

    /**
     * Relays promoter results to Unity by message: update notices go to the NativeHandler object
     * and ad package names go to ad_loader. The empty callbacks ignore their events.
     */
    PromoterListener promoterListener = new PromoterListener() {
        @Override
        public void onUpdateAvailable() {
            UnityPlayer.UnitySendMessage("NativeHandler", "OnUpdateAvailable", "Update available!");
        }

        @Override
        public void onNoDataAvailable() {

        }

        @Override
        public void onMoreAppsAdReady(MoreAppsAd ad) {
            // Only available ads send their package name, so Unity is never handed an unavailable
            // one.
            if (ad.isAvailable())
                UnityPlayer.UnitySendMessage("ad_loader", "OnMoreAppsAvailable", ad.availablePackage);
        }

        @Override
        public void onIconAdReady(IconAd ad) {
            if (ad.isAvailable())
                UnityPlayer.UnitySendMessage("ad_loader", "OnIconAdAvailable", ad.availablePackage);
        }

        @Override
        public void onInterstitialAdReady(InterstitialAd ad) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before anything else, because NativeHandler's methods dereference this field,
        // including hideBannerAd when loadBannerAd calls it.
        NativeHandler.gameActivity = this;
    }

    /**
     * The banner and interstitial start loading first, then the promoter query runs; the tracker
     * returned by getTracker is discarded.
     */
    protected void initApplication() {
        loadBannerAd();
        loadInterstitial();
        loadPromoter();
        ((AnalyticsApplication) getApplication()).getTracker();
    }

    protected void loadBannerAd() {
        if (bannerAdId() != null) {
            AdSize adSize = AdSize.BANNER;
            // For example, a screen_type of 2 selects FULL_BANNER, while any unlisted value falls
            // through and keeps BANNER.
            switch (getResources().getInteger(R.integer.screen_type)) {
                case SCREEN_NORMAL:
                    adSize = AdSize.BANNER;
                    break;
                case SCREEN_SW600DP:
                    adSize = AdSize.FULL_BANNER;
                    break;
                case SCREEN_SW720DP:
                    adSize = AdSize.LEADERBOARD;
                    break;
            }

            NativeHandler.bannerAd = new AdView(this);
            NativeHandler.bannerAd.setAdSize(adSize);
            NativeHandler.bannerAd.setAdUnitId(bannerAdId());
            NativeHandler.bannerAd.setBackgroundColor(Color.TRANSPARENT);
            // The banner wraps its content and is laid over the native view by addContentView,
            // placed by the subclass's gravity.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = bannerAdPosition();
            addContentView(NativeHandler.bannerAd, lp);
            // The banner starts hidden with no ad requested; showBannerAd both reveals it and
            // loads an ad.
            NativeHandler.hideBannerAd();
        }
    }

    protected void loadPromoter() {
        new Promoter(this, promoterListener).run();
    }

    protected void loadInterstitial() {
        if (interstitialAdId() != null) {
            NativeHandler.interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            NativeHandler.interstitialAd.setAdUnitId(interstitialAdId());
            // Loaded once up front so an ad can be ready when showInterstitial or
            // showExitInterstitial checks isLoaded.
            NativeHandler.interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * showInterstitial attaches this listener; it reloads the interstitial after each close so the
     * next in-game show can have an ad.
     */
    protected AdListener inGameInterstitialListener = new AdListener() {
        @Override
        public void onAdClosed() {
            NativeHandler.interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    };

    /**
     * showExitInterstitial attaches this listener; closing the ad finishes the activity, which
     * completes the exit flow.
     */
    protected AdListener exitInterstitialListener = new AdListener() {
        @Override
        public void onAdClosed() {
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Facebook activation repeats on every resume, not only at first launch.
        if (facebookAppId() != null)
            AppEventsLogger.activateApp(this, facebookAppId());
        // The null checks here and in onPause and onDestroy cover subclasses that configure no
        // banner.
        if (NativeHandler.bannerAd != null)
            NativeHandler.bannerAd.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (NativeHandler.bannerAd != null)
            NativeHandler.bannerAd.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (NativeHandler.bannerAd != null)
            NativeHandler.bannerAd.destroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Report google analytics start
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Report google analytics end
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
