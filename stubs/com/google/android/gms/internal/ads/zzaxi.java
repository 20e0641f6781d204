/*
 * Stand-in for an internal type of the Google Mobile Ads SDK (not served), which
 * src/main/java/unnamed compiles against. Its lookup zzb.zzaw. No values are known here, so it answers null for every number, as for a number it does not hold.
 */
package com.google.android.gms.internal.ads;

public class zzaxi {

    public static final class zzb {
        public static zzbbr zzaw(int value) {
            return null;
        }
    }
}
