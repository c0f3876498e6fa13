// Stand-in for AdMob's entry point: hands out rewarded videos that load from the device's network state.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    public static RewardedVideoAd getRewardedVideoAdInstance(final Context context) {
        return new RewardedVideoAd() {
            private RewardedVideoAdListener mListener;
            private boolean mLoaded;

            @Override
            public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
                mListener = listener;
            }

            @Override
            public void loadAd(String adUnitId, AdRequest request) {
                request.answer(context, new Runnable() {
                    @Override
                    public void run() {
                        mLoaded = true;
                        if (mListener != null) {
                            mListener.onRewardedVideoAdLoaded();
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        mLoaded = false;
                        if (mListener != null) {
                            mListener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                        }
                    }
                });
            }

            // Fires opened, started, rewarded and closed in one call, unlike AdMob, where the
            // reward waits for the video to play and the close waits for the player.
            @Override
            public void show() {
                if (!mLoaded || mListener == null) {
                    return;
                }
                mLoaded = false;
                mListener.onRewardedVideoAdOpened();
                mListener.onRewardedVideoStarted();
                mListener.onRewarded(new RewardItem() {
                });
                mListener.onRewardedVideoAdClosed();
            }

            @Override
            public void resume() {
            }

            @Override
            public void pause() {
            }

            @Override
            public void destroy() {
                mListener = null;
                mLoaded = false;
            }
        };
    }
}
