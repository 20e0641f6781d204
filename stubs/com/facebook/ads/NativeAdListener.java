/*
 * Stand-in for the Audience Network SDK (audience-network-sdk 5.1.0 needs recyclerview-v7 and
 * exoplayer, which are not served): no ad is ever available.
 */
package com.facebook.ads;

public interface NativeAdListener {
    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
