// Stand-in for Google Mobile Ads' RewardedVideoAd, which no registry serves with the rest of the code's ad classes: inert.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
