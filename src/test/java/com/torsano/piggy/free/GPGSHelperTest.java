/*
 * Robolectric tests for GPGSHelper. Each test builds AppActivity, reads the helper's private ads,
 * overlay, location and API client through GameSide, and drives its private native entry points as
 * the game would. Ad loads are answered on the main looper from the shadow network state, so tests
 * switch the network before launching and idle the looper to let loads and reconnects finish.
 * Callbacks into the game land in GameSide.calls, and the helper's own log is read under its tag.
 */
package com.torsano.piggy.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GPGSHelperTest {
    private ConnectivityManager mConnectivity;
    /**
     * Saved in setUp so that network(true) can restore the default network after network(false)
     * has removed it.
     */
    private NetworkInfo mNetwork;
    private AppActivity mActivity;
    private GPGSHelper mHelper;
    private GoogleApiClient mClient;

    @Before
    public void setUp() {
        // The list is static and shared by all tests, so it is emptied first.
        GameSide.calls.clear();
        mConnectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        mNetwork = mConnectivity.getActiveNetworkInfo();
    }

    /**
     * Ads start loading while the activity is set up, so a test that wants those loads to fail
     * calls network(false) before this.
     */
    private void launch() throws Exception {
        mActivity = Robolectric.buildActivity(AppActivity.class).setup().get();
        mHelper = GameSide.field(mActivity, "mGPGSHelper");
        mClient = GameSide.field(mHelper, "mGoogleApiClient");
    }

    private void network(boolean up) {
        // A null active network makes the ad request answer every load as failed.
        shadowOf(mConnectivity).setActiveNetworkInfo(up ? mNetwork : null);
    }

    private void call(String name, Object... args) throws Exception {
        GameSide.call(GPGSHelper.class, name, args);
    }

    private InterstitialAd interstitial() throws Exception {
        return GameSide.field(mHelper, "mInterstitial");
    }

    private IntentForResult started() {
        return shadowOf(mActivity).getNextStartedActivityForResult();
    }

    private List<String> helperLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GooglePlayServicesHelper")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * loadAd only posts its answer to the main looper, so idling runs the listener before the test
     * checks visibility.
     */
    private void reload(AdView banner) {
        banner.loadAd(new AdRequest.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuBannerFollowsTheGameThroughLoads() throws Exception {
        launch();
        AdView banner = GameSide.field(mHelper, "mAdInMainBanner");
        // Each request is checked after a fresh load, and the banner's visibility has to reflect
        // it there.
        call("nativeShowMenuAdBanner", "menu");
        reload(banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        call("nativeHideMenuAdBanner", "menu");
        reload(banner);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void gameBannerShowsAndHides() throws Exception {
        launch();
        AdView banner = GameSide.field(mHelper, "mAdInGameBanner");
        // The game banner changes at once, with no load in between.
        call("nativeShowGameAdBanner", "game");
        assertEquals(View.VISIBLE, banner.getVisibility());
        call("nativeHideGameAdBanner", "game");
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsAndReloads() throws Exception {
        launch();
        call("nativeShowAd");
        // The interstitial loaded at startup shows straight away, and the game hears onAdShowe and
        // then onAdClose.
        assertEquals(Arrays.asList("onAdShowe", "onAdClose"), GameSide.calls);
        // Closing uses up the ad until nativeLoadAd fetches another; that reload adds no callback,
        // so the count stays at 2.
        assertFalse(interstitial().isLoaded());
        call("nativeLoadAd", "full");
        assertTrue(interstitial().isLoaded());
        assertEquals(2, GameSide.calls.size());
    }

    @Test
    public void interstitialAfterDeleteShowsOnceLoaded() throws Exception {
        launch();
        // nativeDelete drops the interstitial, yet nativeShowAd still shows one afterwards, so it
        // has to build and load a new ad first.
        call("nativeDelete");
        assertNull(interstitial());
        call("nativeShowAd");
        assertEquals(Arrays.asList("onAdShowe", "onAdClose"), GameSide.calls);
    }

    @Test
    public void interstitialFailedLoadRetriesAfterAMinute() throws Exception {
        network(false);
        launch();
        // With no network the startup load failed, so showing makes no callback.
        call("nativeShowAd");
        assertTrue(GameSide.calls.isEmpty());
        network(true);
        // The retry waits a minute from the failure: after 59 seconds nothing has loaded, and one
        // more second runs the retry, which loads over the restored network.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(interstitial().isLoaded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(interstitial().isLoaded());
    }

    @Test
    public void rewardedVideoShowsOnceLoaded() throws Exception {
        launch();
        // Loading a video shows it as soon as it loads, and the last five log lines trace load,
        // open, start, reward and close in that order.
        call("nativeLoadVideoAd", "video");
        List<String> log = helperLog();
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onRewardedVideoAdOpened", "rewardedVideoStarted",
                "onRewarded", "onRewardedVideoAdClosed"), log.subList(log.size() - 5, log.size()));
    }

    @Test
    public void rewardedVideoWithoutNetworkIsNotShown() throws Exception {
        network(false);
        launch();
        call("nativeLoadVideoAd", "video");
        // Without a network the load fails and no reward is logged.
        assertTrue(helperLog().contains("onRewardedVideoAdFailedToLoad"));
        assertFalse(helperLog().contains("onRewarded"));
    }

    @Test
    public void overlayVisibilityAndAlignment() throws Exception {
        launch();
        RelativeLayout overlay = GameSide.field(mHelper, "mLayout");
        call("nativeSetVisible", false);
        assertEquals(View.GONE, overlay.getVisibility());
        call("nativeSetVisible", true);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // The horizontal and vertical gravities are combined into one overlay gravity, here RIGHT
        // | BOTTOM.
        call("nativeSetAlignment", Gravity.RIGHT, Gravity.BOTTOM);
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, overlay.getGravity());
    }

    @Test
    public void useLocationReadsTheChosenLastFix() throws Exception {
        launch();
        LocationManager manager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        Location network = new Location(LocationManager.NETWORK_PROVIDER);
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
        // 1 picks the network fix and 2 the GPS fix, 3 also gives GPS when both providers have a
        // fix, and 0 clears the stored location.
        call("nativeUseLocation", 1);
        assertEquals(LocationManager.NETWORK_PROVIDER, ((Location) GameSide.field(mHelper, "mLocation")).getProvider());
        call("nativeUseLocation", 2);
        assertEquals(LocationManager.GPS_PROVIDER, ((Location) GameSide.field(mHelper, "mLocation")).getProvider());
        call("nativeUseLocation", 3);
        assertEquals(LocationManager.GPS_PROVIDER, ((Location) GameSide.field(mHelper, "mLocation")).getProvider());
        call("nativeUseLocation", 0);
        assertNull(GameSide.field(mHelper, "mLocation"));
    }

    @Test
    public void submittedScoreReachesTheLeaderboardOnlyWhileConnected() throws Exception {
        launch();
        // 120 is submitted while connected; 500 arrives while disconnected, which only reconnects,
        // so the leaderboard screen still shows 120.
        call("nativeSubmitScore", "board", 120);
        mClient.disconnect();
        call("nativeSubmitScore", "board", 500);
        assertTrue(mClient.isConnected());
        call("nativeShowLeaderboard");
        IntentForResult screen = started();
        // The leaderboard screen uses request code 1609 and the helper's own board id, not the
        // name the game passed.
        assertEquals(1609, screen.requestCode);
        assertEquals("YOUR_LEADERBOARD_ID", screen.intent.getStringExtra("leaderboardId"));
        assertEquals(120L, screen.intent.getLongExtra("score", 0));
    }

    @Test
    public void leaderboardAndAchievementScreensOpenOnlyWhileConnected() throws Exception {
        launch();
        call("nativeGotoLeaderboard", "board");
        // nativeGotoLeaderboard opens a screen under request code 1610 while connected.
        assertEquals(1610, started().requestCode);
        mClient.disconnect();
        call("nativeShowLeaderboard");
        assertTrue(mClient.isConnected());
        mClient.disconnect();
        call("nativeGotoLeaderboard", "board");
        assertTrue(mClient.isConnected());
        // started() already consumed the first screen, so null here shows that neither call made
        // while disconnected opened one; each only reconnected.
        assertNull(started());
    }

    @Test
    public void unlockedAchievementShowsOnItsScreen() throws Exception {
        launch();
        mClient.disconnect();
        // Unlocking while disconnected only reconnects, so achievement 3 is lost and only 7
        // appears on the screen.
        call("nativeUnlockAchivement", 3);
        assertTrue(mClient.isConnected());
        call("nativeUnlockAchivement", 7);
        call("nativeGotoLeaderboard", "board");
        assertEquals(Collections.singletonList("7"), started().intent.getStringArrayListExtra("unlocked"));
    }

    @Test
    public void failedConnectionStartsSignInOnceAndReconnects() throws Exception {
        launch();
        mClient.disconnect();
        Intent signIn = new Intent("sign-in");
        // A failure that carries a resolution starts its intent under request code 9001, and a
        // second failure while that screen is pending starts nothing.
        mHelper.onConnectionFailed(new ConnectionResult(4, signIn));
        IntentForResult screen = started();
        assertSame(signIn, screen.intent);
        assertEquals(9001, screen.requestCode);
        mHelper.onConnectionFailed(new ConnectionResult(4, signIn));
        assertNull(started());
        // An OK sign-in result lets the helper reconnect once the looper runs.
        shadowOf(mActivity).receiveResult(signIn, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mClient.isConnected());
    }

    @Test
    public void suspendedConnectionReconnects() throws Exception {
        launch();
        mClient.disconnect();
        // A suspension reconnects the client once the posted work runs.
        mHelper.onConnectionSuspended(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mClient.isConnected());
    }
}
