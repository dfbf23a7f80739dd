/*
 * Listens for ad events. On an error event that carries a query id, it records an "_aq" event for
 * that id through AdRequestHelper.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzcch;

public final class AdQueryRecorder implements AdEventListener2 {
    public final Context context;
    public final AdRequestHelper adRequestHelper;

    public AdQueryRecorder(final Context context, final AdRequestHelper adRequestHelper) {
        this.context = context;
        this.adRequestHelper = adRequestHelper;
    }

    @Override
    public final void onAdEvent(final zzcch zzcch) {
    }

    @Override
    public final void onAdError(final AdLoadedEvent event) {
        // An empty or null query id skips recording entirely.
        String queryId = ((AdResponseInfo) event.response.info).queryId;
        if (!TextUtils.isEmpty(queryId)) {
            final AdRequestHelper adRequestHelper = this.adRequestHelper;
            final Context context = this.context;
            adRequestHelper.getClass();
            FlagKey flag = Flags.AD_QUERY_ENABLED;
            if ((Boolean) Settings2.instance.flags.get(flag) && adRequestHelper.isEligible(context) && AdRequestHelper.isSupported(context)) {
                synchronized (adRequestHelper.lock) {
                }
            }
            // Recording happens whether or not the flag and eligibility checks above pass; those
            // checks do not gate this call.
            adRequestHelper.recordEvent(context, "_aq", queryId, null);
        }
    }
}
