/*
 * Gives the app one shared analytics Tracker, built from the fixed tracking id on the first call
 * to getTracker and returned to every later caller.
 */
package com.beltatix.analytics;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/** The app's Application, holding its one analytics Tracker, made on the first call. */
public class AnalyticsApplication extends Application {
    private static final String TRACKING_ID = "YOUR_ANALYTICS_TRACKING_ID";

    private Tracker tracker;

    /**
     * Synchronized, so two threads making the first call at once cannot each build a Tracker.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null)
            tracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        return tracker;
    }
}
