/*
 * Defers an ad load so that it can run on another thread. The constructor captures the context,
 * request, optional signal holder, content URL and callback. run() resolves the signal only when
 * it executes, then builds a zzbyx from those values and passes the callback to its zzb call.
 */
package app.ads.request;

import adclient.SignalSource;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbyx;

import admodel.AdRequest;
import admodel.SignalHolder;

public final class AdLoadTask implements Runnable {
    public final Context context;
    public final AdLoadCallback callback;
    public final String contentUrl;
    public final AdRequest requestParams;
    public final SignalHolder signalSource;

    public AdLoadTask(Context context2, AdRequest adRequest, SignalHolder signalHolder, String str, AdLoadCallback adLoadCallback) {
        this.context = context2;
        this.requestParams = adRequest;
        this.signalSource = signalHolder;
        this.contentUrl = str;
        this.callback = adLoadCallback;
    }

    @Override
    public final void run() {
        // A null holder is allowed: the signal stays null and the load goes ahead without it.
        SignalSource signalSource2 = null;
        if (this.signalSource != null) {
            signalSource2 = this.signalSource.getSignal();
        }
        Context ctx = this.context;
        new zzbyx(ctx, this.requestParams, signalSource2, this.contentUrl).zzb(this.callback);
    }
}
