/*
 * Stand-in for the Google Mobile Ads InterstitialAd (not served): no ad is ever available.
 */
package com.google.android.gms.ads;

public class InterstitialAd {
}
