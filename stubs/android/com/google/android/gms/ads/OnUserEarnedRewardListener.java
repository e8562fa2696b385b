// Plain stand-in for the AdMob SDK, which is not served here: reward of a rewarded ad (never called).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
