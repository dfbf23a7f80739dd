/*
 * Sets up the radio screen when the effect starts. It syncs screen state, reloads pinned pages,
 * records the visit time, then registers a lifecycle observer and subscribes to app update events
 * observed on the main thread. The same SettableState callbacks, viewModel, scope and dock state
 * go to the sync call, the observer and the subscriber, so all three work on shared screen state.
 * The returned onDispose object receives the subscription, the lifecycle and the observer, which
 * are the handles tied to both registrations.
 */
package com.valsania.englishradio.views.tabviews.radio;

import java.util.Objects;

import com.valsania.englishradio.EnglishRadioApp;

import kotlin.jvm.functions.Function1;

import unnamed.Actions;
import unnamed.AppContext;
import io.reactivex.rxjava3.subjects.PublishSubject;
import unnamed.KindedObservable;
import androidx.lifecycle.Lifecycle;
import unnamed.PositionHolder;
import unnamed.RadioScope;
import unnamed.RadioV2LifecycleObserver;
import unnamed.Schedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.TimeHolder;
import androidx.compose.runtime.MutableState;

public final class RadioV2ScreenEffect implements Function1 {
    public final Lifecycle lifecycle;
    public final RadioScope scope;
    public final RadioV2ViewModel viewModel;
    public final PositionHolder dockState;
    public final MutableState onPlay;
    public final MutableState onOpen;
    public final MutableState onAdd;
    public final MutableState onRemove;
    public final MutableState onSave;
    public final MutableState openRecent;
    public final MutableState openTags;
    public final MutableState onPickPlay;
    public final MutableState onPickSave;
    public final ForYouViewModel forYouViewModel;

    public RadioV2ScreenEffect(Lifecycle lifecycle, RadioScope scope, RadioV2ViewModel viewModel, PositionHolder dockState, MutableState onPlay, MutableState onOpen, MutableState onAdd, MutableState onRemove, MutableState onSave, MutableState openRecent, MutableState openTags, MutableState onPickPlay, MutableState onPickSave, ForYouViewModel forYouViewModel) {
        this.lifecycle = lifecycle;
        this.scope = scope;
        this.viewModel = viewModel;
        this.dockState = dockState;
        this.onPlay = onPlay;
        this.onOpen = onOpen;
        this.onAdd = onAdd;
        this.onRemove = onRemove;
        this.onSave = onSave;
        this.openRecent = openRecent;
        this.openTags = openTags;
        this.onPickPlay = onPickPlay;
        this.onPickSave = onPickSave;
        this.forYouViewModel = forYouViewModel;
    }

    @Override
    public final Object invoke(Object object) {
        String openPickKey = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
        RadioScope scope = this.scope;
        RadioV2ViewModel viewModel = this.viewModel;
        PositionHolder dockState = this.dockState;
        MutableState onPlay = this.onPlay;
        MutableState onOpen = this.onOpen;
        MutableState onAdd = this.onAdd;
        MutableState onRemove = this.onRemove;
        MutableState onSave = this.onSave;
        MutableState openRecent = this.openRecent;
        MutableState openTags = this.openTags;
        MutableState onPickPlay = this.onPickPlay;
        MutableState onPickSave = this.onPickSave;
        // The sync runs first, before any observer or subscriber is attached, and takes the same
        // arguments they will later receive.
        RadioV2ScreenKt.syncScreenState(scope, viewModel, dockState, onPlay, onOpen, onAdd, onRemove, onSave, openRecent, openTags, onPickPlay, onPickSave);
        RadioV2PinnedPages.INSTANCE.reload();
        // The PositionHolder is cast to TimeHolder to read the long visit value. The cast throws
        // ClassCastException if the passed object does not also implement TimeHolder.
        long time = ((TimeHolder) dockState).getLongValue();
        RadioV2History.markVisited(time);
        ForYouViewModel forYouViewModel = this.forYouViewModel;
        RadioV2LifecycleObserver observer = new RadioV2LifecycleObserver(viewModel, forYouViewModel, scope, dockState, onPlay, onOpen, onAdd, onRemove, onSave, openRecent, openTags, onPickPlay, onPickSave);
        Lifecycle lifecycle = this.lifecycle;
        // The observer is added to the lifecycle captured at construction. That same lifecycle and
        // observer object are handed to the dispose object.
        lifecycle.addObserver(observer);
        EnglishRadioApp app = EnglishRadioApp.instance;
        // The update stream is reached through the app-wide component, so every screen instance
        // subscribes to the same EventSubject.
        PublishSubject updates = AppContext.getInstance().getComponent().getEvents().updates;
        // A null stream fails here with NullPointerException, before any subscription exists, but
        // after the observer has already been added.
        Objects.requireNonNull(updates);
        // Events are observed on Schedulers.mainThread(), so the subscriber's work on the shared
        // states runs on that thread. The error handler is a fixed INSTANCE, and completion runs
        // Actions.EMPTY.
        Disposable subscription = new KindedObservable(updates, 3).observeOn(Schedulers.mainThread())
                .subscribe(new RadioV2ScreenKt$RadioV2Screen$6$1$subscription$1<>(viewModel, forYouViewModel, scope, dockState, onPlay, onOpen, onAdd, onRemove, onSave, openRecent, openTags, onPickPlay, onPickSave),
                RadioV2ScreenKt$RadioV2Screen$6$1$subscription$2.INSTANCE, Actions.EMPTY);
        return new RadioV2ScreenKt$RadioV2Screen$lambda$97$0$$inlined$onDispose$1(subscription, lifecycle, observer);
    }
}
