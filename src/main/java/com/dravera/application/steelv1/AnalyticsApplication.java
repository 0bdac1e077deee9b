/*
 * Creates one Google Analytics tracker for a fixed property on first request and returns that same
 * tracker to every later caller.
 */
package com.dravera.application.steelv1;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {

    private static final String PROPERTY_ID = "UA-00000000-0";
    Tracker mTracker;

    /**
     * Synchronized so that two threads making the first call cannot each build a tracker.
     */
    synchronized Tracker getTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(PROPERTY_ID);
        }
        return mTracker;
    }
    
}
