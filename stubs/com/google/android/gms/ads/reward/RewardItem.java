// Stand-in for an AdMob reward. The ad stand-in never grants one.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
