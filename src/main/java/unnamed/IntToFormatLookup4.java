/*
 * Wraps the static lookup zzaxl.zzax as a zzbbs: zzq hands each int directly to it and returns its
 * zzbbr.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaxl;
import com.google.android.gms.internal.ads.zzbbr;
import com.google.android.gms.internal.ads.zzbbs;

public final class IntToFormatLookup4 implements
        zzbbs {

    @Override
    public final zzbbr zzq(int value) {

        return zzaxl.zzax(value);

    }
}
