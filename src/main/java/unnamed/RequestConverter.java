/*
 * Declares a single conversion from a zzcch request into a ResultFuture.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcch;

public interface RequestConverter {
    ResultFuture convert(zzcch request);
}
