// Stand-in for AdMob's reward: what a watched rewarded video grants.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
