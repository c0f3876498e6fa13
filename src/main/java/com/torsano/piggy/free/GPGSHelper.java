/*
 * Bridges a Cocos2d-x game to AdMob ads and Google Play Games. The constructor lays a full-screen
 * RelativeLayout over the activity, adds two smart banners and an interstitial, builds the
 * GoogleApiClient and passes a weak reference of itself to native code through initJNI. Static
 * native* methods wrap their arguments in a Message and post it to the static mHandler, whose
 * switch unpacks msg.obj and calls the matching instance method on the handler's thread. Play
 * Games calls act only when the client is connected and otherwise just start a connection. The
 * hosting activity must forward its lifecycle and activity-result calls to the public on* methods.
 */
package com.torsano.piggy.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Receives GoogleApiClient connection callbacks itself: buildGoogleApiClient registers this object
 * as both listeners, so onConnected, onConnectionSuspended and onConnectionFailed all run for the
 * one client this helper owns.
 */
public class GPGSHelper implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener
{
    private static final String TAG = "GooglePlayServicesHelper";

    /**
     * Values for Message.what: each native* method stamps one and handleMessage switches on it, so
     * every code must stay distinct, and a new request needs both a sender and a matching case.
     */
    private static final int GPGS_HELPER_INIT                    = 1;
    private static final int GPGS_HELPER_DELETE                  = 2;
    private static final int GPGS_HELPER_SET_PARENT              = 3;
    private static final int GPGS_HELPER_SET_VISIBLE             = 4;
    private static final int GPGS_HELPER_SET_ALIGNMENT           = 5;
    private static final int GPGS_HELPER_LOAD_AD                 = 6;
    private static final int GPGS_HELPER_USE_LOCATION            = 7;
    private static final int GPGS_HELPER_LOAD_VIDEO_AD           = 8;
    private static final int GPGS_HELPER_SUBMIT_SCORE            = 9;
    private static final int GPGS_HELPER_GOTO_LEADERBOARD        = 10;
    private static final int GPGS_HELPER_UNLOCK_ACHIVEMENT       = 11;
    private static final int GPGS_HELPER_SHOW_MENU_AD_BANNER     = 12;
    private static final int GPGS_HELPER_HIDE_MENU_AD_BANNER     = 13;
    private static final int GPGS_HELPER_SHOW_GAME_AD_BANNER     = 14;
    private static final int GPGS_HELPER_HIDE_GAME_AD_BANNER     = 15;    
    private static final int GPGS_HELPER_SHOW_AD                 = 16;
    private static final int GPGS_HELPER_PURCHASE_RM_AD          = 17;
    private static final int GPGS_HELPER_HIDE_ADS                = 18;
    private static final int GPGS_HELPER_SHOW_LEADERBOARD        = 19;

    // leader board id 
    private static final String KEY_LEADERBOARD_ID  = "YOUR_LEADERBOARD_ID";
    
    // adbanner id
    private static final String KEY_ADBANNER = "YOUR_BANNER_AD_UNIT_ID";
    private static final String KEY_ADFULL = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Host activity, used as the Context for views and ads and to launch Play Games screens with
     * startActivityForResult; those results arrive only if the activity passes them to
     * onActivityResult.
     */
    private Cocos2dxActivity mActivity;

    /**
     * Static, so the interstitial and rewarded ad of the most recently constructed helper are
     * shared by all instances; GPGS_HELPER_DELETE nulls both, and showAd or loadAd then build a
     * new interstitial.
     */
    private static InterstitialAd mInterstitial;
    private static RewardedVideoAd mRewardedVideoAd;
    /**
     * Static so the static native* methods can post to it; it stays null until a GPGSHelper is
     * constructed, and posting before that throws NullPointerException.
     */
    private static Handler mHandler;
    /**
     * Full-screen overlay above the game view that holds both banners, so setVisible and
     * setAlignment act on both at once.
     */
    private RelativeLayout mLayout;
    private int mParent;
    /**
     * Sign-in state read by onConnectionFailed: mResolvingConnectionFailure blocks a second
     * resolution while one is pending, and mAutoStartSignInFlow lets the first failure launch
     * sign-in without any user action.
     */
    private boolean mResolvingConnectionFailure = false;
    private boolean mAutoStartSignInFlow = true;
    private boolean mSignInClicked = false;
    private GoogleApiClient mGoogleApiClient;
    private AdView mAdInMainBanner;
    private AdView mAdInGameBanner;
    /**
     * Requested visibility of each banner, kept apart from the view state so a menu banner whose
     * ad arrives later still follows the last show or hide call.
     */
    private boolean mIsAdMenuShow = false;
    private boolean mIsAdGameShow = false;
    private boolean mIsPurchaseRemoveAds = false;
    /**
     * True from a successful load until a failed load or a close; within this class it is read
     * only for logging.
     */
    private boolean mIsLoadedAdMobInterstitial = false;
    /**
     * Last-known fix chosen by useLocation, or null for USE_LOCATION_NONE or when the provider has
     * no cached fix.
     */
    private Location mLocation;
    // Constants
    private static final int USE_LOCATION_NONE   = 0;
    private static final int USE_LOCATION_COARSE = 1;
    private static final int USE_LOCATION_FINE   = 2;
    // Request codes we use when invoking an external activity
    private static final int RC_SIGN_IN = 9001;
    /**
     * onActivityResult tells results apart by these values, so they must stay distinct from each
     * other.
     */
    private static final int REQUEST_LEADERBOARD = 1609;
    private static final int REQUEST_ACHIEVEMENTS = 1610;
    // Result code of the Play Games screens when the player has signed out there
    private static final int RESULT_RECONNECT_REQUIRED = 10001;

    /**
     * Must run on a thread with a Looper, normally the UI thread: views are created here, and the
     * Handler made below binds to this thread, so every posted request later runs on it. mLayout
     * is added before the banners go into it, and mHandler is assigned last, so native* calls must
     * wait until construction finishes.
     */
    @SuppressLint("HandlerLeak")
    public GPGSHelper(Cocos2dxActivity activity)
    {
        mActivity = activity;
        mParent = 0;
        mLayout = new RelativeLayout(mActivity);
        // addContentView stacks the overlay on top of the existing content instead of replacing
        // it, and MATCH_PARENT in both axes makes gravity and top alignment refer to the whole
        // screen.
        mActivity.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A WeakReference lets native code reach this helper without keeping it from being garbage
        // collected.
        initJNI(new WeakReference<GPGSHelper>(this));
        buildGoogleApiClient();
        mAdInMainBanner = new AdView(mActivity);
        // The menu banner wraps its width while the game banner spans the full width; both are
        // pinned to the top of the overlay.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mAdInMainBanner.setLayoutParams(layoutParams);
        mAdInMainBanner.setAdSize(AdSize.SMART_BANNER);
        mLayout.addView(mAdInMainBanner);
        mAdInMainBanner.resume();
        AdRequest adBannerRequest = new AdRequest.Builder().build();
        // The ad unit must be set before loadAd is called; the menu banner starts loading at
        // construction regardless of whether it is meant to be shown.
        mAdInMainBanner.setAdUnitId(KEY_ADBANNER);
        mAdInMainBanner.loadAd(adBannerRequest);
        mAdInMainBanner.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                // When an ad arrives, visibility follows the last requested state; a load that
                // completes after hideMenuAdBanner, for example, leaves the banner GONE.
                if (!mIsAdMenuShow)
                {
                    mAdInMainBanner.setVisibility(View.GONE);
                }
                else
                {
                    mAdInMainBanner.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                // Retries once after 60000 ms: the 1000 ms tick does nothing, so onFinish is the
                // only effect. If that reload fails too, this callback runs again and schedules
                // another retry, giving one load attempt per minute until one succeeds.
                CountDownTimer timer = new CountDownTimer(60 * 1000, 1000)
                {
                    @Override
                    public void onTick(long millisUntilFinished)
                    {

                    }

                    @Override
                    public void onFinish()
                    {
                        if (null != mAdInMainBanner)
                        {
                            AdRequest adBannerRequest = new AdRequest.Builder().build();
                            mAdInMainBanner.loadAd(adBannerRequest);
                        }
                    }
                };
                timer.start();
            }
        });
        mAdInGameBanner = new AdView(mActivity);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mAdInGameBanner.setLayoutParams(layoutParams);
        mAdInGameBanner.setAdSize(AdSize.SMART_BANNER);
        mLayout.addView(mAdInGameBanner);
        mAdInGameBanner.resume();
        adBannerRequest = new AdRequest.Builder().build();
        mAdInGameBanner.setAdUnitId(KEY_ADBANNER);
        mAdInGameBanner.loadAd(adBannerRequest);
        // Starts GONE and, with no onAdLoaded override, changes visibility only through
        // showGameAdBanner and hideGameAdBanner.
        mAdInGameBanner.setVisibility(View.GONE);
        mAdInGameBanner.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                // Same single 60 s retry as the menu banner, restarted on each failure.
                CountDownTimer timer = new CountDownTimer(60 * 1000, 1000)
                {
                    @Override
                    public void onTick(long millisUntilFinished)
                    {

                    }

                    @Override
                    public void onFinish()
                    {
                        if (null != mAdInGameBanner)
                        {
                            AdRequest adBannerRequest = new AdRequest.Builder().build();
                            mAdInGameBanner.loadAd(adBannerRequest);
                        }
                    }
                };
                timer.start();
            }
        });
        // Preloads the interstitial without showing it, so a later showAd can present it at once.
        initAdInterstitial(false);

        // Created without a Looper argument, so it binds to the constructing thread's Looper. Each
        // case casts msg.obj to the type its native* sender stored, and a mismatch throws
        // ClassCastException.
        mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case GPGS_HELPER_INIT:
                        break;
                    case GPGS_HELPER_DELETE:
                        // Drops the shared references; a later loadAd or showAd sees null and
                        // rebuilds the interstitial through initAdInterstitial.
                        mInterstitial = null;
                        mRewardedVideoAd = null;
                        break;
                    case GPGS_HELPER_SET_PARENT:
                    {
                        GPGSHelper.SetParentMessage params = (GPGSHelper.SetParentMessage)msg.obj;
                        GPGSHelper.this.setParent(params.parent);
                    }
                    break;
                    case GPGS_HELPER_SET_VISIBLE:
                    {
                        GPGSHelper.SetVisibleMessage params = (GPGSHelper.SetVisibleMessage)msg.obj;
                        GPGSHelper.this.setVisible(params.visible);
                    }
                    break;
                    case GPGS_HELPER_SET_ALIGNMENT:
                    {
                        GPGSHelper.SetAlignmentMessage params = (GPGSHelper.SetAlignmentMessage)msg.obj;
                        GPGSHelper.this.setAlignment(params.horizontal, params.vertical);
                    }
                    break;
                    case GPGS_HELPER_LOAD_AD:
                    {
                        String adUnitId = (String)msg.obj;
                        GPGSHelper.this.loadAd(adUnitId);
                    }
                    break;
                    case GPGS_HELPER_USE_LOCATION:
                    {
                        GPGSHelper.UseLocationMessage params = (GPGSHelper.UseLocationMessage)msg.obj;
                        GPGSHelper.this.useLocation(params.location);
                    }
                    break;
                    case GPGS_HELPER_LOAD_VIDEO_AD:
                    {
                        String adUnitId = (String)msg.obj;
                        GPGSHelper.this.loadVideoAd(adUnitId);
                    }
                    break;
                    case GPGS_HELPER_SUBMIT_SCORE:
                    {
                        GPGSHelper.SubmitScoreMessage params = (GPGSHelper.SubmitScoreMessage)msg.obj;
                        GPGSHelper.this.submitScore(params.leaderboardId, params.score);
                    }
                    break;
                    case GPGS_HELPER_GOTO_LEADERBOARD:
                    {
                        String leaderboardId = (String)msg.obj;
                        GPGSHelper.this.gotoLeaderboard(leaderboardId);
                    }
                    break;
                    case GPGS_HELPER_UNLOCK_ACHIVEMENT:
                    {
                        // The id arrives as a decimal string: 42 is sent as "42", parsed back to
                        // 42 here and turned into "42" again by unlockAchivement.
                        int achivementId = Integer.parseInt((String)msg.obj);
                        GPGSHelper.this.unlockAchivement(achivementId);
                    }
                    break;
                    case GPGS_HELPER_SHOW_MENU_AD_BANNER:
                    {
                        String adUnitId = (String)msg.obj;
                        GPGSHelper.this.showMenuAdBanner(adUnitId);
                    }
                    break;
                    case GPGS_HELPER_HIDE_MENU_AD_BANNER:
                    {
                        String adUnitId = (String)msg.obj;
                        GPGSHelper.this.hideMenuAdBanner(adUnitId);
                    }
                    break;
                    case GPGS_HELPER_SHOW_GAME_AD_BANNER:
                    {
                        String adUnitId = (String)msg.obj;
                        GPGSHelper.this.showGameAdBanner(adUnitId);
                    }
                    break;
                    case GPGS_HELPER_HIDE_GAME_AD_BANNER:
                    {

                        String adUnitId = (String)msg.obj;
                        GPGSHelper.this.hideGameAdBanner(adUnitId);
                    }
                    break;
                    case GPGS_HELPER_SHOW_AD:
                        GPGSHelper.this.showAd();
                        break;
                    case GPGS_HELPER_HIDE_ADS:
                        // Hides both banners and clears both requested-visibility flags in one
                        // message.
                        GPGSHelper.this.hideGameAdBanner(null);
                        GPGSHelper.this.hideMenuAdBanner(null);
                        break;
                    case GPGS_HELPER_SHOW_LEADERBOARD:
                        GPGSHelper.this.showLeaderBoard();
                        break;
                    default:
                        break;
                }
                // Handler.handleMessage is empty by default, so this call adds no behavior.
                super.handleMessage(msg);
            }
        };
    }

    private native void initJNI(Object obj);
    private native void onAdShowe();
    private native void onAdClose();
    private native void onPurchaseRemoveAdd(boolean have);
   
    /**
     * Builds a fresh interstitial on each call, replacing the static reference, and starts its
     * first load. With showAfterLoad true it shows as soon as the load completes, which is how
     * showAd recovers after GPGS_HELPER_DELETE; with false it only preloads.
     */
    private void initAdInterstitial(final boolean showAfterLoad)
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitial = new InterstitialAd(mActivity);
        mInterstitial.setAdUnitId(KEY_ADFULL);
        mInterstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                Log.e(TAG, "mInterstitial is loaded");
                // showAfterLoad is captured by this listener, so every later successful load of
                // the same interstitial also shows at once, including loads started by the 60 s
                // retry or by loadAd.
                if (showAfterLoad && mInterstitial != null)
                {
                    Log.e(TAG, "mInterstitial is showing");
                    mInterstitial.show();
                }
                mIsLoadedAdMobInterstitial = true;
            }

            @Override
            public void onAdOpened()
            {
                Log.e(TAG, "mInterstitial is opened");
                // Notifies native code that an interstitial is on screen; onAdClosed notifies it
                // again through onAdClose.
                onAdShowe();
                super.onAdOpened();
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                Log.e(TAG, "onAdFailedToLoad() : errorCode(" + errorCode + ")");
                mIsLoadedAdMobInterstitial = false;
                // One retry after 60 s; it reloads whichever interstitial the static field holds
                // when the timer fires.
                CountDownTimer timer = new CountDownTimer(60 * 1000, 1000)
                {
                    @Override
                    public void onTick(long millisUntilFinished)
                    {

                    }

                    @Override
                    public void onFinish()
                    {
                        if (mInterstitial != null)
                        {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            mInterstitial.loadAd(adRequest);
                        }
                    }
                };
                timer.start();
            }

            @Override
            public void onAdClosed()
            {
                Log.e(TAG, "mInterstitial is closed");
                onAdClose();
                // No reload starts here; the next loadAd finds isLoaded() false and requests a new
                // ad.
                mIsLoadedAdMobInterstitial = false;
            }
        });
        mInterstitial.loadAd(adRequest);
    }

    public void setParent(int parent) {
        mParent = parent;
    }

    public void setVisible(boolean visible)
    {
        mLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setAlignment(int horizontalAlignment, int verticalAlignment) {
        // The two gravity flags are combined with a bitwise OR; for example
        // Gravity.CENTER_HORIZONTAL (1) | Gravity.BOTTOM (80) gives 81.
        mLayout.setGravity(horizontalAlignment | verticalAlignment);
    }

    /**
     * Three cases: with no interstitial it builds one that only preloads; with one that has no ad
     * ready it sends a new request; with one already loaded it does nothing, so repeated calls do
     * not discard a ready ad.
     */
    public void loadAd(String adUnitId)
    {
        Log.e(TAG, "loadAd");
        if (mInterstitial == null)
        {
            Log.e(TAG, "mInterstitial is null start call initAdInterstitial loadAd");
            initAdInterstitial(false);
        }
        else if (!mInterstitial.isLoaded())
        {
            Log.e(TAG, "mInterstitial is inited start call loadAd");
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitial.loadAd(adRequest);
        }
    }

    /**
     * With no interstitial it builds one that shows on load; otherwise it calls show() directly,
     * and the loaded flag feeds only the log line.
     */
    public void showAd()
    {
    	Log.e(TAG, "showAd " + mIsLoadedAdMobInterstitial);

    	    
        if (mInterstitial == null)
        {
        	Log.e(TAG, "mInterstitial is null start call initAdInterstitial loadAd");
        	initAdInterstitial(true);
        }
        else 
        {
        	mInterstitial.show();
        }
       
    }

    /**
     * Records the request before touching the view so an ad arriving later keeps the banner
     * visible in onAdLoaded; after onDestroy only the flag changes.
     */
    public void showMenuAdBanner(String adunitId)
    {
        mIsAdMenuShow = true;
        if (null != mAdInMainBanner)
        {

            mAdInMainBanner.setVisibility(View.VISIBLE);
        }
    }

    public void hideMenuAdBanner(String adunitId)
    {
        mIsAdMenuShow = false;
        if (null != mAdInMainBanner)
        {

            mAdInMainBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the full-width banner; after onDestroy the view is null and only the flag changes.
     */
    public void showGameAdBanner(String adunitId)
    {
        mIsAdGameShow = true;
        if (null != mAdInGameBanner)
        {
            mAdInGameBanner.setVisibility(View.VISIBLE);
        }
    }

    public void hideGameAdBanner(String adunitId)
    {
        mIsAdGameShow = false;
        if (null != mAdInGameBanner)
        {
            mAdInGameBanner.setVisibility(View.GONE);
        }
    }

    /**
     * While disconnected it only starts connect() and drops the request, so the screen opens only
     * on a call made after onConnected. The result comes back to onActivityResult under
     * REQUEST_LEADERBOARD.
     */
    public void showLeaderBoard()
    {
        if (!mGoogleApiClient.isConnected())
        {
            mGoogleApiClient.connect();

        }
        else
        {
            mActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, KEY_LEADERBOARD_ID), REQUEST_LEADERBOARD);
        }
    }

    /**
     * Uses the SDK's shared rewarded-video instance and installs a new listener on each call,
     * replacing the previous one. The video plays as soon as it loads; a failed load is only
     * logged with no retry, and the reward callback only logs.
     */
    public void loadVideoAd(String adUnitId)
    {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mActivity);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener()
        {
            @Override
            public void onRewardedVideoStarted()
            {
                Log.e(TAG, "rewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdOpened()
            {
                Log.e(TAG, "onRewardedVideoAdOpened");

            }

            @Override
            public void onRewardedVideoAdLoaded()
            {
                Log.e(TAG, "onRewardedVideoAdLoaded");
                // Showing from the load callback means each loadVideoAd call plays a video as soon
                // as one arrives, with no separate show request.
                mRewardedVideoAd.show();
            }

            @Override
            public void onRewardedVideoAdLeftApplication()
            {
                Log.e(TAG, "onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode)
            {
                Log.e(TAG, "onRewardedVideoAdFailedToLoad");
            }

            @Override
            public void onRewardedVideoAdClosed()
            {
                Log.e(TAG, "onRewardedVideoAdClosed");
            }

            @Override
            public void onRewarded(RewardItem reward)
            {
                Log.e(TAG, "onRewarded");
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mRewardedVideoAd.loadAd(adUnitId, adRequest);
    }

    /**
     * Follows the same connect-or-act rule as showLeaderBoard: a score sent while disconnected
     * only triggers connect() and is not kept, so it is lost unless sent again after connection.
     */
    public void submitScore(String leaderboardId, int score)
    {
        if (!mGoogleApiClient.isConnected())
        {
            mGoogleApiClient.connect();

        }
        else
        {
            Games.Leaderboards.submitScore(mGoogleApiClient, KEY_LEADERBOARD_ID, score);
        }

    }

    /**
     * When connected, opens the Play Games achievements screen under REQUEST_ACHIEVEMENTS;
     * onActivityResult disconnects the client if that screen reports that the player signed out.
     */
    public void gotoLeaderboard(String uri)
    {
        if (!mGoogleApiClient.isConnected())
        {
            mGoogleApiClient.connect();
        }
        else
        {
            mActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), REQUEST_ACHIEVEMENTS);
        }
    }

    /**
     * Turns the integer back into the string id the Games API takes, so 7 becomes "7"; while
     * disconnected the unlock is dropped after connect() starts.
     */
    public void unlockAchivement(int id)
    {
        if (!mGoogleApiClient.isConnected())
        {
            mGoogleApiClient.connect();
        }
        else
        {
            Games.Achievements.unlock(mGoogleApiClient, String.valueOf(id));
        }
    }

    /**
     * Maps 0 to no location, 1 to the network provider's last fix and 2 to the GPS provider's; any
     * other value leaves mLocation unchanged. getLastKnownLocation returns a cached fix without
     * requesting updates and may return null.
     */
    public void useLocation(int state_location)
    {
        LocationManager manager = (LocationManager)mActivity.getSystemService(Context.LOCATION_SERVICE);
        switch (state_location)
        {
            case USE_LOCATION_NONE:
                mLocation = null;
                break;
            case USE_LOCATION_COARSE:
                mLocation = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                break;
            case USE_LOCATION_FINE:
                mLocation = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                break;
            default:
                break;
        }
    }


    /**
     * Resumes each ad object that still exists, skipping banners already nulled by onDestroy.
     */
    public void onResume()
    {
        if (null != mRewardedVideoAd)
        {
            mRewardedVideoAd.resume();
        }
        if (null != mAdInMainBanner)
        {
            mAdInMainBanner.resume();
        }
        if (null != mAdInGameBanner)
        {
            mAdInGameBanner.resume();
        }
    }

    /**
     * Pauses the same three objects that onResume resumes, with the same null checks.
     */
    public void onPause()
    {
        if (null != mRewardedVideoAd)
        {
            mRewardedVideoAd.pause();
        }
        if (null != mAdInMainBanner)
        {
            mAdInMainBanner.pause();
        }
        if (null != mAdInGameBanner)
        {
            mAdInGameBanner.pause();
        }
    }

    /**
     * connect() here pairs with disconnect() in onStop, so the Play Games client is live only
     * while the activity is started; a failure is reported to onConnectionFailed.
     */
    public void onStart()
    {
        mGoogleApiClient.connect();
    }

    public void onStop()
    {
        mGoogleApiClient.disconnect();
    }

    /**
     * Destroys the rewarded ad and both banners; the banners are nulled so later show, hide,
     * resume and pause calls skip them.
     */
    public void onDestroy()
    {
        if (null != mRewardedVideoAd)
        {
            mRewardedVideoAd.destroy();
        }
        // Null banners also end their pending reload timers.
        if (null != mAdInMainBanner)
        {
            mAdInMainBanner.destroy();
            mAdInMainBanner = null;
        }
        if (null != mAdInGameBanner)
        {
            mAdInGameBanner.destroy();
            mAdInGameBanner = null;
        }
    }

    /**
     * A sign-in result clears both sign-in flags and reconnects on RESULT_OK, otherwise it only
     * logs. The reconnect-required code from the achievements screen disconnects the client,
     * matching the player having signed out there.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if (requestCode == RC_SIGN_IN)
        {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (resultCode == Activity.RESULT_OK)
            {
                mGoogleApiClient.connect();
            }
            else
            {
                Log.e(TAG, "GoogleApiClient sign-in failure");
            }
        }
        if ((resultCode == RESULT_RECONNECT_REQUIRED) && (requestCode == REQUEST_ACHIEVEMENTS)) {
            mGoogleApiClient.disconnect();
        }

    }

    /**
     * Only logs: requests that arrived while disconnected were already dropped, so nothing is
     * replayed here.
     */
    @Override
    public void onConnected(Bundle connectionHint)
    {
        Log.i(TAG, "GoogleApiClient is connected");
    }

    /**
     * The first failure starts sign-in because mAutoStartSignInFlow begins true, and that flag is
     * then cleared. mSignInClicked is never set true in this class, so any later failure only logs
     * its error code. When the result has no resolution, mResolvingConnectionFailure stays true.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
        Log.e(TAG, "" + result.getErrorCode());
        if (!mResolvingConnectionFailure)
        {
            if (mSignInClicked || mAutoStartSignInFlow)
            {
                mAutoStartSignInFlow = false;
                mSignInClicked = false;
                mResolvingConnectionFailure = true;
                if (result.hasResolution())
                {
                    try
                    {
                        result.startResolutionForResult(mActivity, RC_SIGN_IN);
                    }
                    catch (IntentSender.SendIntentException e)
                    {
                        // If the sign-in intent cannot be sent, it retries the connection directly
                        // instead of waiting for an activity result.
                        mGoogleApiClient.connect();
                        e.printStackTrace();
                    }
                }
                Log.e(TAG, "GoogleApiClient connection fail");

            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause)
    {
        // Reconnects at once, whatever the cause code.
        mGoogleApiClient.connect();
    }

    /**
     * Requests Games.API with Games.SCOPE_GAMES; because this helper is registered as both
     * listeners, every connection callback lands in the three methods above.
     */
    private void buildGoogleApiClient()
    {
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).addApi(Games.API)
                .addScope(Games.SCOPE_GAMES).build();
    }


    /*
     * Hereinafter the native function
     */

    private static void nativeDelete()
    {
        // Each static bridge method only builds a Message and posts it with sendMessage, so it
        // returns at once and the work runs later on mHandler's thread, in posting order. Each one
        // needs a helper to have been constructed first.
        Message msg = new Message();
        msg.what = GPGS_HELPER_DELETE;
        mHandler.sendMessage(msg);
    }

    private static void nativeSetParent(int parent)
    {
        Message msg = new Message();
        msg.what = GPGS_HELPER_SET_PARENT;
        // Primitive and multi-value arguments travel in the holder classes at the end of this
        // class, while single strings go into msg.obj as they are.
        msg.obj = new SetParentMessage(parent);
        mHandler.sendMessage(msg);
    }

    private static void nativeSetVisible(boolean visible)
    {
        Message msg = new Message();
        msg.what = GPGS_HELPER_SET_VISIBLE;
        msg.obj = new SetVisibleMessage(visible);
        mHandler.sendMessage(msg);
    }

    private static void nativeSetAlignment(int horizontalAlignment,
                                          int verticalAlignment)
    {
        Message msg = new Message();
        msg.what = GPGS_HELPER_SET_ALIGNMENT;
        msg.obj = new SetAlignmentMessage(horizontalAlignment, verticalAlignment);
        mHandler.sendMessage(msg);
    }

    private static void nativeLoadAd(String adUnitId)
    {
        Message msg = new Message();
        msg.what = GPGS_HELPER_LOAD_AD;
        msg.obj = adUnitId;
        mHandler.sendMessage(msg);
    }

    private static void nativeShowAd()
    {
        // Carries no payload; msg.what alone selects the handler case.
        Message msg = new Message();
        msg.what = GPGS_HELPER_SHOW_AD;
        mHandler.sendMessage(msg);
    }

    private static void nativePurchaseRemoveAds()
    {
        Message msg = new Message();
        msg.what = GPGS_HELPER_PURCHASE_RM_AD;
        mHandler.sendMessage(msg);
    }

    private static void nativeShowMenuAdBanner(String adUnitId)
    {
        Message msg = new Message();
        msg.what = GPGS_HELPER_SHOW_MENU_AD_BANNER;
        msg.obj = adUnitId;
        mHandler.sendMessage(msg);
    }

    private static void nativeHideMenuAdBanner(String adUnitId)
    {
        Message msg = new Message();
        msg.what = GPGS_HELPER_HIDE_MENU_AD_BANNER;
        msg.obj = adUnitId;
        mHandler.sendMessage(msg);
    }

    private static void nativeShowGameAdBanner(String adUnitId)
    {
        Message msg = new Message();
        msg.what = GPGS_HELPER_SHOW_GAME_AD_BANNER;
        msg.obj = adUnitId;
        mHandler.sendMessage(msg);
    }

    private static void nativeHideGameAdBanner(String adUnitId)
    {
        Message msg = new Message();
        msg.what = GPGS_HELPER_HIDE_GAME_AD_BANNER;
        msg.obj = adUnitId;
        mHandler.sendMessage(msg);
    }

    private static void nativeLoadVideoAd(String adUnitId)
    {
        Message msg = new Message();
        msg.what = GPGS_HELPER_LOAD_VIDEO_AD;
        msg.obj = adUnitId;
        mHandler.sendMessage(msg);
    }

    private static void nativeSubmitScore(String leaderboardId, int score)
    {
        Message msg = new Message();
        msg.what = GPGS_HELPER_SUBMIT_SCORE;
        msg.obj = new SubmitScoreMessage(leaderboardId, score);
        mHandler.sendMessage(msg);
    }

    private static void nativeGotoLeaderboard(String leaderboardId)
    {
        Message msg = new Message();
        msg.what = GPGS_HELPER_GOTO_LEADERBOARD;
        msg.obj = leaderboardId;
        mHandler.sendMessage(msg);
    }

    private static void nativeUnlockAchivement(int id)
    {
        Message msg = new Message();
        msg.what = GPGS_HELPER_UNLOCK_ACHIVEMENT;
        msg.obj = "" + id;
        mHandler.sendMessage(msg);
    }

    private static void nativeShowLeaderboard()
    {
        Log.e(TAG, "LeaderBoard1");
        Message msg = new Message();
        msg.what = GPGS_HELPER_SHOW_LEADERBOARD;
        mHandler.sendMessage(msg);
    }

    private static void nativeUseLocation(int state_location)
    {
        Message msg = new Message();
        msg.what = GPGS_HELPER_USE_LOCATION;
        msg.obj = new UseLocationMessage(state_location);
        mHandler.sendMessage(msg);
    }

    private boolean needQueryToInventor()
    {
        return false;
    }

    /**
     * Plain carrier for msg.obj; handleMessage reads its public field right after the cast.
     */
    public static class SetParentMessage
    {
        public SetParentMessage(int pt)
        {
            parent = pt;
        }

        public int parent;
    }

    public static class SetVisibleMessage
    {
        public SetVisibleMessage(boolean sv)
        {
            visible = sv;
        }

        public boolean visible;
    }

    public static class SetAlignmentMessage
    {
        public SetAlignmentMessage(int ha, int va)
        {
            horizontal = ha;
            vertical   = va;
        }

        public int horizontal;
        public int vertical;
    }

    public static class UseLocationMessage
    {
        public UseLocationMessage(int ul)
        {
            location = ul;
        }

        public int location;
    }

    /**
     * Carries both values of nativeSubmitScore through a single msg.obj.
     */
    public static class SubmitScoreMessage
    {
        public SubmitScoreMessage(String p, int s)
        {
            leaderboardId = p;
            score = s;
        }

        public String leaderboardId;
        public int score;
    }
}
