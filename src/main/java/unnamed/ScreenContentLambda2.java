/*
 * Packs the inputs for one of eight screen bodies into a single Function2, and invoke(composerArg,
 * changedArg) picks the body from variant. Each constructor either fixes variant (2 to 6) or takes
 * it from the caller, and stores its inputs in the generic subject, flag, action, second and third
 * fields. What each field holds depends on variant, so invoke casts them back case by case. Cases
 * 0, 1, 3 and 6 and the default each forward to one named function with a fixed changed value from
 * RecomposeScopeImplKt.updateChangedFlags. Cases 2, 4 and 5 build their nodes inline against the composer, and only they read
 * changedArg.
 */
package unnamed;

import androidx.compose.runtime.State;

import com.valsania.englishradio.views.tabviews.radio.ComposableSingletons$ForYouScreenKt;
import com.valsania.englishradio.views.tabviews.radio.ForYouPick;
import com.valsania.englishradio.views.tabviews.radio.ForYouScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.material3.Typography;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.material3.TypographyKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.ColumnKt;

public final class ScreenContentLambda2 implements Function2 {
    // Selects which composable body invoke() runs
    public final int variant;
    /**
     * Holds a String, EntryItem, List, ForYouPick, Function0 or EntryData depending on variant.
     * invoke casts it without a check, so an argument of the wrong type fails with
     * ClassCastException only when the body runs.
     */
    public final Object subject;
    /**
     * Passed straight on by the delegating cases. In case 2 it is tested before the empty-list
     * check, in case 4 it feeds ToggleContentLambda, and in case 5 it feeds MembershipBadgeLambda.
     */
    public final boolean flag;
    /**
     * A Function0 in every case except the default, where it holds the ReplyTarget.
     */
    public final Object action;
    /**
     * A Function0, Function1, Function2, ClickHandler or Navigator2, depending on variant.
     */
    public final Object second;
    /**
     * A modifier, callback, pj5 state, MembershipInfo, ComposableLambda or BrowseState, depending on variant.
     */
    public final Object third;

    /**
     * Always produces variant 3. Note the field order: second and third take the two Function1
     * callbacks and action takes the Function0, which case 3 passes to ListItems in the order
     * second, third, action.
     */
    public ScreenContentLambda2(List subject, boolean flag, Function1 second, Function1 third, Function0 action, int flags) {
        variant = 3;
        this.subject = subject;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        // Compared by reference with what composer.S() returns. On a match the case builds a new
        // callback object and hands it to composer.o0; otherwise the returned object is used as
        // is.
        Object empty = Composer.Companion.getEmpty();
        Arrangement.Horizontal start = Arrangement.INSTANCE.getStart();
        nu top = Arrangement.INSTANCE.getTop();
        // The four shared locals above and this one are used only by the inline cases 2, 4 and 5.
        Modifier modifierCompanion = Modifier.Companion;
        boolean flag = this.flag;
        Object third = this.third;
        Object second = this.second;
        Object action = this.action;
        Object subject = this.subject;
        switch (variant) {
            case 0:
                {
                    String title = (String) subject;
                    Function0 firstAction = (Function0) action;
                    Function0 secondAction = (Function0) second;
                    Modifier modifier = (Modifier) third;
                    Composer composer = (Composer) composerArg;
                    // changedArg is not read here: LabeledActionRow always gets the fixed RecomposeScopeImplKt.updateChangedFlags
                    // result, and this.flag is read from the field.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(24577);
                    // title comes from subject, the two Function0 values from action then second,
                    // and the modifier from third.
                    LabeledActionRowKt.LabeledActionRow(title, this.flag, firstAction, secondAction, modifier, composer, changed);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    EntryItem entry = (EntryItem) subject;
                    Function0 onAction = (Function0) action;
                    Function2 content = (Function2) second;
                    Function1 callback = (Function1) third;
                    Composer composer = (Composer) composerArg;
                    int changed = RecomposeScopeImplKt.updateChangedFlags(9);
                    // The entry is taken from subject, onAction from action, the Function2 content
                    // from second and the Function1 callback from third.
                    EntryCardKt.EntryCard(entry, this.flag, onAction, content, callback, composer, changed);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    List avatars = (List) subject;
                    ClickHandler clickHandler = (ClickHandler) second;
                    Function0 onAction = (Function0) action;
                    MutableState state = (MutableState) third;
                    Composer composer = (Composer) composerArg;
                    // Unlike the delegating cases, this case unboxes changedArg, so it must be a
                    // non-null Integer.
                    int changed = (Integer) changedArg;
                    Alignment center = Alignment.Companion.getCenter();
                    // Only the low two bits of changed decide the second argument: it is false
                    // only when they equal 2, so changed 2 or 6 gives false while 0, 1 and 3 give
                    // true. When V returns false, the whole body is replaced by composer.Y().
                    if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                        Modifier paddedModifier = PaddingHandOn.padding(SizeKt.fillMaxSize(modifierCompanion, 1.0F), 20.0F, 18.0F);
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(top, Alignment.Companion.getStart(), composer, 0);
                        // Every node in this case follows the same steps. It computes a policy,
                        // hashes composer.T into a key, reads m(), and builds the modifier with
                        // ComposedModifierKt.materializeModifier. It then calls i0, followed by l(nodeFactory) when composer.S is
                        // true or r0 otherwise. Finally it stores the policy, locals, key and
                        // modifier through the ComposeUiNode setters, in that order.
                        int compoundKey = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, paddedModifier);
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        // The ComposeUiNode setters are fetched once here and reused for every nested node in
                        // this case.
                        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        UpdaterHandOn.set(composer, columnPolicy, setMeasurePolicy);
                        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        UpdaterHandOn.set(composer, locals, setLocals);
                        // compoundKey is boxed here because UpdaterHandOn.set takes an object.
                        Integer keyValue = compoundKey;
                        Function2 setCompoundKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        UpdaterHandOn.set(composer, keyValue, setCompoundKey);
                        Function1 applyKey = NodeSetters.nodeCheck;
                        UpdaterHandOn.reconcile(composer, applyKey);
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        UpdaterHandOn.set(composer, columnModifier, setModifier);
                        Modifier rowModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(start, Alignment.Companion.getCenterVertically(), composer, 48);
                        int rowKey = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                        Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        UpdaterHandOn.set(composer, rowPolicy, setMeasurePolicy);
                        UpdaterHandOn.set(composer, rowLocals, setLocals);
                        // For nested nodes, the key store and the applyKey step go through a
                        // single KeyHashHandOn.setCompositeKeyHash call instead of the separate UpdaterHandOn.set and UpdaterHandOn.reconcile calls used for
                        // the outer node.
                        KeyHashHandOn.setCompositeKeyHash(rowKey, composer, setCompoundKey, composer, applyKey);
                        UpdaterHandOn.set(composer, rowMaterialized, setModifier);
                        String header = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_used_avatars, composer, 0);
                        ac2 typographyLocal = TypographyKt.getLocalTypography();
                        // The header style is derived by u98.a from field d of the typography read
                        // through TypographyKt.getLocalTypography(), with d23.x passed in.
                        TextStyle headerStyle = u98.a(((Typography) composer.consume(typographyLocal)).d, 0L, 0L, FontWeight.Companion.getBold(), null, 0L, 0L, null, null, 16777211);
                        long textColor = ColorOps.d;
                        // coerceAtMost(1.0F, Float.MAX_VALUE) always yields 1.0F, so LayoutWeightHandOn gets 1.0F
                        // and true. Case 4 builds its spacer the same way.
                        TextHandOn.text(header, new LayoutWeightHandOn(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), textColor, 0L, null, null, 0L,
                                null, 0L, 0, false, 0, 0, null, headerStyle, composer, 384, 0, 131064);
                        // The button beside the header runs onAction, and its content is
                        // ComposableSingletons$ZooKt.r.
                        IconButtonHandOn.IconButton(onAction, null, false, null, null, ComposableSingletons$ZooKt.r, composer, 1572864, 62);
                        // This composer.q(true) pairs with the node started from rowPolicy. The
                        // node from columnPolicy stays unmatched until after the branch below.
                        composer.endNode();
                        // A fixed 12.0F gap separates the header row from whatever the branch
                        // below draws.
                        haa.h(composer, SizeHandOn.height(modifierCompanion, 12.0F));
                        // Three exclusive branches are checked in this order: flag wins even when
                        // avatars has items, an empty list comes next, and the grid is the
                        // fallback. Each branch starts with composer.e0 and its own constant and
                        // ends with composer.q(false), so the sequence of calls is balanced
                        // whichever branch runs.
                        if (flag) {
                            // Loading indicator
                            composer.startReplaceGroup(-1540624997);
                            Modifier boxModifier = SizeKt.fillMaxSize(modifierCompanion, 1.0F);
                            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false);
                            int boxKey = Long.hashCode(composer.getCompoundKeyHash());
                            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            UpdaterHandOn.set(composer, boxPolicy, setMeasurePolicy);
                            UpdaterHandOn.set(composer, boxLocals, setLocals);
                            KeyHashHandOn.setCompositeKeyHash(boxKey, composer, setCompoundKey, composer, applyKey);
                            UpdaterHandOn.set(composer, boxMaterialized, setModifier);
                            ProgressIndicatorHandOn.CircularProgressIndicator(null, 0L, 0.0F, 0L, 0, 0.0F, composer, 0, 63);
                            // The q(true) pairs with the node from boxPolicy, and the q(false)
                            // pairs with this branch's e0.
                            composer.endNode();
                            composer.endReplaceGroup();
                        } else if (avatars.isEmpty()) {
                            composer.startReplaceGroup(-1540256810);
                            Modifier boxModifier = SizeKt.fillMaxSize(modifierCompanion, 1.0F);
                            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false);
                            int boxKey = Long.hashCode(composer.getCompoundKeyHash());
                            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                            Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            UpdaterHandOn.set(composer, boxPolicy, setMeasurePolicy);
                            UpdaterHandOn.set(composer, boxLocals, setLocals);
                            KeyHashHandOn.setCompositeKeyHash(boxKey, composer, setCompoundKey, composer, applyKey);
                            UpdaterHandOn.set(composer, boxMaterialized, setModifier);
                            String emptyMessage = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_emptymessage, composer, 0);
                            TextStyle emptyStyle = ((Typography) composer.consume(typographyLocal)).j;
                            // The message is drawn in textColor scaled by x31.b with 0.8F, using
                            // field j of the typography.
                            TextHandOn.text(emptyMessage, null, ColorOps.b(0.8F, textColor), 0L, null, null, 0L, new u48(3), 0L, 0, false, 0, 0, null,
                                    emptyStyle, composer, 384, 0, 130042);
                            composer.endNode();
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-1539570811);
                            // kd3 is built with 3, and both spacings use 10.0F.
                            kd3 columns = new kd3(3);
                            Modifier gridModifier = SizeKt.fillMaxSize(modifierCompanion, 1.0F);
                            Arrangement.HorizontalOrVertical verticalSpacing = ArrangementHandOn.spacedBy(10.0F);
                            Arrangement.HorizontalOrVertical horizontalSpacing = ArrangementHandOn.spacedBy(10.0F);
                            // Using | rather than || means composer.g(clickHandler) runs even when
                            // composer.i(avatars) has already returned true. state is captured by
                            // the callback but is not part of this check.
                            boolean changedInputs = composer.changedInstance(avatars) | composer.changed(clickHandler);
                            Object itemsContent = composer.rememberedValue();
                            if (changedInputs || itemsContent == empty) {
                                // ListItemCallback, given 14 plus avatars, clickHandler and state,
                                // becomes the Function1 content that dm6.g receives.
                                itemsContent = new ListItemCallback(14, avatars, clickHandler, state);
                                composer.updateRememberedValue(itemsContent);
                            }
                            dm6.g(columns, gridModifier, null, null, verticalSpacing, horizontalSpacing, null, false, null, (Function1) itemsContent, composer, 1769520, 924);
                            composer.endReplaceGroup();
                        }
                        // Pairs with the node started from columnPolicy, after the branch has
                        // finished.
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    List items = (List) subject;
                    Function1 firstCallback = (Function1) second;
                    Function1 secondCallback = (Function1) third;
                    Function0 onAction = (Function0) action;
                    Composer composer = (Composer) composerArg;
                    int changed = RecomposeScopeImplKt.updateChangedFlags(24577);
                    ListItemKt.ListItems(items, this.flag, firstCallback, secondCallback, onAction, composer, changed);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    // This case's field layout comes from the constructor taking (action, subject,
                    // second, flag, third): onPlay, pick, onButton and menuState.
                    Function0 onPlay = (Function0) action;
                    ForYouPick pick = (ForYouPick) subject;
                    Function0 onButton = (Function0) second;
                    MutableState menuState = (MutableState) third;
                    Composer composer = (Composer) composerArg;
                    // Like case 2, this case unboxes changedArg and skips to composer.Y() when V
                    // returns false.
                    int changed = (Integer) changedArg;
                    if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                        Modifier paddedModifier = PaddingHandOn.padding(modifierCompanion, 12.0F);
                        // This alignment is shared by the outer node and the inner one built from
                        // clickableModifier.
                        Alignment.Horizontal startAlignment = Alignment.Companion.getStart();
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(top, startAlignment, composer, 0);
                        int compoundKey = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, paddedModifier);
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        UpdaterHandOn.set(composer, columnPolicy, setMeasurePolicy);
                        Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        UpdaterHandOn.set(composer, locals, setLocals);
                        Integer keyValue = compoundKey;
                        Function2 setCompoundKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        UpdaterHandOn.set(composer, keyValue, setCompoundKey);
                        Function1 applyKey = NodeSetters.nodeCheck;
                        UpdaterHandOn.reconcile(composer, applyKey);
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        UpdaterHandOn.set(composer, columnModifier, setModifier);
                        // ClickableHandOn.clickable receives the fy_play string and onPlay. Its result becomes the
                        // modifier of the inner node, so the cover row and both texts sit inside
                        // it.
                        Modifier clickableModifier = ClickableHandOn.clickable(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), false, StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.fy_play, composer, 0),
                                null, onPlay, 13);
                        // The inner node's policy is built from a 6.0F ArrangementHandOn.spacedBy spacing.
                        MeasurePolicy innerPolicy = ColumnKt.columnMeasurePolicy(ArrangementHandOn.spacedBy(6.0F), startAlignment, composer, 6);
                        int innerKey = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap innerLocals = composer.getCurrentCompositionLocalMap();
                        Modifier innerMaterialized = ComposedModifierKt.materializeModifier(composer, clickableModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        UpdaterHandOn.set(composer, innerPolicy, setMeasurePolicy);
                        UpdaterHandOn.set(composer, innerLocals, setLocals);
                        KeyHashHandOn.setCompositeKeyHash(innerKey, composer, setCompoundKey, composer, applyKey);
                        UpdaterHandOn.set(composer, innerMaterialized, setModifier);
                        Modifier rowModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(start, Alignment.Companion.getCenterVertically(), composer, 48);
                        int rowKey = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                        Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        UpdaterHandOn.set(composer, rowPolicy, setMeasurePolicy);
                        UpdaterHandOn.set(composer, rowLocals, setLocals);
                        KeyHashHandOn.setCompositeKeyHash(rowKey, composer, setCompoundKey, composer, applyKey);
                        UpdaterHandOn.set(composer, rowMaterialized, setModifier);
                        // The cover is drawn at 54.0F. The LayoutWeightHandOn spacer after it is built from 1.0F
                        // and true, as in case 2.
                        ForYouScreenKt.PickCover(pick, 54.0F, composer, 48);
                        haa.h(composer, new LayoutWeightHandOn(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true));
                        IconHandOn.icon(hxc.v(), null, null, 0L, composer, 48, 12);
                        // Pairs with the node from rowPolicy, leaving the inner node open for the
                        // two texts.
                        composer.endNode();
                        String title = pick.getTitle();
                        ac2 typographyLocal = TypographyKt.getLocalTypography();
                        TextHandOn.text(title, null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 2, 2, null, ((Typography) composer.consume(typographyLocal)).i, composer,
                                0, 221568, 77822);
                        String subtitle;
                        // Episodes show the fixed fy_episode string through GroupedStringResourceHandOn.stringResource. Every other
                        // pick gets pickSubtitle(pick, composer), called between composer.e0 and
                        // composer.q(false).
                        if (pick.isEpisode()) {
                            subtitle = GroupedStringResourceHandOn.stringResource(-366166254, com.valsania.englishradio.R.string.fy_episode, composer, composer, false);
                        } else {
                            composer.startReplaceGroup(-366164959);
                            subtitle = ForYouScreenKt.pickSubtitle(pick, composer);
                            composer.endReplaceGroup();
                        }
                        TextHandOn.text(subtitle, null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, ((Typography) composer.consume(typographyLocal)).l, composer,
                                0, 24960, 110590);
                        // Pairs with the inner node from innerPolicy, so the actions row built
                        // next lies outside the modifier that carries onPlay.
                        composer.endNode();
                        MeasurePolicy actionsPolicy = RowKt.rowMeasurePolicy(start, Alignment.Companion.getTop(), composer, 0);
                        int actionsKey = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap actionsLocals = composer.getCurrentCompositionLocalMap();
                        Modifier actionsMaterialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        UpdaterHandOn.set(composer, actionsPolicy, setMeasurePolicy);
                        UpdaterHandOn.set(composer, actionsLocals, setLocals);
                        KeyHashHandOn.setCompositeKeyHash(actionsKey, composer, setCompoundKey, composer, applyKey);
                        UpdaterHandOn.set(composer, actionsMaterialized, setModifier);
                        // Only non-episode picks get the onButton button, whose content is
                        // ToggleContentLambda built from flag. The episode branch still calls
                        // composer.e0 and composer.q(false), with nothing between them.
                        if (!pick.isEpisode()) {
                            composer.startReplaceGroup(709288311);
                            IconButtonHandOn.IconButton(onButton, null, false, null, null, ComposableLambdaHandOn.rememberComposableLambda(1258585608, new ToggleContentLambda(flag, 2, (byte) 0), composer),
                                    composer, 1572864, 62);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(513337569);
                            composer.endReplaceGroup();
                        }
                        MeasurePolicy menuBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                        int menuBoxKey = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap menuBoxLocals = composer.getCurrentCompositionLocalMap();
                        Modifier menuBoxMaterialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        UpdaterHandOn.set(composer, menuBoxPolicy, setMeasurePolicy);
                        UpdaterHandOn.set(composer, menuBoxLocals, setLocals);
                        KeyHashHandOn.setCompositeKeyHash(menuBoxKey, composer, setCompoundKey, composer, applyKey);
                        UpdaterHandOn.set(composer, menuBoxMaterialized, setModifier);
                        // A new ActionHolder (menuState, 6) is built only when composer.S()
                        // returns empty. Otherwise the object returned is reused as onOpenMenu.
                        Object openMenu = composer.rememberedValue();
                        MutableState expandedState;
                        if (openMenu == empty) {
                            // expandedState ends up as menuState on both branches; here the
                            // assignment is folded into the constructor call.
                            openMenu = new ActionHolder(expandedState = menuState, 6);
                            composer.updateRememberedValue(openMenu);
                        } else {
                            expandedState = menuState;
                        }
                        Function0 onOpenMenu = (Function0) openMenu;
                        IconButtonHandOn.IconButton(onOpenMenu, null, false, null, null, ComposableSingletons$ForYouScreenKt.n(), composer, 1572870,
                                62);
                        // Read anew on each invoke and cast to Boolean, so the state must hold a
                        // non-null Boolean.
                        boolean expanded = (Boolean) expandedState.getValue();
                        Object dismissMenu = composer.rememberedValue();
                        if (dismissMenu == empty) {
                            // The dismiss callback follows the same pattern, with ActionHolder
                            // (expandedState, 7) created only when the value returned is empty.
                            dismissMenu = new ActionHolder(expandedState, 7);
                            composer.updateRememberedValue(dismissMenu);
                        }
                        // mi.a receives expanded, the dismiss callback and content from
                        // ChipCallback(pick, expandedState, 0).
                        mi.a(expanded, (Function0) dismissMenu, null, 0L, null, null, null, 0L, 0.0F,
                                ComposableLambdaHandOn.rememberComposableLambda(-195812650, new ChipCallback(pick, expandedState, 0), composer), composer, 48, 2044);
                        // At this point the nodes from columnPolicy, actionsPolicy and
                        // menuBoxPolicy have had no matching q(true). vu5.v is given the composer
                        // and three true values.
                        vu5.v(composer, true, true, true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    // The fields come from the (action, second, subject, third, flag) constructor:
                    // the membership row uses action, the chat row uses second and the privacy row
                    // uses subject.
                    Function0 onMembership = (Function0) action;
                    Function0 onChatSetting = (Function0) second;
                    Function0 onPrivacySetting = (Function0) subject;
                    MembershipInfo membership = (MembershipInfo) third;
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                        Modifier columnModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(top, Alignment.Companion.getStart(), composer, 0);
                        int compoundKey = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        // Same node sequence as the other inline cases, but the ComposeUiNode setters are
                        // read inline and compoundKey is autoboxed in the call.
                        UpdaterHandOn.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                        UpdaterHandOn.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                        UpdaterHandOn.set(composer, compoundKey, ComposeUiNode.Companion.getSetCompositeKeyHash());
                        UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck);
                        UpdaterHandOn.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
                        String membershipTitle = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.member_membership, composer, 0);
                        // Only the membership row gets content built per call, a
                        // MembershipBadgeLambda made from membership and flag. The other two rows
                        // pass lv3.e_2 and lv3.f.
                        SnapshotReleaser.SettingsRow(48, ComposableLambdaHandOn.rememberComposableLambda(660064722, new MembershipBadgeLambda(membership, flag, 2), composer), composer, membershipTitle, onMembership);
                        // Dividers sit only between rows, none after the last.
                        SnapshotReleaser.SettingsDivider(0, composer);
                        String chatSettingTitle = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_chat_setting, composer, 0);
                        SnapshotReleaser.SettingsRow(48, lv3.e_2, composer, chatSettingTitle, onChatSetting);
                        SnapshotReleaser.SettingsDivider(0, composer);
                        String privacySettingTitle = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_privacy_setting, composer, 0);
                        SnapshotReleaser.SettingsRow(48, lv3.f, composer, privacySettingTitle, onPrivacySetting);
                        // Pairs with the single node opened at the start of this case.
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    Function0 firstAction = (Function0) action;
                    Function0 secondAction = (Function0) second;
                    // thirdAction comes from subject, because the constructor used for variant 6
                    // stores its fourth argument there.
                    Function0 thirdAction = (Function0) subject;
                    ComposableLambda content = (ComposableLambda) third;
                    Composer composer = (Composer) composerArg;
                    int changed = RecomposeScopeImplKt.updateChangedFlags(24577);
                    ModifierTags.SettingsCard(this.flag, firstAction, secondAction, thirdAction, content, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Any variant other than 0 to 6 lands here. Like cases 0 and 1, it can only
                    // come from the constructor that takes variant as an argument.
                    EntryData entryData = (EntryData) subject;
                    ReplyTarget replyTarget = (ReplyTarget) action;
                    Navigator2 navigator = (Navigator2) second;
                    State browseState = (State) third;
                    Composer composer = (Composer) composerArg;
                    int changed = RecomposeScopeImplKt.updateChangedFlags(114822145);
                    // Unlike the other delegating cases, the call goes to a method on the entry
                    // data itself.
                    entryData.Content(this.flag, replyTarget, navigator, browseState, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * The only constructor that takes variant from the caller, which makes it the only way to
     * build cases 0, 1 and the default.
     */
    public ScreenContentLambda2(Object subject, boolean flag, Object action, Object second, Object third, int flags, int variant) {
        this.variant = variant;
        this.subject = subject;
        this.flag = flag;
        this.action = action;
        this.second = second;
        this.third = third;
    }

    /**
     * Always produces variant 4. The pj5 passed here is the menu state that the ActionHolder
     * callbacks capture.
     */
    public ScreenContentLambda2(Function0 action, ForYouPick subject, Function0 second, boolean flag, MutableState third) {
        variant = 4;
        this.action = action;
        this.subject = subject;
        this.second = second;
        this.flag = flag;
        this.third = third;
    }

    /**
     * Always produces variant 5. The three Function0 values land in action, second and subject, in
     * the order the settings rows use them.
     */
    public ScreenContentLambda2(Function0 action, Function0 second, Function0 subject, MembershipInfo third, boolean flag) {
        variant = 5;
        this.action = action;
        this.second = second;
        this.subject = subject;
        this.third = third;
        this.flag = flag;
    }

    /**
     * Always produces variant 2, with avatars in subject, the click handler in second and the
     * header action in action.
     */
    public ScreenContentLambda2(boolean flag, List subject, ClickHandler second, Function0 action, MutableState third) {
        variant = 2;
        this.flag = flag;
        this.subject = subject;
        this.second = second;
        this.action = action;
        this.third = third;
    }

    /**
     * Always produces variant 6. The third Function0 is stored in subject, not third, which holds
     * the ComposableLambda.
     */
    public ScreenContentLambda2(boolean flag, Function0 action, Function0 second, Function0 subject, ComposableLambda third, int flags) {
        variant = 6;
        this.flag = flag;
        this.action = action;
        this.second = second;
        this.subject = subject;
        this.third = third;
    }
}
