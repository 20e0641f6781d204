/*
 * Stand-in for the Audience Network SDK (audience-network-sdk 5.1.0 needs recyclerview-v7 and
 * exoplayer, which are not served): no ad is ever available.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
