/*
 * Stand-in for the Audience Network SDK (audience-network-sdk 5.1.0 needs recyclerview-v7 and
 * exoplayer, which are not served): no ad is ever available.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            // onError comes at once, on the caller's thread inside loadAd; the SDK calls back
            // later, once its load ends.
            listener.onError(this, new AdError("No ad is available"));
        }
    }

    public boolean show() {
        return false;
    }
}
