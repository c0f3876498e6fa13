/*
 * Builds AppActivity with Robolectric and checks three things: it runs under AnalyticsApplication,
 * the Play Games helper's overlay starts with two hidden children, and the helper's API client is
 * connected after setup and disconnected once the activity is paused and stopped.
 */
package com.torsano.piggy.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startsTheHelpersAndConnectsWhileStarted() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        assertTrue(activity.getApplication() instanceof AnalyticsApplication);

        // GameSide.field reads private fields by reflection, so renaming mGPGSHelper, mLayout or
        // mGoogleApiClient breaks this test at run time.
        GPGSHelper helper = GameSide.field(activity, "mGPGSHelper");
        RelativeLayout overlay = GameSide.field(helper, "mLayout");
        assertEquals(2, overlay.getChildCount());
        assertEquals(View.GONE, overlay.getChildAt(0).getVisibility());
        assertEquals(View.GONE, overlay.getChildAt(1).getVisibility());

        GoogleApiClient client = GameSide.field(helper, "mGoogleApiClient");
        assertTrue(client.isConnected());
        controller.pause().stop();
        assertFalse(client.isConnected());
    }
}
