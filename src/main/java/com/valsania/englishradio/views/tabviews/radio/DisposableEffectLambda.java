/*
 * Links a state holder to an observable source for as long as a composition effect is active.
 * Variant 0 mirrors a login flag into a SettableState. Every other variant feeds a playback
 * manager's sleep progress into a slider. In both cases the subscription delivers on the main
 * thread, and the returned object wraps that subscription for the effect's disposal step.
 */
package com.valsania.englishradio.views.tabviews.radio;

import kotlin.jvm.functions.Function1;

import unnamed.ChainedSource;
import unnamed.LoginStateFlag;
import unnamed.PlaybackManager;
import unnamed.Schedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.TopBarControls;
import unnamed.ValueSlider;
import androidx.compose.runtime.MutableState;

public final class DisposableEffectLambda implements Function1 {
    public final int variant;
    public final Object source;
    public final MutableState state;

    public DisposableEffectLambda(Object source, MutableState state, int variant) {
        this.variant = variant;
        this.source = source;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scope) {
        int variant = this.variant;
        MutableState state = this.state;
        Object source = this.source;
        // Only variant 0 is singled out; any other value takes the sleep progress path. That path
        // casts source and state to the types it expects, so a mismatched pairing fails with a
        // ClassCastException on the first invocation.
        switch (variant) {
            case 0:
                {
                    ChainedSource flag = (LoginStateFlag) source;
                    String str = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
                    // Delivery moves to the main thread before the state is written. A fresh
                    // subscription is made each time the effect starts, so the holder receives
                    // only values emitted from then on.
                    Disposable subscription = flag.observeOn(Schedulers.mainThread())
                            .subscribe(new RadioV2ScreenKt$asComposeState$1$1$subscription$1<>(state),
                            RadioV2ScreenKt$asComposeState$1$1$subscription$2.INSTANCE, TopBarControls.EMPTY_ACTION);
                    // The returned object keeps the subscription, so ending the effect is what
                    // ends the subscription.
                    return new RadioV2ScreenKt$asComposeState$lambda$1$0$$inlined$onDispose$1(subscription);
                }
            default:
                {
                    PlaybackManager playbackManager = (PlaybackManager) source;
                    ValueSlider slider = (ValueSlider) state;
                    int i = TimeToSleepSheetKt.defaultValue;
                    // The slider is fed from sleepProgressFlow on the main thread. Its value
                    // therefore follows the playback manager's sleep progress while the effect is
                    // active.
                    Disposable subscription = playbackManager.sleepProgressFlow.observeOn(Schedulers.mainThread())
                            .subscribe(new TimeToSleepSheetKt$TimeToSleepDialog$1$1$subscription$1<>(slider),
                            TimeToSleepSheetKt$TimeToSleepDialog$1$1$subscription$2.INSTANCE,
                            TopBarControls.EMPTY_ACTION);
                    return new TimeToSleepSheetKt$TimeToSleepDialog$lambda$4$0$$inlined$onDispose$1(subscription);
                }
        }
    }
}
