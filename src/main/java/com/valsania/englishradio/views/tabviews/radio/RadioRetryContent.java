/*
 * Renders one lazy-list item whose kind depends on variant: 0 shows a row wired to the view
 * model's more() action, and any other value shows the load-error block wired to retrySearch().
 * Both branches follow the same steps. They check the scope, ask the composer whether to run, and
 * read back or create a cached function reference to the view model method. They then pass that
 * reference to the row or error composable. The single view model field is cast differently per
 * branch, so it must match the variant.
 */
package com.valsania.englishradio.views.tabviews.radio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.reflect.KFunction;

import unnamed.MessagesViewModel;
import unnamed.ComposerCache;
import unnamed.EmptyMarker;
import unnamed.SwitchRow;
import androidx.compose.runtime.Composer;
import unnamed.ComposerNames;
import androidx.compose.foundation.lazy.LazyItemScope;

public final class RadioRetryContent implements Function3 {
    /**
     * Chooses the branch in invoke: 0 for the more row, anything else for the retry block; a view
     * model of the other type fails with ClassCastException at the cast.
     */
    public final int variant;
    public final MessagesViewModel viewModel;

    public RadioRetryContent(MessagesViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scopeObject, Object composerObject, Object flagsObject) {
        int variant = this.variant;
        Object empty = ComposerCache.EMPTY;
        boolean fallback = false;
        MessagesViewModel viewModel = this.viewModel;
        switch (variant) {
            case 0:
                {
                    ForYouViewModel model = (ForYouViewModel) viewModel;
                    LazyItemScope lazyItemScope = (LazyItemScope) scopeObject;
                    Composer composer = (Composer) composerObject;
                    int flags = (Integer) flagsObject;
                    // Calling getClass throws NullPointerException if the scope is null; the scope
                    // is otherwise unused in this item.
                    lazyItemScope.getClass();
                    // The conditional reduces to (flags & 0x11) != 16, the same test as the other
                    // branch: flags 16 gives false for the second argument, while 17 or 0 gives
                    // true.
                    if (ComposerNames.V(composer, flags & 1, (flags & 0x11) != 16 ? true : fallback)) {
                        // Reuse the remembered callback unless the view model instance changed.
                        boolean changed = composer.changedInstance(model);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == empty) {
                            // The reference wraps model.more() and is stored in the composer, so
                            // later passes with the same model read it back instead of allocating
                            // a new one.
                            ForYouScreenKt$ForYouScreen$7$1$1$9$1$1 onMoreReference = new ForYouScreenKt$ForYouScreen$7$1$1$9$1$1(0,
                                    model, ForYouViewModel.class, "more", "more()V", 0);
                            composer.updateRememberedValue(onMoreReference);
                            remembered = onMoreReference;
                        }
                        Function0 onMore = (Function0) (KFunction) remembered;
                        ComposableSingletons$ForYouScreenKt.INSTANCE.getClass();
                        SwitchRow.switchRow(onMore, null, false, null, null, null, ComposableSingletons$ForYouScreenKt.j(),
                                composer, 805306368, 510);
                    } else {
                        // When the composer says not to run, the rest of this item's group is
                        // skipped and nothing is emitted or cached.
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    RadioSearchViewModel model = (RadioSearchViewModel) viewModel;
                    LazyItemScope lazyItemScope = (LazyItemScope) scopeObject;
                    Composer composer = (Composer) composerObject;
                    int flags = (Integer) flagsObject;
                    lazyItemScope.getClass();
                    if (ComposerNames.V(composer, flags & 1, (flags & 0x11) != 16)) {
                        boolean changed = composer.changedInstance(model);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == empty) {
                            // Same caching as the first branch but bound to retrySearch(); a
                            // different view model instance replaces the stored reference.
                            RadioSearchScreenKt$RadioSearchScreen$content$1$1$3$1$3$1$1 onRetryReference = new RadioSearchScreenKt$RadioSearchScreen$content$1$1$3$1$3$1$1(0,
                                    model, RadioSearchViewModel.class, "retrySearch", "retrySearch()V", 0);
                            composer.updateRememberedValue(onRetryReference);
                            remembered = onRetryReference;
                        }
                        // The retry callback is the only data passed, and invoking it calls
                        // retrySearch on the same view model this branch cast.
                        RadioSearchScreenKt.LoadErrorContent(0, composer, (Function0) (KFunction) remembered);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
