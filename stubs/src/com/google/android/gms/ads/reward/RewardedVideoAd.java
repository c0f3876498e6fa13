// Stand-in for AdMob's rewarded video, as its callers use it.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);

    void show();

    void resume();

    void pause();

    void destroy();
}
