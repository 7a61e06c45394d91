package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics service: logs what it is told. */
public class GoogleAnalytics {
    private static final String TAG = "GoogleAnalytics";

    /**
     * Returns a new object on each call here; the real getInstance returns one shared instance.
     */
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        Log.i(TAG, "newTracker " + trackingId);
        return new Tracker();
    }

    public void reportActivityStart(Activity activity) {
        Log.i(TAG, "reportActivityStart " + activity.getClass().getSimpleName());
    }

    public void reportActivityStop(Activity activity) {
        Log.i(TAG, "reportActivityStop " + activity.getClass().getSimpleName());
    }
}
