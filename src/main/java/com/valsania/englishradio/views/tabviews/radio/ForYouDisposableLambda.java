/*
 * A one-argument function that, when invoked, starts a subscription and returns an object holding
 * what is needed to undo it; classId picks the setup. With 0, the three stored arguments are a
 * lifecycle source, the app and a ForYouViewModel, and the account login state is observed. With
 * any other value they are a metadata store, a list and a selection state, and the store's radio
 * flow is observed. Arguments of the wrong types throw ClassCastException inside invoke, not in
 * the constructor.
 */
package com.valsania.englishradio.views.tabviews.radio;

import com.valsania.englishradio.EnglishRadioApp;

import java.util.List;

import kotlin.jvm.functions.Function1;

import unnamed.KindedObservable;
import androidx.lifecycle.Lifecycle;
import unnamed.MetadataStore;
import unnamed.MetadataStoreImpl;
import unnamed.ModelCleanup;
import unnamed.SchedulerSource;
import unnamed.SelectionState;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.TopBarControls;

public final class ForYouDisposableLambda implements Function1 {
    public final int classId;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public ForYouDisposableLambda(int classId, Object firstArg, Object secondArg, Object thirdArg) {
        this.classId = classId;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final Object invoke(Object effectScope) {
        switch (this.classId) {
            case 0:
                Lifecycle lifecycleSource = (Lifecycle) this.firstArg;
                EnglishRadioApp englishRadioApp = (EnglishRadioApp) this.secondArg;
                ForYouViewModel forYouViewModel = (ForYouViewModel) this.thirdArg;
                // The cleanup is registered before subscribing, and this same instance is passed
                // to the returned object along with the subscription handle.
                ModelCleanup modelCleanup = new ModelCleanup(forYouViewModel, 0);
                lifecycleSource.addObserver(modelCleanup);
                Disposable subscribe = new KindedObservable(englishRadioApp.getServices().getAccount().loginState, 3).subscribeOn(SchedulerSource.defaultScheduler()).subscribe(new ForYouScreenKt$ForYouScreen$4$1$observer$1<>(forYouViewModel), ForYouScreenKt$ForYouScreen$4$1$observer$2.INSTANCE, TopBarControls.NO_OP);
                return new ForYouScreenKt$ForYouScreen$lambda$15$0$$inlined$onDispose$1(lifecycleSource, modelCleanup, subscribe);
            default:
                MetadataStore radioDataSource = (MetadataStore) this.firstArg;
                List list = (List) this.secondArg;
                SelectionState selectedRadioId = (SelectionState) this.thirdArg;
                // Casts the store to MetadataStoreImpl to reach radioFlow, so any other
                // MetadataStore implementation throws ClassCastException; the returned object
                // keeps only the subscription handle.
                Disposable subscribe2 = ((MetadataStoreImpl) radioDataSource).radioFlow.subscribeOn(SchedulerSource.defaultScheduler()).subscribe(new ForYouScreenKt$ForYouScreen$5$1$observer$1<>(list, selectedRadioId), ForYouScreenKt$ForYouScreen$5$1$observer$2.INSTANCE, TopBarControls.NO_OP);
                return new ForYouScreenKt$ForYouScreen$lambda$20$0$$inlined$onDispose$1(subscribe2);
        }
    }
}
