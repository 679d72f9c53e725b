// Stand-in for Google Mobile Ads' MediaContent, which no registry serves with the rest of the code's ad classes.
package com.google.android.gms.ads;

public interface MediaContent {
}
