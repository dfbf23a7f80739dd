/*
 * Forwards ad adapter callbacks to whichever of three holders is set. Most ad events go to
 * mediationListener, reward and mute events go to rewardListener, and initialization failure and
 * loading go to initializer. Every method is synchronized on the relay, so callbacks and
 * setRewardListener never interleave. A callback that arrives while its holder is null is dropped.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcdf;

public final class AdapterEventRelay extends AdapterListenerBase implements AdapterListener {
    /**
     * initializer and mediationListener are public fields assigned from outside; rewardListener is
     * set through setRewardListener.
     */
    public InitializerHolder initializer;
    public MediationListenerHolder mediationListener;
    public RewardListenerHolder rewardListener;

    @Override // unnamed.AdapterListener
    public final synchronized void onAdClicked(AdInfo adInfo) {
        // Each callback reads its holder into a local and does nothing if it is unset.
        MediationListenerHolder b = this.mediationListener;
        if (b != null) {
            b.adapter.reportClick();
        }
    }

    @Override // unnamed.AdapterListener
    public final synchronized void onAdClosed(AdInfo adInfo) {
        MediationListenerHolder b = this.mediationListener;
        if (b != null) {
            b.rewardHolder.notifyClosed();
        }
    }

    @Override // unnamed.AdapterListener
    public final synchronized void onAdImpression(AdInfo adInfo) {
        MediationListenerHolder b = this.mediationListener;
        if (b != null) {
            b.listenerHolder.notifyImpression();
        }
    }

    @Override // unnamed.AdapterListener
    public final synchronized void onAdLeftApplication(AdInfo adInfo) {
        MediationListenerHolder b = this.mediationListener;
        if (b != null) {
            b.eventSink.notifyEvent(ListenerEvent.LEFT_APPLICATION);
        }
    }

    @Override // unnamed.AdapterListener
    public final synchronized void onAdLoaded() {
        MediationListenerHolder b = this.mediationListener;
        if (b != null) {
            b.eventSink.notifyLoaded();
        }
    }

    @Override // unnamed.AdapterListener
    public final synchronized void onAdMuted(AdInfo adInfo) {
        RewardListenerHolder b = this.rewardListener;
        if (b != null) {
            // Also locks the reward holder, so completing its future with null is serialized with
            // other code synchronized on that holder.
            synchronized (b) {
                ((SettableFutureAdapter) b.future).set(null);
            }
        }
    }

    @Override // unnamed.AdapterListener
    public final synchronized void onAdRequest(AdInfo adInfo) {
        MediationListenerHolder b = this.mediationListener;
        if (b != null) {
            b.onAdRequest(adInfo);
        }
    }

    @Override // unnamed.AdapterListener
    public final synchronized void onAdShown(AdInfo adInfo) {
        MediationListenerHolder b = this.mediationListener;
        if (b != null) {
            // onAdShown clears the listener metadata that onRewardedLoaded sets to the loaded
            // value.
            b.listenerHolder.setMetadata(null);
        }
    }

    @Override // unnamed.AdapterListener
    public final synchronized void onInitializationFailed() {
        InitializerHolder initializerHolder = this.initializer;
        if (initializerHolder != null) {
            String str = ((BannerListenerHolder) initializerHolder.banner).adapterName;
            int i = ComposerCache.logLevel;
            // Failure is only logged as a warning naming the adapter; no listener is told. A null
            // name is logged as "null".
            ComposerCache.logWarning("Fail to initialize adapter ".concat(String.valueOf(str)));
        }
    }

    @Override // unnamed.AdapterListener
    public final synchronized void onRewarded(AdInfo adInfo, int i) {
        RewardListenerHolder b = this.rewardListener;
        if (b != null) {
            // The reward amount is passed through unchanged.
            b.grantReward(i);
        }
    }

    @Override // unnamed.AdapterListener
    public final synchronized void onRewardedLoaded(AdInfo adInfo, zzcdf zzcdfVar) {
        MediationListenerHolder b = this.mediationListener;
        if (b != null) {
            b.listenerHolder.setMetadata(zzcdfVar);
        }
    }

    @Override // unnamed.AdapterListener
    public final synchronized void loadAd(AdInfo adInfo) {
        InitializerHolder initializerHolder = this.initializer;
        if (initializerHolder != null) {
            BannerListenerHolder banner = (BannerListenerHolder) initializerHolder.banner;
            ListenerInfo listenerInfo = (ListenerInfo) initializerHolder.listenerInfo;
            AdInfoHolder adInfoHolder = (AdInfoHolder) initializerHolder.adInfo;
            // The load is not run on the calling thread. The banner, listener info and ad info are
            // packed into a runnable and handed to the holder's executor, which decides where and
            // when it runs.
            InitRunnable initRunnable = new InitRunnable(29, adInfoHolder, listenerInfo, banner);
            ((ExecutorHolder) initializerHolder.executorHolder).executor.execute(initRunnable);
        }
    }

    @Override // unnamed.AdapterListener
    public final synchronized void setRewardListener(RewardListenerHolder b) {
        this.rewardListener = b;
    }
}
