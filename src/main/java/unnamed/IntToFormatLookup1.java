/*
 * Wraps the static lookup zzawy.zzat as a zzbbs: zzq hands each int straight to it and returns its
 * zzbbr unchanged.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzawy;
import com.google.android.gms.internal.ads.zzbbr;
import com.google.android.gms.internal.ads.zzbbs;

public final class IntToFormatLookup1 implements
        zzbbs {

    @Override
    public final zzbbr zzq(int value) {

        return zzawy.zzat(value);

    }
}
