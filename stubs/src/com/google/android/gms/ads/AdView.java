// Stand-in for AdMob's banner view: an empty view that loads from the device's network state.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener mAdListener = new AdListener();

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /**
     * Loads without size or unit id, unlike AdMob, which throws IllegalStateException until both
     * are set.
     */
    public void loadAd(AdRequest request) {
        request.answer(getContext(), new Runnable() {
            @Override
            public void run() {
                mAdListener.onAdLoaded();
            }
        }, new Runnable() {
            @Override
            public void run() {
                mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
