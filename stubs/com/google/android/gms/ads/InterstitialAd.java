// Stand-in for the Google Mobile Ads InterstitialAd (not served here); Guide4 declares a field of it and never uses it.
package com.google.android.gms.ads;

public class InterstitialAd {
}
