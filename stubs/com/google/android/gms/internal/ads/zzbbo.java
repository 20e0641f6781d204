/*
 * Stand-in for an internal type of the Google Mobile Ads SDK (not served), which
 * src/main/java/unnamed compiles against. Only its seven zze constants are known here.
 */
package com.google.android.gms.internal.ads;

public class zzbbo {

    public static final class zze {
        public static final int zzdua = 1;
        public static final int zzdub = 2;
        public static final int zzduc = 3;
        public static final int zzdud = 4;
        public static final int zzdue = 5;
        public static final int zzduf = 6;
        public static final int zzdug = 7;

        public static int[] values$50KLMJ33DTMIUPRFDTJMOP9FE1P6UT3FC9QMCBQ7CLN6ASJ1EHIM8JB5EDPM2PR59HKN8P949LIN8Q3FCHA6UIBEEPNMMP9R0() {
            return new int[]{zzdua, zzdub, zzduc, zzdud, zzdue, zzduf, zzdug};
        }
    }
}
