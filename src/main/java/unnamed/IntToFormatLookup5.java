/*
 * Wraps the static lookup zzayd.zzbg as a zzbbs: zzq forwards each int unchanged and returns that
 * call's zzbbr.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzayd;
import com.google.android.gms.internal.ads.zzbbr;
import com.google.android.gms.internal.ads.zzbbs;

public final class IntToFormatLookup5 implements
        zzbbs {

    @Override
    public final zzbbr zzq(int value) {

        return zzayd.zzbg(value);

    }
}
