/*
 * Entry points for starting an ad load. load() delegates to loadAd() with a null content URL.
 * loadAd() either queues an AdLoadTask on the I/O executor or builds and starts the zzbyx load on
 * the calling thread, depending on two flag checks. getSignals() forwards to the SignalProvider
 * given at construction.
 */
package app.ads.request;

import adclient.AdsConfig;
import adclient.SignalProvider;

import executors.TaskExecutors;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbhv;
import com.google.android.gms.internal.ads.zzbjt;
import com.google.android.gms.internal.ads.zzbyx;

import admodel.AdRequest;
import admodel.SignalHolder;

public class AdRequestHelper {
    public final SignalProvider requestInfo;

    public AdRequestHelper(SignalProvider requestInfo2) {
        this.requestInfo = requestInfo2;
    }

    public static void load(Context context, AdRequest adRequest, SignalHolder signalHolder, AdLoadCallback adLoadCallback) {
        loadAd(context, adRequest, signalHolder, (String) null, adLoadCallback);
    }

    public static void loadAd(Context context, AdRequest adRequest, SignalHolder signalHolder, String str, AdLoadCallback adLoadCallback) {
        // Runs first with the caller's context, before the flag reads below.
        zzbhv.zza(context);
        // Both flags must be true to take the background path. If either is false, the load runs
        // inline and resolves the signal the same way AdLoadTask.run does.
        if (((Boolean) zzbjt.zzj.zze()).booleanValue() && ((Boolean) AdsConfig.getInstance().zzd(zzbhv.zzmB)).booleanValue()) {
            TaskExecutors.io.execute(new AdLoadTask(context, adRequest, signalHolder, str, adLoadCallback));
        } else {
            new zzbyx(context, adRequest, signalHolder == null ? null : signalHolder.getSignal(), str).zzb(adLoadCallback);
        }
    }

    public String getSignals() {
        return this.requestInfo.getSignals();
    }
}
