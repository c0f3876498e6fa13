// Stand-in for Google Analytics, whose collection server is retired: it makes trackers that log their hits.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
