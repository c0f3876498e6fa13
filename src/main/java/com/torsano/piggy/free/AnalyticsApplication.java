/*
 * Application subclass holding one lazily built analytics Tracker, which the analytics helper
 * reaches by casting the running Application to this type.
 */
package com.torsano.piggy.free;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {

    private Tracker mTracker;

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker() {
        // The method lock makes concurrent first calls build only one tracker.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker("UA-XXXXXXXX-X");
        }
        return mTracker;
    }
}
