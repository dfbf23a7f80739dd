/*
 * Emits one of three screen layouts as a Compose content lambda that takes a scope argument, a
 * Composer and a change mask. The constructor that was used fixes kind, and invoke switches on it.
 * Kind 0 builds a scrolling column of surfaces backed by a ProfileViewModel. Kind 1 builds a lazy
 * list whose item builder is cached against its inputs. Kind 2 builds a column with titled bar and
 * body calls over a wt8 state, plus an optional menu and delete dialog. The Object fields are
 * shared slots whose runtime type changes with kind, so each branch casts them back in the order
 * its constructor filled them.
 */
package unnamed;

import androidx.navigation.NavBackStackEntry;

import androidx.navigation.NavController;

import android.content.Context;
import android.net.Uri;

import com.valsania.englishradio.views.tabviews.radio.RadioDetailViewModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.Shapes;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.material3.ShapesKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;

/**
 * Implements Function3 so it can stand where a content lambda with scope, Composer and change mask
 * is expected; every slot is final and set once by one constructor.
 */
public final class ScreenContent implements Function3 {
    /**
     * Holds a Context for kinds 0 and 2 but a State for kind 1.
     */
    public final Object context;
    /**
     * Holds a NavBackStackEntry for kinds 0 and 2 but a State for kind 1.
     */
    public final Object sheetState;
    /**
     * Used by every kind: kind 0 captures it in the header click handler, kind 1 hands it to the
     * list builder, and kind 2 shows the delete dialog while it is true.
     */
    public final MutableState deleteRequested;
    /**
     * Holds an AdTracker for kinds 0 and 2 but a State for kind 1.
     */
    public final Object navigator;
    /**
     * Holds a MutableState for kind 0, a Modifier for kind 1 and a Function1 for kind 2.
     */
    public final Object callback;
    /**
     * Kinds 0 and 2 call r98.v while this is true; kind 1 passes it into the list builder instead.
     */
    public final State enabled;
    /**
     * Holds a ProfileViewModel for kind 0, the list's PaddingValues for kind 1 and a wt8 for kind
     * 2.
     */
    public final Object state;
    /**
     * Holds a MutableState for kinds 0 and 2 but a Function0 back action for kind 1.
     */
    public final Object expandedFlag;
    /**
     * Holds a MutableState for kind 0, a State for kind 1 and an ArrayList of menu items for kind
     * 2.
     */
    public final Object visibleFlag;
    /**
     * Holds a MutableState for kind 0, a State for kind 1 and a NavController for kind 2.
     */
    public final Object selectedFlag;
    /**
     * Holds a MutableState for kind 0, a RadioDetailViewModel for kind 1 and a State gating the
     * menu for kind 2.
     */
    public final Object pendingFlag;
    /**
     * Only 0, 1 and 2 are ever set; the default branch of invoke serves kind 2.
     */
    public final int kind;

    /**
     * Kind 0 constructor; callback receives a MutableState here, so invoke's kind 0 casts must
     * keep this pairing.
     */
    public ScreenContent(ProfileViewModel state, MutableState deleteRequested, AdTracker navigator, NavBackStackEntry sheetState, Context context, MutableState expandedFlag, MutableState visibleFlag, MutableState selectedFlag, MutableState callback, MutableState pendingFlag, State enabled) {
        this.kind = 0;
        this.state = state;
        this.deleteRequested = deleteRequested;
        this.navigator = navigator;
        this.sheetState = sheetState;
        this.context = context;
        this.expandedFlag = expandedFlag;
        this.visibleFlag = visibleFlag;
        this.selectedFlag = selectedFlag;
        this.callback = callback;
        this.pendingFlag = pendingFlag;
        this.enabled = enabled;
    }

    /**
     * Kind 2 constructor; the item list goes into visibleFlag and the NavController into
     * selectedFlag, which the default branch casts back.
     */
    public ScreenContent(wt8 state, ArrayList visibleFlag, Context context, NavController selectedFlag, AdTracker navigator, NavBackStackEntry sheetState, Function1 callback, State enabled, State pendingFlag, MutableState deleteRequested, MutableState expandedFlag) {
        this.kind = 2;
        this.state = state;
        this.visibleFlag = visibleFlag;
        this.context = context;
        this.selectedFlag = selectedFlag;
        this.navigator = navigator;
        this.sheetState = sheetState;
        this.callback = callback;
        this.enabled = enabled;
        this.pendingFlag = pendingFlag;
        this.deleteRequested = deleteRequested;
        this.expandedFlag = expandedFlag;
    }

    /**
     * Kind 1 constructor; state holds the list padding here, because this kind's scope argument is
     * an ln0 rather than padding.
     */
    public ScreenContent(PaddingValues state, Function0 expandedFlag, State enabled, State visibleFlag, State selectedFlag, Modifier callback, RadioDetailViewModel pendingFlag, State navigator, State sheetState, State context, MutableState deleteRequested) {
        this.kind = 1;
        this.state = state;
        this.expandedFlag = expandedFlag;
        this.enabled = enabled;
        this.visibleFlag = visibleFlag;
        this.selectedFlag = selectedFlag;
        this.callback = callback;
        this.pendingFlag = pendingFlag;
        this.navigator = navigator;
        this.sheetState = sheetState;
        this.context = context;
        this.deleteRequested = deleteRequested;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        int kind = this.kind;
        // The top arrangement and the empty sentinel below are read once and shared by every
        // branch.
        nu arrangement = Arrangement.INSTANCE.getTop();
        State enabled = this.enabled;
        Modifier modifier = Modifier.Companion;
        // rememberedValue returns this sentinel for a slot never written, so comparing against it
        // detects first composition and lets each handler be built once and reused on
        // recomposition.
        Object empty = Composer.Companion.getEmpty();
        switch (kind) {
            case 0:
                {
                    ProfileViewModel viewModel = (ProfileViewModel) this.state;
                    AdTracker navigator = (AdTracker) this.navigator;
                    NavBackStackEntry user = (NavBackStackEntry) this.sheetState;
                    Context context = (Context) this.context;
                    MutableState expanded = (MutableState) this.expandedFlag;
                    MutableState visible = (MutableState) this.visibleFlag;
                    MutableState selected = (MutableState) this.selectedFlag;
                    MutableState callbackFlag = (MutableState) this.callback;
                    MutableState pending = (MutableState) this.pendingFlag;
                    PaddingValues padding = (PaddingValues) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    padding.getClass();
                    // Bits 1 and 2 record padding's change status; when both are clear the
                    // composer is asked, setting 4 if padding changed and 2 if not, so changed=16
                    // with equal padding becomes 18.
                    if ((changed & 6) == 0) {
                        changed |= composer.changed(padding) ? 4 : 2;
                    }
                    // The second argument to ComposerNames.V is false only when padding is known
                    // equal, bit 16 is set and bit 0 is clear: changed=18 gives 18&0x13=18, false,
                    // while changed=20 gives 16, true; when V returns false the else branch calls
                    // skipToGroupEnd.
                    if (ComposerNames.V(composer, changed & 1, (changed & 0x13) != 18)) {
                        Modifier fillModifier = SizeKt.fillMaxSize(modifier, 1.0F);
                        // The outer box anchors children at top start and, through BoxKt, does not
                        // propagate minimum constraints.
                        MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                        // The compound key hash is folded from long to int and stored on the node
                        // through the key-hash setter.
                        int boxHash = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                        Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, fillModifier);
                        ta1.j.getClass();
                        Function0 factory = ComposeUiNode.Companion.getConstructor();
                        // Node emission: start a reusable node, create it through the
                        // ComposeUiNode constructor only while inserting, otherwise reuse the
                        // existing node; the setters must run before the matching endNode.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        // Measure policy, locals, key hash and modifier each go through
                        // UpdaterHandOn.set together with their ComposeUiNode setter.
                        UpdaterHandOn.set(composer, boxPolicy, setPolicy);
                        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        UpdaterHandOn.set(composer, boxLocals, setLocals);
                        Integer boxHashValue = boxHash;
                        Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        UpdaterHandOn.set(composer, boxHashValue, setHash);
                        // nodeCheck is handed to reconcile after the hash is set and is reused for
                        // the column's key hash below.
                        Function1 setReuse = NodeSetters.nodeCheck;
                        UpdaterHandOn.reconcile(composer, setReuse);
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        UpdaterHandOn.set(composer, boxModifier, setModifier);
                        // Modifiers apply outside in: fill the screen, inset by the scaffold
                        // padding, then by the navigation bars, then by 24 and 12, and only then
                        // scroll, so the scrolling area lies inside every inset; the scroll state
                        // starts at 0 and is remembered.
                        Modifier columnModifier = ScrollKt.verticalScroll(PaddingHandOn.padding(WindowInsetsPadding_androidKt.navigationBarsPadding(PaddingKt.padding(SizeKt.fillMaxSize(modifier, 1.0F), padding)), 24.0F, 12.0F), ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false);
                        // The column reuses the box's node factory and setters, stacking children
                        // from the top and aligning them to start.
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(arrangement, Alignment.Companion.getStart(), composer, 0);
                        int columnHash = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                        Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        UpdaterHandOn.set(composer, columnPolicy, setPolicy);
                        UpdaterHandOn.set(composer, columnLocals, setLocals);
                        // One call sets the column's key hash with the same setter and nodeCheck
                        // that the box used in two separate steps.
                        KeyHashHandOn.setCompositeKeyHash(columnHash, composer, setHash, composer, setReuse);
                        UpdaterHandOn.set(composer, columnMaterialized, setModifier);
                        // Header inputs are read through cq7 casts of viewModel properties u, t
                        // and r: a name String, an image Uri and a Boolean.
                        String name = (String) ((cq7) viewModel.u).getValue();
                        Uri image = (Uri) ((cq7) viewModel.t).getValue();
                        boolean flag = (Boolean) ((cq7) viewModel.r).getValue();
                        Object onClick = composer.rememberedValue();
                        // Built only while the slot is empty, then reused on every recomposition
                        // with the deleteRequested captured at that time.
                        if (onClick == empty) {
                            onClick = new FlowMapper(this.deleteRequested, 12);
                            composer.updateRememberedValue(onClick);
                        }
                        // bs.n receives the three header values and the cached click handler.
                        bs.n(name, image, flag, (Function0) onClick, composer, 3072);
                        // haa.h with a 12-high modifier sits between each pair of surfaces.
                        haa.h(composer, SizeHandOn.height(modifier, 12.0F));
                        ac2 themeKey = ShapesKt.getLocalShapes();
                        // All four surfaces take field d of the current LocalShapes value as their
                        // second argument and ia8.e as their third.
                        uj1 containerColor = ((Shapes) composer.consume(themeKey)).d;
                        long contentColor = ia8.e(composer);
                        // Each surface body is a remembered composable lambda under its own fixed
                        // key; this first one hands navigator, viewModel and the back stack entry
                        // to ComposeContentLambda2.
                        SurfaceHandOn.Surface(SizeKt.fillMaxWidth(modifier, 1.0F), containerColor, contentColor, 0L, 0.0F, 0.0F, null,
                                ComposableLambdaHandOn.rememberComposableLambda(449985780, new ComposeContentLambda2(16, navigator, viewModel, user), composer), composer, 12582918, 120);
                        haa.h(composer, SizeHandOn.height(modifier, 12.0F));
                        // The second and third surfaces take null instead of a fill-width
                        // modifier; this one gets the view model, three flags and the context.
                        SurfaceHandOn.Surface(null, ((Shapes) composer.consume(themeKey)).d, ia8.e(composer), 0L, 0.0F, 0.0F, null,
                                ComposableLambdaHandOn.rememberComposableLambda(-1597104547, new ComposeSwitchLambda(viewModel, expanded, visible, selected, context), composer), composer, 12582912, 121);
                        haa.h(composer, SizeHandOn.height(modifier, 12.0F));
                        // Shares the expanded state with the previous surface, so both read and
                        // write the same MutableState.
                        SurfaceHandOn.Surface(null, ((Shapes) composer.consume(themeKey)).d, ia8.e(composer), 0L, 0.0F, 0.0F, null,
                                ComposableLambdaHandOn.rememberComposableLambda(-693888708, new ComposeContentLambda2(17, viewModel, expanded, callbackFlag), composer), composer, 12582912, 121);
                        haa.h(composer, SizeHandOn.height(modifier, 12.0F));
                        uj1 lastContainerColor = ((Shapes) composer.consume(themeKey)).d;
                        long lastContentColor = ia8.e(composer);
                        // The last surface, again full width, builds its body from id2 with the
                        // view model and the pending flag.
                        SurfaceHandOn.Surface(SizeKt.fillMaxWidth(modifier, 1.0F), lastContainerColor, lastContentColor, 0L, 0.0F, 0.0F, null,
                                ComposableLambdaHandOn.rememberComposableLambda(209327131, new id2(viewModel, pending, 0), composer), composer, 12582918, 120);
                        // Closes the column but leaves the box open, so the r98.v call below
                        // becomes a second box child after the column.
                        composer.endNode();
                        // When enabled is true r98.v is called; otherwise an empty replace group
                        // under a different key keeps the two cases in distinct groups.
                        if ((Boolean) enabled.getValue()) {
                            r98.v(-124509016, 0, composer, composer, false);
                        } else {
                            composer.startReplaceGroup(-124458083);
                            composer.endReplaceGroup();
                        }
                        // Closes the outer box; each startReusableNode must pair with one endNode
                        // in this order.
                        composer.endNode();
                    } else {
                        // Reached when V reports nothing to redo; the composer keeps what it
                        // emitted last time.
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    PaddingValues padding = (PaddingValues) this.state;
                    Function0 onBack = (Function0) this.expandedFlag;
                    State visible = (State) this.visibleFlag;
                    State selected = (State) this.selectedFlag;
                    Modifier itemModifier = (Modifier) this.callback;
                    RadioDetailViewModel model = (RadioDetailViewModel) this.pendingFlag;
                    State navigatorState = (State) this.navigator;
                    State sheetState = (State) this.sheetState;
                    State contextState = (State) this.context;
                    ln0 scope = (ln0) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    scope.getClass();
                    // The ln0 scope is never compared, so only mask 0x11 matters: changed=16
                    // skips, while 0 or 17 runs the body.
                    if (ComposerNames.V(composer, changed & 1, (changed & 0x11) != 16)) {
                        // The list state is remembered so the scroll position survives
                        // recomposition.
                        ti4 listState = LazyListStateHandOn.rememberLazyListState(0, 3, composer);
                        Modifier fillModifier = SizeKt.fillMaxSize(modifier, 1.0F);
                        boolean changedAny = composer.changed(onBack);
                        State enabledState = this.enabled;
                        // Every input captured by the item builder is checked, with
                        // changedInstance for the view model; bitwise | makes every check run, so
                        // the composer visits the same slots on each pass.
                        changedAny = changedAny | composer.changed(enabledState) | composer.changed(visible) | composer.changed(selected) | composer.changed(itemModifier)
                                | composer.changedInstance(model) | composer.changed(navigatorState) | composer.changed(sheetState) | composer.changed(contextState);
                        Object content = composer.rememberedValue();
                        // ol0 is rebuilt when any checked input changed or on first composition;
                        // otherwise the cached builder is reused, and deleteRequested is passed in
                        // without being part of the check.
                        if (changedAny || content == empty) {
                            content = new ol0(onBack, itemModifier, enabledState, visible, selected, this.deleteRequested, model, navigatorState, sheetState, contextState);
                            composer.updateRememberedValue(content);
                        }
                        // The list fills the screen, uses the remembered state and takes the
                        // stored padding right after it.
                        LazyListHandOn.LazyColumn(fillModifier, listState, padding, false, null, null, null, false, null, (Function1) content, composer, 6, 504);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    wt8 screenState = (wt8) this.state;
                    ArrayList items = (ArrayList) this.visibleFlag;
                    Context context = (Context) this.context;
                    NavController tracker = (NavController) this.selectedFlag;
                    AdTracker navigator = (AdTracker) this.navigator;
                    NavBackStackEntry user = (NavBackStackEntry) this.sheetState;
                    Function1 onItem = (Function1) this.callback;
                    State menuVisible = (State) this.pendingFlag;
                    MutableState expanded = (MutableState) this.expandedFlag;
                    PaddingValues padding = (PaddingValues) scopeArg;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    padding.getClass();
                    // The same padding check as kind 0, written into flags so changed itself stays
                    // untouched.
                    int flags = (changed & 6) == 0 ? changed | (composer.changed(padding) ? 4 : 2) : changed;
                    // The same skip rule as kind 0: the body runs unless padding is known equal
                    // with bit 16 set and bit 0 clear.
                    if (ComposerNames.V(composer, flags & 1, (flags & 0x13) != 18)) {
                        MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                        int boxHash = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                        // Unlike kind 0, both box and column take the bare modifier, so neither
                        // fills the screen nor adds insets here.
                        Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, modifier);
                        ta1.j.getClass();
                        Function0 factory = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        UpdaterHandOn.set(composer, boxPolicy, setPolicy);
                        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        UpdaterHandOn.set(composer, boxLocals, setLocals);
                        Integer boxHashValue = boxHash;
                        Function2 setHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        UpdaterHandOn.set(composer, boxHashValue, setHash);
                        Function1 setReuse = NodeSetters.nodeCheck;
                        UpdaterHandOn.reconcile(composer, setReuse);
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        UpdaterHandOn.set(composer, boxModifier, setModifier);
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(arrangement, Alignment.Companion.getStart(), composer, 0);
                        int columnHash = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                        Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, modifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        UpdaterHandOn.set(composer, columnPolicy, setPolicy);
                        UpdaterHandOn.set(composer, columnLocals, setLocals);
                        KeyHashHandOn.setCompositeKeyHash(columnHash, composer, setHash, composer, setReuse);
                        UpdaterHandOn.set(composer, columnModifier, setModifier);
                        String title = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_album, composer, 0);
                        // The back action, a uf7 around the NavController, is rebuilt only when a
                        // different controller instance arrives.
                        boolean trackerChanged = composer.changedInstance(tracker);
                        Object backAction = composer.rememberedValue();
                        if (trackerChanged || backAction == empty) {
                            backAction = new uf7(tracker, 6);
                            composer.updateRememberedValue(backAction);
                        }
                        Function0 onBack = (Function0) backAction;
                        // The second action, a d28, is keyed on both navigator and the back stack
                        // entry, so a change in either rebuilds it.
                        boolean navigatorChanged = composer.changed(navigator) | composer.changedInstance(user);
                        Object action = composer.rememberedValue();
                        if (navigatorChanged || action == empty) {
                            action = new d28(navigator, user, 1);
                            composer.updateRememberedValue(action);
                        }
                        // xp9.b gets the text_album title, both actions and the screen state.
                        xp9.b(title, onBack, (Function0) action, screenState, null, 0.0F, composer, 4096);
                        // flags & 0xe keeps only padding's change bits and is ORed with 0x200, so
                        // flags=20 sends 4 | 0x200 = 516.
                        xp9.f(padding, onItem, screenState, composer, flags & 0xe | 0x200);
                        // Closes the column; the menu and dialog below become further children of
                        // the box.
                        composer.endNode();
                        // The same enabled overlay as kind 0, under different group keys.
                        if ((Boolean) enabled.getValue()) {
                            r98.v(-25431687, 0, composer, composer, false);
                        } else {
                            composer.startReplaceGroup(-25380754);
                            composer.endReplaceGroup();
                        }
                        // The menu exists only while menuVisible is true; lc6.b gets the item list
                        // inside system-bar padding and a dismiss action.
                        if ((Boolean) menuVisible.getValue()) {
                            composer.startReplaceGroup(-25313174);
                            Modifier menuModifier = WindowInsetsPadding_androidKt.systemBarsPadding(modifier);
                            // The dismiss action, an s58 over the screen state, is rebuilt only
                            // when a different state instance arrives.
                            boolean stateChanged = composer.changedInstance(screenState);
                            Object onDismiss = composer.rememberedValue();
                            if (stateChanged || onDismiss == empty) {
                                onDismiss = new s58(screenState, 5);
                                composer.updateRememberedValue(onDismiss);
                            }
                            lc6.b((Function0) onDismiss, items, menuModifier, null, 0L, composer, 0, 24);
                            composer.endReplaceGroup();
                        } else {
                            // An empty group under its own key, so showing and hiding the menu
                            // swap groups instead of shifting later slots.
                            composer.startReplaceGroup(-25076210);
                            composer.endReplaceGroup();
                        }
                        MutableState deleteRequested = this.deleteRequested;
                        // The delete dialog shows only while deleteRequested is true.
                        if ((Boolean) deleteRequested.getValue()) {
                            composer.startReplaceGroup(-25020286);
                            String message = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_delete_alert, composer, 0);
                            Object dismissAction = composer.rememberedValue();
                            // The dismiss handler wraps deleteRequested and is built on first
                            // composition only.
                            if (dismissAction == empty) {
                                dismissAction = new z07(deleteRequested, 12);
                                composer.updateRememberedValue(dismissAction);
                            }
                            Function0 onDismiss = (Function0) dismissAction;
                            // Both checks run with |, so both slots are visited even when the
                            // first already reports a change.
                            boolean confirmChanged = composer.changedInstance(screenState) | composer.changedInstance(context);
                            Object confirmAction = composer.rememberedValue();
                            if (confirmChanged || confirmAction == empty) {
                                // The confirm action receives expanded, the screen state, the
                                // context and deleteRequested, and is rebuilt when the screen
                                // state or context changes.
                                confirmAction = new ActionDispatcher3(18, expanded, screenState, context, deleteRequested);
                                composer.updateRememberedValue(confirmAction);
                            }
                            // g45.b receives the text_delete_alert message with the dismiss and
                            // confirm actions.
                            g45.b(message, onDismiss, (Function0) confirmAction, null, null, null, composer, 48);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-24547474);
                            composer.endReplaceGroup();
                        }
                        // Closes the outer box opened at the start of this branch.
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
