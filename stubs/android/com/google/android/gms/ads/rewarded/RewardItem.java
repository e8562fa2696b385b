// Plain stand-in for the AdMob SDK, which is not served here: a reward (none is ever given).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
