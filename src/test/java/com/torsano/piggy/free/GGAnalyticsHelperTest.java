/*
 * Calls GGAnalyticsHelper's private native entry points through GameSide.call and compares the
 * last hit logged under the GAv4 tag with the expected screen view or event fields.
 */
package com.torsano.piggy.free;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GGAnalyticsHelperTest {
    @Before
    public void setUp() {
        // Building the activity runs AppActivity.onCreate, which constructs the GGAnalyticsHelper.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** The last hit the tracker dispatched. */
    private String lastHit() {
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("GAv4");
        // Throws IndexOutOfBoundsException when nothing has been logged under the tag.
        return hits.get(hits.size() - 1).msg;
    }

    private void call(String name, Object... args) throws Exception {
        GameSide.call(GGAnalyticsHelper.class, name, args);
    }

    @Test
    public void sendTracksTheScreen() throws Exception {
        call("nativeSend", "Menu");
        assertEquals("{&cd=Menu, &t=screenview, &tid=UA-XXXXXXXX-X}", lastHit());
    }

    @Test
    public void logEventSendsLevelAndTimeWhenGiven() throws Exception {
        call("nativeLogEvent", "level_end", 3, 42);
        assertEquals("{&ea=logEvent, &ec=level_end, &t=event, &tid=UA-XXXXXXXX-X, level=3, time(s)=42}", lastHit());
        // With level 0 and time -1, both custom fields are left out of the hit.
        call("nativeLogEvent", "level_end", 0, -1);
        assertEquals("{&ea=logEvent, &ec=level_end, &t=event, &tid=UA-XXXXXXXX-X}", lastHit());
    }

    @Test
    public void endTimedEventSendsTheEnd() throws Exception {
        call("nativeEndTimedEvent", "level_end", 3);
        assertEquals("{&ea=endTimedEvent, &ec=level_end, &t=event, &tid=UA-XXXXXXXX-X, level=3}", lastHit());
    }
}
