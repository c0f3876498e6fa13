/*
 * Sends Google Analytics screen views and events that native code requests. Native code calls the
 * static native* methods, which store their arguments in static fields under the class lock and
 * post a message. The Handler then reads those fields under the same lock and builds the hit. An
 * instance must be built before any native call, because the constructor creates mHandler, and the
 * Application must be an AnalyticsApplication that supplies the tracker.
 */
package com.torsano.piggy.free;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GGAnalyticsHelper {
    private Cocos2dxActivity mActivity;
    /**
     * Static so that the static native* methods can post to it; each new instance replaces it. new
     * Handler() binds to the constructing thread's Looper, so hits are built on that thread.
     */
    private static Handler mHandler;
    private static final int SEND_TO_GGANALYTICS = 0;
    private static final int LOG_EVENT = 1;
    private static final int END_TIMED_EVENT = 2;

    /**
     * Values handed from the native* methods to the handler; an mLevel of 0 and an mTime of -1
     * mean not set.
     */
    private static String mScreenName = "";
    private static String mEventId = "";
    private static int mLevel = 0;
    private static int mTime = -1;

    public GGAnalyticsHelper(Cocos2dxActivity activity) {
        mActivity = activity;
        initJNI(new WeakReference<GGAnalyticsHelper>(this));

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The native* methods hold the same lock while they store the fields.
                synchronized (GGAnalyticsHelper.class) {
                    switch (msg.what) {
                        case SEND_TO_GGANALYTICS:
                            send();
                            break;
                        case LOG_EVENT:
                            logEvent();
                            break;
                        case END_TIMED_EVENT:
                            endTimedEvent();
                            break;
                    }
                }
            }

        };
    }

    /**
     * Adds level only when it is positive and time only when it is above -1, then resets both so a
     * later event does not repeat them. For example, level 3 and time 0 give {level=3, time(s)=0},
     * while level 0 and time -1 give an empty map.
     */
    private void logEvent() {
        Map<String, String> eventValue = new HashMap<>();
        if (mLevel > 0) {
            eventValue.put("level", mLevel + "");
            mLevel = 0;
        }

        if (mTime> -1) {
            eventValue.put("time(s)", mTime + "");
            mTime = -1;
        }
        sendEvent("logEvent", eventValue);
    }

    private void send() {
        Tracker tracker = ((AnalyticsApplication) mActivity.getApplication()).getDefaultTracker();
        tracker.setScreenName(mScreenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build()) ;
    }

    private void endTimedEvent() {
        Map<String, String> eventValue = new HashMap<>();
        if (mLevel > 0) {
            eventValue.put("level", mLevel + "");
            mLevel = 0;
        }
        sendEvent("endTimedEvent", eventValue);
    }

    private void sendEvent(String action, Map<String, String> eventValue) {
        Tracker tracker = ((AnalyticsApplication) mActivity.getApplication()).getDefaultTracker();
        // mEventId becomes the event category, and action is the fixed name of the calling method.
        tracker.send(new HitBuilders.EventBuilder(mEventId, action).setAll(eventValue).build());
    }

    /* -----------------------

    Native Interfaces

    ------------------------- */

    private static synchronized void nativeSend(String screenName) {
        mScreenName = screenName;
        mHandler.sendEmptyMessage(SEND_TO_GGANALYTICS);
    }

    private static synchronized void nativeLogEvent(String eventId, int level, int time) {
        mEventId = eventId;
        mLevel = level;
        mTime = time;
        // The message is posted after the fields are stored, and the handler takes the same lock
        // before reading them, so it sees these values.
        mHandler.sendEmptyMessage(LOG_EVENT);
    }

    private static synchronized void nativeEndTimedEvent(String eventId, int level) {
        mEventId = eventId;
        // mTime is left as it is, because only logEvent reads it.
        mLevel = level;
        mHandler.sendEmptyMessage(END_TIMED_EVENT);
    }


    /* -----------------------

    JNI

    ------------------------- */
    private native void initJNI(Object obj);

}
