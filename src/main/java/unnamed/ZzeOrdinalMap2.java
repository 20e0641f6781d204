/*
 * Fills a lookup table once, when the class initializes. It gives seven zzbbo.zze int constants
 * the case numbers 1 to 7, in the order zzdud, zzdue, zzduc, zzduf, zzdug, zzdua, zzdub. Callers
 * index it by constant minus one.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbbo;

public final class ZzeOrdinalMap2 {

    // Switch table: maps each zze constant (1-based) to its case index.
    public static final int[] ordinalSwitchMap =
            new int[zzbbo.zze.values$50KLMJ33DTMIUPRFDTJMOP9FE1P6UT3FC9QMCBQ7CLN6ASJ1EHIM8JB5EDPM2PR59HKN8P949LIN8Q3FCHA6UIBEEPNMMP9R0().length];

    static {
        // Each write has its own try, so a constant missing at run time throws NoSuchFieldError
        // and leaves only its own slot at 0.
        try {
            ordinalSwitchMap[zzbbo.zze.zzdud -
                    1] = 1;
        } catch (NoSuchFieldError ex) {

        }
        try {
            ordinalSwitchMap[zzbbo.zze.zzdue -
                    1] = 2;
        } catch (NoSuchFieldError ex) {

        }
        try {
            ordinalSwitchMap[zzbbo.zze.zzduc -
                    1] = 3;
        } catch (NoSuchFieldError ex) {

        }
        try {
            ordinalSwitchMap[zzbbo.zze.zzduf -
                    1] = 4;
        } catch (NoSuchFieldError ex) {

        }
        try {
            ordinalSwitchMap[zzbbo.zze.zzdug -
                    1] = 5;
        } catch (NoSuchFieldError ex) {

        }
        try {
            ordinalSwitchMap[zzbbo.zze.zzdua -
                    1] = 6;
        } catch (NoSuchFieldError ex) {

        }
        try {
            ordinalSwitchMap[zzbbo.zze.zzdub -
                    1] = 7;
        } catch (NoSuchFieldError ex) {

        }
    }

}
