/*
 * Wraps the static lookup zzaxi.zzb.zzaw as a zzbbs: zzq forwards each int unchanged and returns
 * the resulting zzbbr.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaxi;
import com.google.android.gms.internal.ads.zzbbr;
import com.google.android.gms.internal.ads.zzbbs;

public final class IntToFormatLookup3 implements
        zzbbs {

    @Override
    public final zzbbr zzq(int value) {

        return zzaxi.zzb.zzaw(value);

    }
}
