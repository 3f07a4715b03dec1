// Stand-in for the reward that a Google Mobile Ads rewarded video gives.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
