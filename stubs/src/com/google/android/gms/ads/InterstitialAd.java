// Stand-in for AdMob's interstitial: loads from the device's network state; shown, it opens and the player closes it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final Context mContext;
    private AdListener mAdListener = new AdListener();
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        request.answer(mContext, new Runnable() {
            @Override
            public void run() {
                mLoaded = true;
                mAdListener.onAdLoaded();
            }
        }, new Runnable() {
            @Override
            public void run() {
                mLoaded = false;
                mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /**
     * Opens and closes within one call, unlike AdMob, where onAdClosed comes once the player
     * dismisses the ad.
     */
    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        mAdListener.onAdOpened();
        mAdListener.onAdClosed();
    }
}
