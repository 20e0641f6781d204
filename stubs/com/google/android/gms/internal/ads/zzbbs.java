/*
 * Stand-in for an internal type of the Google Mobile Ads SDK (not served), which
 * src/main/java/unnamed compiles against. A lookup from a number to its value.
 */
package com.google.android.gms.internal.ads;

public interface zzbbs {
    zzbbr zzq(int value);
}
