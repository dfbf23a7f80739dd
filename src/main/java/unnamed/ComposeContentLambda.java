/*
 * Composable content that takes a content padding and lays out a screen: an outer full-width box
 * padded by it, a column inside that, a weighted box holding the message list, then suggestions,
 * either an input bar or an alternate panel, and a bottom panel while playing. A navigation dialog
 * is emitted after the outer box whenever the nav state's visible flow reads true. All inputs are
 * captured in fields at construction. Each pass reads state values and builds every callback only
 * once, keeping it in a remembered slot until one of the inputs it is keyed on changes.
 */
package unnamed;

import app.blog5.MessageType;

import androidx.navigation.NavBackStackEntry;

import androidx.compose.runtime.State;

import android.content.Context;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.util.List;

import kotlin.Unit;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KFunction;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.unit.LayoutDirection;

/**
 * Implements Function3 so a caller invokes it with the padding, the Composer and the changed-flags
 * integer, in that order.
 */
public final class ComposeContentLambda implements Function3 {
    public final NavState navState;
    /**
     * A plain boolean rather than a state, so its value is fixed when this object is built; it
     * picks the alternate inset only when not playing.
     */
    public final boolean modeState;
    public final MutableState isPlayingState;
    public final FocusController focusController;
    public final RadioPlayerViewModel viewModel;
    public final Function0 callback;
    public final State labelState;
    public final ImageState maxWidthState;
    public final CardAction onCommandClick;
    public final CardAction onPreviewClick;
    public final Context context;
    public final CardAction onImageClick;
    public final Prefetcher prefetcher;
    public final NavBackStackEntry user;
    public final AdTracker adTracker;
    public final State itemsState;
    public final ListActions listActions;
    public final State firstToggleState;
    public final State secondToggleState;
    public final State subtitleState;
    public final State progressState;
    /**
     * Both pending states go only into the callback that is remembered once without keys.
     */
    public final MutableState pendingState;
    public final MutableState pendingValueState;
    public final State suggestionsState;
    public final State inputModeState;
    public final MutableState timerJobState;
    public final MutableState counterState;
    public final MutableState firstOptionState;
    public final MutableState secondOptionState;
    public final MutableState thirdOptionState;
    public final MutableState permissionState;
    public final MutableState panelHeightState;

    /**
     * Stores every argument unchanged; several SettableState parameters land in BrowseState
     * fields, which the language allows only if SettableState is assignable to BrowseState.
     */
    public ComposeContentLambda(
            NavState navState,
            boolean modeState,
            MutableState isPlayingState,
            FocusController focusController,
            RadioPlayerViewModel viewModel,
            Function0 callback,
            MutableState labelState,
            ImageState maxWidthState,
            CardAction onCommandClick,
            CardAction onPreviewClick,
            Context context,
            CardAction onImageClick,
            Prefetcher prefetcher,
            NavBackStackEntry user,
            AdTracker adTracker,
            MutableState itemsState,
            ListActions listActions,
            MutableState firstToggleState,
            MutableState secondToggleState,
            MutableState subtitleState,
            MutableState progressState,
            MutableState pendingState,
            MutableState pendingValueState,
            MutableState suggestionsState,
            MutableState inputModeState,
            MutableState timerJobState,
            MutableState counterState,
            MutableState firstOptionState,
            MutableState secondOptionState,
            MutableState thirdOptionState,
            MutableState permissionState,
            MutableState panelHeightState
    ) {
        this.navState = navState;
        this.modeState = modeState;
        this.isPlayingState = isPlayingState;
        this.focusController = focusController;
        this.viewModel = viewModel;
        this.callback = callback;
        this.labelState = labelState;
        this.maxWidthState = maxWidthState;
        this.onCommandClick = onCommandClick;
        this.onPreviewClick = onPreviewClick;
        this.context = context;
        this.onImageClick = onImageClick;
        this.prefetcher = prefetcher;
        this.user = user;
        this.adTracker = adTracker;
        this.itemsState = itemsState;
        this.listActions = listActions;
        this.firstToggleState = firstToggleState;
        this.secondToggleState = secondToggleState;
        this.subtitleState = subtitleState;
        this.progressState = progressState;
        this.pendingState = pendingState;
        this.pendingValueState = pendingValueState;
        this.suggestionsState = suggestionsState;
        this.inputModeState = inputModeState;
        this.timerJobState = timerJobState;
        this.counterState = counterState;
        this.firstOptionState = firstOptionState;
        this.secondOptionState = secondOptionState;
        this.thirdOptionState = thirdOptionState;
        this.permissionState = permissionState;
        this.panelHeightState = panelHeightState;
    }

    /**
     * Runs once per composition pass; the third argument carries change bits that decide whether
     * the body runs or is skipped.
     */
    @Override
    public final Object invoke(Object paddingArg, Object composerArg, Object changedArg) {
        ContentPadding contentPadding = (ContentPadding) paddingArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;

        // When neither bit 2 nor bit 4 is set, the caller has not said whether the padding
        // changed, so it is compared here: changed padding adds 4 and unchanged padding adds 2;
        // for example, an incoming 0 with unchanged padding becomes 2.
        if ((changed & 6) == 0) {
            changed |= composer.changed(contentPadding) ? 4 : 2;
        }

        // The second argument is true unless the bits under mask 0x13 equal 18, which means
        // unchanged padding with bit 16 set; for example, 2 & 0x13 is 2, so it is true.
        // shouldExecute also gets bit 1, and a pass it rejects goes to skipToGroupEnd.
        if (ComposerNames.V(composer, changed & 1, (changed & 0x13) != 18)) {
            // The layout direction is read so the start and end padding resolve to the correct
            // sides for left-to-right or right-to-left layouts.
            LayoutDirection layoutDirection = (LayoutDirection) composer.consume(CompositionLocals.LOCAL_LAYOUT_DIRECTION);
            Modifier root = EmptyModifier.INSTANCE;
            // The outer box fills the width and takes its start, top and end padding from the
            // content padding, with 0 passed in the fourth padding slot.
            Modifier outerModifier = PaddingModifiers.padding(
                    SizeModifiers.fillMaxWidth(root, 1.0F),
                    contentPadding.startPadding(layoutDirection),
                    contentPadding.topPadding(),
                    contentPadding.endPadding(layoutDirection),
                    0.0F,
                    8);
            Alignment topStart = Alignments.TOP_START;
            MeasurePolicy boxPolicy = BoxLayout.measurePolicy(topStart, false);
            // Every node follows the same sequence: capture the key hash and composition locals,
            // materialize the modifier, start a reusable node, create it on first insertion or
            // reuse the existing one, then push the measure policy, locals, key hash and modifier
            // into it. The setters act on the node just started, so they must come after
            // createNode or useNode.
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifiers.materialize(composer, outerModifier);
            NodeFactory constructor = UiNodeOps.CONSTRUCTOR;
            // The outer box opened here is closed by the second of the two consecutive end(true)
            // calls, so the column and all its children sit inside it while the navigation dialog
            // does not.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = UiNodeOps.SET_MEASURE_POLICY;
            Updater.set(composer, boxPolicy, setMeasurePolicy);
            NodeSetter setCompositionLocals = UiNodeOps.SET_COMPOSITION_LOCALS;
            Updater.set(composer, localMap, setCompositionLocals);
            Integer keyHashValue = keyHash;
            NodeSetter setKeyHash = UiNodeOps.SET_COMPOSITE_KEY_HASH;
            Updater.set(composer, keyHashValue, setKeyHash);
            NodeInitializer applyKeyHash = UiNodeOps.APPLY_KEY_HASH;
            Updater.init(composer, applyKeyHash);
            NodeSetter setModifier = UiNodeOps.SET_MODIFIER;
            Updater.set(composer, materialized, setModifier);

            // Column filling the width, with insets chosen by the playing and mode flags.
            Modifier columnBase = SizeModifiers.fillMaxWidth(root, 1.0F);
            MutableState playingState = this.isPlayingState;
            // While playing, insetPadding is used whatever modeState holds; when not playing, a
            // true modeState switches to alternateInsetPadding.
            Modifier columnModifier = columnBase.then(((Boolean) playingState.getValue()).booleanValue()
                    ? InsetModifiers.insetPadding(root)
                    : this.modeState ? InsetModifiers.alternateInsetPadding(root) : InsetModifiers.insetPadding(root));
            MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0);
            int columnKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap columnLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifiers.materialize(composer, columnModifier);
            // The column opened here is closed by the first of the two consecutive end(true) calls
            // after the bottom panel.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, columnPolicy, setMeasurePolicy);
            Updater.set(composer, columnLocalMap, setCompositionLocals);
            NodeUpdates.applyKeyHash(columnKeyHash, composer, setKeyHash, composer, applyKeyHash);
            Updater.set(composer, columnMaterialized, setModifier);

            // Weighted box that reacts to pointer input.
            WeightModifier weight = new WeightModifier(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true);
            Unit unit = Unit.INSTANCE;
            FocusController focus = this.focusController;
            boolean focusChanged = composer.changedInstance(focus);
            // rememberedValue reads the next remembered slot, so the remember calls in this method
            // must keep the same order and count on every pass. A new value is built only when the
            // slot is still empty or a key has changed, here the focus controller instance.
            Object pointerHandler = composer.rememberedValue();
            EmptyValue empty = Empty.EMPTY;
            if (focusChanged || pointerHandler == empty) {
                // The handler receives the playing state object, not a value read from it, and is
                // keyed only on the focus controller.
                pointerHandler = new FocusRequestLambda(focus, playingState, 1);
                composer.updateRememberedValue(pointerHandler);
            }
            Modifier boxModifier = PointerInputModifiers.pointerInput(weight, unit, (PointerInputEventHandler) pointerHandler);
            MeasurePolicy innerBoxPolicy = BoxLayout.measurePolicy(topStart, false);
            int boxKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap boxLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposedModifiers.materialize(composer, boxModifier);
            // The inner box opened here holds only the message list and is closed by the end(true)
            // right after MessageListItemView.draw.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Updater.set(composer, innerBoxPolicy, setMeasurePolicy);
            Updater.set(composer, boxLocalMap, setCompositionLocals);
            NodeUpdates.applyKeyHash(boxKeyHash, composer, setKeyHash, composer, applyKeyHash);
            Updater.set(composer, boxMaterialized, setModifier);

            // The list, the two toggles, the title, the subtitle, the progress and the playing
            // flag are read here and passed to draw as plain values.
            State items = this.itemsState;
            List itemList = (List) items.getValue();
            boolean firstToggle = (Boolean) firstToggleState.getValue();
            boolean secondToggle = (Boolean) secondToggleState.getValue();
            RadioPlayerViewModel model = this.viewModel;
            String title = model.getTitle();
            // Six bound references to the view model, with indices 0 to 5, each get their own slot
            // and are rebuilt only when a different model instance arrives; changedInstance
            // compares by identity.
            boolean modelChanged1 = composer.changedInstance(model);
            Object ref0 = composer.rememberedValue();
            if (modelChanged1 || ref0 == empty) {
                ref0 = new ViewModelFunctionRef(model, 0);
                composer.updateRememberedValue(ref0);
            }
            KFunction function0Ref = (KFunction) ref0;
            boolean modelChanged2 = composer.changedInstance(model);
            Object ref1 = composer.rememberedValue();
            if (modelChanged2 || ref1 == empty) {
                ref1 = new ViewModelFunctionRef(model, 1);
                composer.updateRememberedValue(ref1);
            }
            KFunction function1Ref = (KFunction) ref1;
            boolean modelChanged3 = composer.changedInstance(model);
            Object ref2 = composer.rememberedValue();
            if (modelChanged3 || ref2 == empty) {
                ref2 = new ViewModelFunctionRef(model, 2);
                composer.updateRememberedValue(ref2);
            }
            KFunction function2Ref = (KFunction) ref2;
            boolean modelChanged4 = composer.changedInstance(model);
            Object ref3 = composer.rememberedValue();
            if (modelChanged4 || ref3 == empty) {
                ref3 = new ViewModelFunctionRef(model, 3);
                composer.updateRememberedValue(ref3);
            }
            KFunction function3Ref = (KFunction) ref3;
            boolean modelChanged5 = composer.changedInstance(model);
            Object ref4 = composer.rememberedValue();
            if (modelChanged5 || ref4 == empty) {
                ref4 = new ViewModelFunctionRef(model, 4);
                composer.updateRememberedValue(ref4);
            }
            KFunction function4Ref = (KFunction) ref4;
            boolean modelChanged6 = composer.changedInstance(model);
            Object ref5 = composer.rememberedValue();
            if (modelChanged6 || ref5 == empty) {
                ref5 = new ViewModelFunctionRef(model, 5);
                composer.updateRememberedValue(ref5);
            }
            KFunction function5Ref = (KFunction) ref5;
            String subtitle = (String) subtitleState.getValue();
            float progress = ((Number) progressState.getValue()).floatValue();
            Modifier listModifier = SizeModifiers.fillMaxWidth(root, 1.0F);
            boolean playing = (Boolean) playingState.getValue();
            // Order in draw: reference 0 first, then ViewModelCallback 4 and 0, then references 1
            // to 3, the user and list callbacks, the pending callback, and finally references 4
            // and 5; swapping two would hand draw a different function for that position.
            Function1 onFirst = (Function1) function0Ref;
            boolean modelChanged7 = composer.changedInstance(model);
            Object callback4 = composer.rememberedValue();
            if (modelChanged7 || callback4 == empty) {
                callback4 = new ViewModelCallback(model, 4);
                composer.updateRememberedValue(callback4);
            }
            Function1 onSecond = (Function1) callback4;
            boolean modelChanged8 = composer.changedInstance(model);
            Object callback0 = composer.rememberedValue();
            if (modelChanged8 || callback0 == empty) {
                callback0 = new ViewModelCallback(model, 0);
                composer.updateRememberedValue(callback0);
            }
            Function1 onThird = (Function1) callback0;
            Function1 onFourth = (Function1) function1Ref;
            Function1 onFifth = (Function1) function2Ref;
            Function1 onSixth = (Function1) function3Ref;
            NavBackStackEntry currentUser = this.user;
            // changed compares the user by equality while changedInstance compares the tracker by
            // identity, so an equal but new user object keeps the old callback.
            boolean userChanged = composer.changed(currentUser);
            AdTracker tracker = this.adTracker;
            boolean userOrTrackerChanged = userChanged | composer.changedInstance(tracker);
            Object userCallback = composer.rememberedValue();
            if (userOrTrackerChanged || userCallback == empty) {
                userCallback = new UserTrackerCallback(currentUser, tracker, 6);
                composer.updateRememberedValue(userCallback);
            }
            Function1 onUserAction = (Function1) userCallback;
            boolean itemsChanged = composer.changed(items);
            ListActions actions = this.listActions;
            // The plain | operator, not ||, makes every changed and changedInstance call run on
            // each pass; short-circuiting would skip some of these slot reads and shift every
            // later remembered value.
            boolean listInputsChanged = itemsChanged | composer.changedInstance(actions) | composer.changed(currentUser) | composer.changedInstance(tracker);
            Object listCallback = composer.rememberedValue();
            if (listInputsChanged || listCallback == empty) {
                listCallback = new ListItemCallback(8, actions, currentUser, tracker, items);
                composer.updateRememberedValue(listCallback);
            }
            Function1 onListAction = (Function1) listCallback;
            // No keys: this callback is built on the first pass and reused for the life of the
            // composition, holding the two pending state objects.
            Object pendingCallback = composer.rememberedValue();
            if (pendingCallback == empty) {
                pendingCallback = new PendingStateCallback(4, pendingState, pendingValueState);
                composer.updateRememberedValue(pendingCallback);
            }
            MessageListItemView.draw(itemList, firstToggle, secondToggle, title, onFirst, onSecond, onThird, onFourth,
                    onFifth, onSixth, onUserAction, onListAction, (Function1) pendingCallback, (Function1) function4Ref,
                    (Function1) function5Ref, subtitle, progress, playing, listModifier, composer, 0);
            // Closes the inner weighted box; the suggestions, input area and bottom panel below
            // are placed after it in the column.
            composer.endNode();

            State suggestions = this.suggestionsState;
            boolean noSuggestions = ((List) suggestions.getValue()).isEmpty();
            Function0 action = this.callback;
            State inputMode = this.inputModeState;
            // Suggestions appear only when the list is non-empty and the input mode is TEXT. Both
            // branches open a replace group with its own key, so switching branches replaces the
            // group instead of reusing the other branch's slots.
            if (!noSuggestions && (MessageType) inputMode.getValue() == MessageType.TEXT) {
                composer.startReplaceGroup(1021818689);
                List suggestionList = (List) suggestions.getValue();
                boolean modelChanged9 = composer.changedInstance(model);
                Object suggestionCallback = composer.rememberedValue();
                if (modelChanged9 || suggestionCallback == empty) {
                    suggestionCallback = new ViewModelCallback(model, 1);
                    composer.updateRememberedValue(suggestionCallback);
                }
                Function1 onSuggestion = (Function1) suggestionCallback;
                boolean modelChanged10 = composer.changedInstance(model);
                Object suggestionRef = composer.rememberedValue();
                if (modelChanged10 || suggestionRef == empty) {
                    suggestionRef = new BoundFunctionRef(model, 13);
                    composer.updateRememberedValue(suggestionRef);
                }
                // The suggestions receive the model callback, the constructor's callback and model
                // reference 13 as their three functions.
                MessageListItemView.drawSuggestions(suggestionList, onSuggestion, action, (Function0) (KFunction) suggestionRef,
                        PaddingModifiers.padding(PaddingModifiers.paddingSymmetric(SizeModifiers.fillMaxSize(root, 1.0F), 8.0F, 0.0F, 2), 0.0F, 0.0F, 0.0F, 6.0F, 7),
                        composer, 24576);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1022449105);
                composer.endReplaceGroup();
            }

            // Ordinal 0 builds the input bar and ordinal 1 the alternate panel; any other ordinal
            // opens and closes an empty group, calls BranchErrors.noBranchMatched and returns null
            // instead of Unit.
            int ordinal = ((MessageType) inputMode.getValue()).ordinal();
            NavState nav = this.navState;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    composer.startReplaceGroup(-105561001);
                    composer.endReplaceGroup();
                    BranchErrors.noBranchMatched();
                    return null;
                }
                composer.startReplaceGroup(1024615912);
                Context ctx = this.context;
                // The context action is rebuilt when the context, nav, model or image action
                // instance changes; the permission state object goes in as well but is not a key.
                boolean contextInputsChanged = composer.changedInstance(ctx) | composer.changedInstance(nav) | composer.changedInstance(model);
                CardAction imageAction = this.onImageClick;
                boolean allContextInputsChanged = contextInputsChanged | composer.changedInstance(imageAction);
                Object contextAction = composer.rememberedValue();
                if (allContextInputsChanged || contextAction == empty) {
                    contextAction = new ContextAction(ctx, nav, model, imageAction, permissionState, 7);
                    composer.updateRememberedValue(contextAction);
                }
                Function0 onContextAction = (Function0) contextAction;
                boolean navChanged1 = composer.changedInstance(nav);
                Object navAction2 = composer.rememberedValue();
                if (navChanged1 || navAction2 == empty) {
                    navAction2 = new NavAction(nav, 2);
                    composer.updateRememberedValue(navAction2);
                }
                Function0 onNavAction2 = (Function0) navAction2;
                boolean navChanged2 = composer.changedInstance(nav);
                Object navAction3 = composer.rememberedValue();
                if (navChanged2 || navAction3 == empty) {
                    navAction3 = new NavAction(nav, 3);
                    composer.updateRememberedValue(navAction3);
                }
                Function0 onNavAction3 = (Function0) navAction3;
                boolean modelChanged11 = composer.changedInstance(model);
                Object modelAction = composer.rememberedValue();
                if (modelChanged11 || modelAction == empty) {
                    modelAction = new ViewModelAction(model, 0);
                    composer.updateRememberedValue(modelAction);
                }
                AlternateInputPanel.render(onContextAction, onNavAction2, onNavAction3, (Function0) modelAction, null, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1022586311);
                State label = this.labelState;
                String text = (String) label.getValue();
                // The text callback keys on the label state by equality, the model by identity and
                // the constructor's callback by equality, and it also captures the label.
                boolean textInputsChanged = composer.changed(label) | composer.changedInstance(model) | composer.changed(action);
                Object textCallback = composer.rememberedValue();
                if (textInputsChanged || textCallback == empty) {
                    textCallback = new TextChangeCallback(16, model, action, label);
                    composer.updateRememberedValue(textCallback);
                }
                Function1 onTextChange = (Function1) textCallback;
                boolean modelChanged12 = composer.changedInstance(model);
                Object textRef = composer.rememberedValue();
                if (modelChanged12 || textRef == empty) {
                    textRef = new BoundFunctionRef(model, 14);
                    composer.updateRememberedValue(textRef);
                }
                Function0 onTextRef = (Function0) (KFunction) textRef;
                ImageState widthState = this.maxWidthState;
                boolean widthOrModelChanged = composer.changed(widthState) | composer.changedInstance(model);
                Object stateAction = composer.rememberedValue();
                if (widthOrModelChanged || stateAction == empty) {
                    // Rebuilt when the width state or the model changes; the playing state is
                    // captured but is not a key.
                    stateAction = new StateAction(0, widthState, model, playingState);
                    composer.updateRememberedValue(stateAction);
                }
                Function0 onStateAction = (Function0) stateAction;
                boolean widthChanged = composer.changed(widthState);
                Object counterAction = composer.rememberedValue();
                // The counter state is fetched before the check because the counter action
                // captures it and InputBar's last numeric argument reads it again.
                MutableState counter = this.counterState;
                if (widthChanged || counterAction == empty) {
                    // Keyed only on the width state; the playing, timer job and counter states are
                    // captured without being keys.
                    counterAction = new CounterAction(widthState, playingState, timerJobState, counter, 1);
                    composer.updateRememberedValue(counterAction);
                }
                Function0 onCounterAction = (Function0) counterAction;
                CardAction commandAction = this.onCommandClick;
                boolean commandChanged = composer.changedInstance(commandAction);
                Object commandCallback = composer.rememberedValue();
                if (commandChanged || commandCallback == empty) {
                    // The command and preview callbacks wrap their card actions with different
                    // indices, 3 and 4, and each is rebuilt only for a new card action instance.
                    commandCallback = new CardActionCallback(commandAction, 3);
                    composer.updateRememberedValue(commandCallback);
                }
                Function0 onCommand = (Function0) commandCallback;
                CardAction previewAction = this.onPreviewClick;
                boolean previewChanged = composer.changedInstance(previewAction);
                Object previewCallback = composer.rememberedValue();
                if (previewChanged || previewCallback == empty) {
                    previewCallback = new CardActionCallback(previewAction, 4);
                    composer.updateRememberedValue(previewCallback);
                }
                // The three option flags and the counter are read fresh on every pass and passed
                // as plain values.
                InputBar.render(text, onTextChange, onTextRef, onStateAction, onCounterAction, onCommand, (Function0) previewCallback,
                        (Boolean) firstOptionState.getValue(), (Boolean) secondOptionState.getValue(), (Boolean) thirdOptionState.getValue(),
                        ((Number) counter.getValue()).intValue(), null, composer, 0);
                composer.endReplaceGroup();
            }

            // The bottom panel exists only while playing; otherwise an empty group with its own
            // key keeps the slot layout stable.
            if ((Boolean) playingState.getValue()) {
                composer.startReplaceGroup(1026012772);
                Dp panelHeight = (Dp) panelHeightState.getValue();
                float currentHeight = panelHeight.value;
                // The panel is never shorter than 258.
                float height = ComparisonsKt.maxOf(panelHeight, new Dp(258.0F)).value;
                // For example, a stored height of 200 gives 258 while 300 passes through
                // unchanged; only the float is passed, not the Dp.
                BottomPanel.render(prefetcher, height, null, composer, 8);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1026240529);
                composer.endReplaceGroup();
            }
            // The first end(true) closes the column and the second closes the outer box.
            composer.endNode();
            composer.endNode();
            // collectAsState turns the nav visibility flow into state, and the dialog is emitted
            // outside the outer box only while that value is true.
            if ((Boolean) StateCollectors.collectAsState(nav.visibleFlow, composer).getValue()) {
                composer.startReplaceGroup(555570381);
                NavDialog.render(nav, null, composer, 8);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(555639573);
                composer.endReplaceGroup();
            }
        } else {
            // Skipping leaves the previously emitted content in place without running any of the
            // code above.
            composer.skipToGroupEnd();
        }
        // Unit is the normal return; only the unmatched input mode branch returns null.
        return Unit.INSTANCE;
    }
}
