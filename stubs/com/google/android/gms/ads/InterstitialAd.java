// Stand-in for Google Mobile Ads' InterstitialAd, which no registry serves with the rest of the code's ad classes: loads nothing.
package com.google.android.gms.ads;

public class InterstitialAd {

    public void loadAd(AdRequest request) {
    }
}
