// Stand-in for Google Mobile Ads' AdRequest, which no registry serves with the rest of the code's ad classes: inert.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
