// Stand-in for a Google Analytics tracker: a hit is dispatched to the log, tag GAv4, with the tracking id and screen name.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private final String mTrackingId;
    private String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<>(params);
        hit.put("&tid", mTrackingId);
        if (mScreenName != null) {
            hit.put("&cd", mScreenName);
        }
        Log.i("GAv4", hit.toString());
    }
}
