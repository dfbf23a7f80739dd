/*
 * Builds the body of the detail screen for a given padding. It emits a full-size box node holding
 * a top bar whose refreshing flag and refresh action come from the view model. The main content
 * goes in as a remembered lambda built from the captured states. While the showSleepSheet state is
 * true, it also shows the sleep timer dialog over the playback manager, with a cached action that
 * hides it. Every state object comes from the constructor and is only read or forwarded here. The
 * composer calls must keep their order so that nodes and groups open and close in pairs.
 */
package com.valsania.englishradio.views.tabviews.radio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.reflect.KFunction;

import unnamed.AlignmentBox;
import unnamed.ComposableLambdas;
import unnamed.ComposeAnimatedContainer;
import unnamed.ComposeHelper;
import unnamed.ComposeNode;
import unnamed.ComposeNodeFactory;
import unnamed.ComposeNodes;
import unnamed.ComposerCache;
import unnamed.EmptyMarker;
import unnamed.HideSleepSheetAction;
import unnamed.Modifier2;
import unnamed.ModifierExtensions;
import unnamed.ModifierSize;
import unnamed.PlaybackManager;
import unnamed.ScreenContent;
import unnamed.TopBarControls;
import androidx.compose.runtime.Composer;
import unnamed.ComposerNames;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.layout.MeasurePolicy;

public final class RadioDetailContent implements Function3 {
    public final RadioDetailViewModel viewModel;
    public final Function0 onAction;
    public final MutableState contentState;
    public final MutableState detailState;
    public final MutableState itemsState;
    public final Modifier modifier;
    public final MutableState playbackState;
    public final MutableState progressState;
    public final MutableState optionsState;
    /**
     * Read on every pass to decide whether the sleep dialog is shown; it is also handed to the
     * content lambda and to the hide action.
     */
    public final MutableState showSleepSheet;

    public RadioDetailContent(RadioDetailViewModel viewModel, Function0 onAction, MutableState contentState,
            MutableState detailState, MutableState itemsState, Modifier modifier, MutableState playbackState,
            MutableState progressState, MutableState optionsState, MutableState showSleepSheet) {
        this.viewModel = viewModel;
        this.onAction = onAction;
        this.contentState = contentState;
        this.detailState = detailState;
        this.itemsState = itemsState;
        this.modifier = modifier;
        this.playbackState = playbackState;
        this.progressState = progressState;
        this.optionsState = optionsState;
        this.showSleepSheet = showSleepSheet;
    }

    @Override
    public final Object invoke(Object scopeObject, Object composerObject, Object flagsObject) {
        PaddingValues padding = (PaddingValues) scopeObject;
        Composer composer = (Composer) composerObject;
        int flags = (Integer) flagsObject;
        padding.getClass();
        // When neither bit of mask 6 is set, no change status for the padding was passed in, so it
        // is compared here and recorded as 4 (changed) or 2 (unchanged).
        if ((flags & 6) == 0) {
            flags |= composer.changed(padding) ? 4 : 2;
        }
        // Example: flags 18 (bit 16 plus the unchanged bit 2) gives 18 & 0x13 == 18, so the second
        // argument is false; flags 20 masks to 16 and the second argument is true.
        if (ComposerNames.V(composer, flags & 1, (flags & 0x13) != 18)) {
            Modifier2 modifierCompanion = Modifier2.INSTANCE;
            Modifier fillModifier = ModifierSize.size(modifierCompanion, 1.0F);
            MeasurePolicy measurePolicy = AlignmentBox.getOrCreate(Alignment.TOP_START, false);
            // The composer's long key hash is folded to an int before it is stored on the node.
            int hashCode = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeAnimatedContainer.animate(composer, fillModifier);
            ComposeNodes.INSTANCE.getClass();
            Function0 constructor = ComposeNode.Constructor;
            // A new node is created only while the composer is inserting; otherwise the existing
            // node is reused and the setters below update it.
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, measurePolicy, ComposeNode.SetMeasurePolicy);
            ComposeHelper.set(composer, localMap, ComposeNode.SetCompositionLocals);
            ComposeHelper.set(composer, hashCode, ComposeNode.SetCompositeKeyHash);
            ComposeHelper.init(composer, ComposeNode.SetUpdate);
            ComposeHelper.set(composer, materialized, ComposeNode.SetModifier);
            RadioDetailViewModel model = this.viewModel;
            // The refreshing flag is read from observed state on every pass rather than cached, so
            // the top bar always gets the current value.
            boolean refreshing = (Boolean) ModifierExtensions.observeAsState(model.getRefreshingPodcasts(), composer).getValue();
            boolean changed = composer.changedInstance(model);
            Object remembered = composer.rememberedValue();
            Object empty = ComposerCache.EMPTY;
            if (changed || remembered == empty) {
                RadioDetailScreenKt$RadioDetailView$2$1$1$1 onRefreshReference = new RadioDetailScreenKt$RadioDetailView$2$1$1$1(0,
                        model, RadioDetailViewModel.class, "refreshPodcasts", "refreshPodcasts()V", 0);
                composer.updateRememberedValue(onRefreshReference);
                remembered = onRefreshReference;
            }
            MutableState sleepSheet = this.showSleepSheet;
            // The content lambda is remembered under a fixed key and captures the padding, action,
            // every state, the modifier and the view model, so the screen body gets the values
            // this object was built with plus the current padding.
            TopBarControls.topBar(refreshing, (Function0) (KFunction) remembered, ModifierSize.size(modifierCompanion, 1.0F), null, null, null,
                    ComposableLambdas.rememberLambda(431326286, new ScreenContent(padding, this.onAction, this.contentState, detailState,
                            itemsState, modifier, model, playbackState, progressState, optionsState, sleepSheet), composer),
                    composer, 1573248);
            if ((Boolean) sleepSheet.getValue()) {
                composer.startReplaceableGroup(-1068524530);
                PlaybackManager playbackManager = model.getPlayCenterMgr();
                // Only the empty check guards this value, so the hide action is built once and
                // then reused for as long as this group stays in the composition.
                Object hideAction = composer.rememberedValue();
                if (hideAction == empty) {
                    hideAction = new HideSleepSheetAction(sleepSheet, 21);
                    composer.updateRememberedValue(hideAction);
                }
                TimeToSleepSheetKt.TimeToSleepDialog(playbackManager, (Function0) hideAction, composer, 56);
                composer.endReplaceableGroup(false);
            } else {
                // The empty group with its own key keeps the start and end calls paired when the
                // dialog is not shown.
                composer.startReplaceableGroup(-1068420742);
                composer.endReplaceableGroup(false);
            }
            // Closes the box node opened by startNode above; it must come after the top bar and
            // the optional dialog so both are emitted inside it.
            composer.endReplaceableGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
