/*
 * Stand-in for an internal type of the Google Mobile Ads SDK (not served), which
 * src/main/java/unnamed compiles against. A lookup. No values are known here, so it answers null for every number, as for a number it does not hold.
 */
package com.google.android.gms.internal.ads;

public class zzaxa {
    public static zzbbr zzau(int value) {
        return null;
    }
}
