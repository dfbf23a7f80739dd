/*
 * Renders the load-more row at the end of search results. The row's action calls the view model's
 * loadNextPage(), cached per view model instance. Its enabled flag is the inverse of the loading
 * state and is read again on every pass.
 */
package com.valsania.englishradio.views.tabviews.radio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.reflect.KFunction;

import unnamed.ComposerCache;
import unnamed.SwitchRow;
import androidx.compose.runtime.Composer;
import unnamed.ComposerNames;
import androidx.compose.runtime.MutableState;
import androidx.compose.foundation.lazy.LazyItemScope;

public final class RadioSearchLoadMoreContent implements Function3 {
    public final RadioSearchViewModel viewModel;
    public final MutableState loadingState;

    public RadioSearchLoadMoreContent(RadioSearchViewModel viewModel, MutableState loadingState) {
        this.viewModel = viewModel;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke(Object scopeObject, Object composerObject, Object flagsObject) {
        LazyItemScope lazyItemScope = (LazyItemScope) scopeObject;
        Composer composer = (Composer) composerObject;
        int flags = (Integer) flagsObject;
        lazyItemScope.getClass();
        // Example: flags 16 masks to 16, so the second argument is false; flags 17 masks to 17 and
        // it is true.
        if (ComposerNames.V(composer, flags & 1, (flags & 0x11) != 16)) {
            RadioSearchViewModel model = this.viewModel;
            boolean changed = composer.changedInstance(model);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == ComposerCache.EMPTY) {
                // Cached against the view model instance, so repeated passes reuse one reference
                // to loadNextPage() until the model changes.
                RadioSearchScreenKt$RadioSearchScreen$content$1$1$3$1$4$1$1 onLoadNextReference = new RadioSearchScreenKt$RadioSearchScreen$content$1$1$3$1$4$1$1(0,
                        model, RadioSearchViewModel.class, "loadNextPage", "loadNextPage()V", 0);
                composer.updateRememberedValue(onLoadNextReference);
                remembered = onLoadNextReference;
            }
            Function0 onLoadNext = (Function0) (KFunction) remembered;
            // The button is disabled while a page is loading.
            boolean enabled = !(Boolean) this.loadingState.getValue();
            ComposableSingletons$RadioSearchScreenKt.INSTANCE.getClass();
            // The row gets the callback and the enabled flag; both are recomputed each time this
            // block runs, so the flag follows the loading state without extra caching.
            SwitchRow.switchRow(onLoadNext, null, enabled, null, null, null, ComposableSingletons$RadioSearchScreenKt.b(), composer, 805306368, 506);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
