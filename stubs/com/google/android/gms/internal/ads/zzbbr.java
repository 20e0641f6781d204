/*
 * Stand-in for an internal type of the Google Mobile Ads SDK (not served), which
 * src/main/java/unnamed compiles against. A value that a number stands for.
 */
package com.google.android.gms.internal.ads;

public interface zzbbr {
}
