/*
 * Downloads a JSON feed on a background thread each time run is called, then reports to a
 * PromoterListener on the main thread. A failed fetch or parse leads only to onNoDataAvailable.
 * Otherwise the feed's version is compared with the installed app's versionCode, and each ad list
 * is reduced to its first package that the PackageManager cannot find. All three ad callbacks fire
 * after every successful fetch, even when a list is missing.
 */
package com.beltatix.promoter.v2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.Scanner;

/**
 * Fetches the promotion feed, {"version": latest versionCode, "moreApps": [package, ...],
 * "icon": [...], "interstitial": [...]}, each list in order of preference, and tells the listener
 * of a newer version and of the first package of each list that is not installed.
 */
public class Promoter {
    private static final String TAG = "Promoter";

    /**
     * Public and not final, so tests can point it at a local server before run is called.
     */
    public static String URL_FEED = "http://localhost:8000/feed.json";

    private final Context context;
    private final PromoterListener listener;

    public Promoter(Context context, PromoterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Fetches off the UI thread and answers on the main thread. */
    public void run() {
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... params) {
                // The \A delimiter makes next() return the whole body as one token, and
                // try-with-resources closes the stream.
                try (Scanner in = new Scanner(new URL(URL_FEED).openStream(), "UTF-8")) {
                    return new JSONObject(in.useDelimiter("\\A").next());
                } catch (IOException | JSONException | NoSuchElementException e) {
                    Log.w(TAG, "No promotion feed: " + e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JSONObject feed) {
                if (feed == null) {
                    listener.onNoDataAvailable();
                    return;
                }
                // optInt gives 0 when version is absent, so no update is reported. Feed version 2
                // over an installed versionCode of 1 calls onUpdateAvailable.
                if (feed.optInt("version") > packageInfo(context.getPackageName()).versionCode)
                    listener.onUpdateAvailable();
                MoreAppsAd moreApps = new MoreAppsAd();
                moreApps.availablePackage = firstNotInstalled(feed.optJSONArray("moreApps"));
                listener.onMoreAppsAdReady(moreApps);
                IconAd icon = new IconAd();
                icon.availablePackage = firstNotInstalled(feed.optJSONArray("icon"));
                listener.onIconAdReady(icon);
                InterstitialAd interstitial = new InterstitialAd();
                interstitial.availablePackage = firstNotInstalled(feed.optJSONArray("interstitial"));
                listener.onInterstitialAdReady(interstitial);
            }
        }.execute();
    }

    /**
     * Scans the list in order. For ['com.installed', 'com.more'] with com.installed present, the
     * first lookup succeeds and com.more is returned. A missing list or one that is all installed
     * gives null.
     */
    private String firstNotInstalled(JSONArray packages) {
        for (int i = 0; packages != null && i < packages.length(); i++) {
            if (packageInfo(packages.optString(i)) == null)
                return packages.optString(i);
        }
        return null;
    }

    /** Null when the package is not installed. */
    private PackageInfo packageInfo(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
