/*
 * Wraps the static lookup zzaxa.zzau as a zzbbs: zzq passes each int straight through and returns
 * that call's zzbbr.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaxa;
import com.google.android.gms.internal.ads.zzbbr;
import com.google.android.gms.internal.ads.zzbbs;

public final class IntToFormatLookup2 implements
        zzbbs {

    @Override
    public final zzbbr zzq(int value) {

        return zzaxa.zzau(value);

    }
}
