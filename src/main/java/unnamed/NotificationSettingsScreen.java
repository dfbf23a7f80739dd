/*
 * Draws two settings screens as a composable body: the constructor used fixes caseIndex, and
 * invoke renders either the notification settings rows (case 0) or the scrollable chat privacy
 * sheet (any other case). Both paths take the Composer and its changed flags from invoke's
 * arguments. Each asks the composer whether the body must run and otherwise skips to the group
 * end. Case 0 reads the push, friend push, cleartext and do-not-disturb states and wires each
 * switch to a remembered handler bound to the view model. The other case lays out setting cards
 * whose content lambdas receive the shared states. Both cases share one set of fields, so several
 * fields hold different types depending on the case.
 */
package unnamed;

import androidx.compose.runtime.State;

import android.content.Context;

import java.util.List;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KFunction;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.Modifier;
import androidx.compose.material3.ColorScheme;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * Implements Function3 so an instance can be passed as a three-argument composable body; one of
 * the two constructors sets every field once, and the fields never change afterwards.
 */
public final class NotificationSettingsScreen implements Function3 {
    /**
     * Set to 0 by the Context-taking constructor and to 1 by the List-taking one; invoke switches
     * on it, so any value other than 0 selects the privacy sheet.
     */
    public final int caseIndex;
    /**
     * Typed as MessagesViewModel, but invoke casts it to ChatSettingsViewModel in case 0 and to
     * ChatPrivacySettings otherwise, so it must hold the type its constructor stored.
     */
    public final MessagesViewModel owner;
    public final AdTracker tracker;
    public final ScreenScope scope;
    public final State pushEnabled;
    public final State friendPushEnabled;
    public final State cleartextPushEnabled;
    /**
     * Holds a Context in case 0 and a List in case 1; invoke casts it according to caseIndex.
     */
    public final Object contextOrList;
    public final MutableBrowseState firstDialogState;
    public final MutableBrowseState secondDialogState;
    /**
     * Declared as BrowseState, yet case 0 casts this field and fourthDialogState back to
     * MutableBrowseState; that cast holds because the case 0 constructor only accepts mutable
     * states.
     */
    public final State thirdDialogState;
    public final State fourthDialogState;
    /**
     * Holds the do-not-disturb summary String in case 0, and otherwise a BrowseState that is
     * handed to the chat history card.
     */
    public final Object extra;
    public final State doNotDisturbEnabled;

    /**
     * Builds the notification settings variant; caseIndex 0 makes invoke draw the push, cleartext
     * and do-not-disturb rows.
     */
    public NotificationSettingsScreen(ChatSettingsViewModel chatSettingsViewModel, AdTracker adTracker, ScreenScope screenScope, State pushEnabled, State friendPushEnabled, State cleartextPushEnabled, Context context, MutableBrowseState firstDialogState, MutableBrowseState secondDialogState, MutableBrowseState thirdDialogState, MutableBrowseState fourthDialogState, String doNotDisturbSummary, State doNotDisturbEnabled) {
        this.caseIndex = 0;
        this.owner = chatSettingsViewModel;
        this.tracker = adTracker;
        this.scope = screenScope;
        this.pushEnabled = pushEnabled;
        this.friendPushEnabled = friendPushEnabled;
        this.cleartextPushEnabled = cleartextPushEnabled;
        this.contextOrList = context;
        this.firstDialogState = firstDialogState;
        this.secondDialogState = secondDialogState;
        this.thirdDialogState = thirdDialogState;
        this.fourthDialogState = fourthDialogState;
        this.extra = doNotDisturbSummary;
        this.doNotDisturbEnabled = doNotDisturbEnabled;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int index = this.caseIndex;
        Arrangement arrangement = ArrangementHolder.top;
        Modifier fill = Fill.INSTANCE;
        // Changed-flag bit that the privacy branch sets when the NodeScope argument differs from
        // the last composition; 2 is set instead when it does not.
        int changedFlag = 4;
        Object extra = this.extra;
        Object contextOrList = this.contextOrList;
        MessagesViewModel owner = this.owner;
        // 0: notification settings content, otherwise: chat privacy sheet content
        switch (index) {
            case 0: {
                ChatSettingsViewModel chatSettingsViewModel = (ChatSettingsViewModel) owner;
                Context context = (Context) contextOrList;
                MutableBrowseState thirdState = (MutableBrowseState) this.thirdDialogState;
                MutableBrowseState fourthState = (MutableBrowseState) this.fourthDialogState;
                String doNotDisturbSummary = (String) extra;
                // obj is not read in this branch; obj2 is the Composer and obj3 carries the
                // caller's changed flags.
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                // Runs the body only when the composer reports that it must, judged from the low
                // bit and the 0x11 mask of the flags; otherwise the else branch skips the whole
                // group and keeps the previous output.
                if (ComposerNames.V(composer, intValue & 1, (intValue & 0x11) != 16)) {
                    String stringResource = RuntimeUtil.getStringResource(com.valsania.englishradio.R.string.text_push_notification, composer);
                    String stringResource2 = RuntimeUtil.getStringResource(com.valsania.englishradio.R.string.text_push_notification_desc, composer);
                    State pushState = this.pushEnabled;
                    boolean booleanValue = (Boolean) pushState.getValue();
                    boolean changed = composer.changedInstance(chatSettingsViewModel);
                    Object remembered = composer.rememberedValue();
                    EmptyMarker empty = Empty.marker;
                    // The handler is rebuilt only when the view model instance changes or nothing
                    // has been stored yet, so recompositions reuse the same lambda; the composer
                    // reads remembered slots in call order, so these remember steps must keep
                    // their order.
                    if (changed || remembered == empty) {
                        remembered = new ScreenActionHandler2(chatSettingsViewModel, 17);
                        composer.updateRememberedValue(remembered);
                    }
                    StringUtils.switchItem(stringResource, stringResource2, booleanValue, (Function1) (KFunction) remembered, null, composer, 0, 16);
                    ChannelFactory.divider(null, 0.0F, 0L, composer, 0, 7);
                    // The friend push row is drawn only while pushState holds true; each branch
                    // opens a replace group with its own key so the composer can tell the two
                    // shapes apart across recompositions.
                    if ((Boolean) pushState.getValue()) {
                        composer.startReplaceGroup(1150452759);
                        String stringResource3 = RuntimeUtil.getStringResource(com.valsania.englishradio.R.string.text_friend_push_settings, composer);
                        String stringResource4 = RuntimeUtil.getStringResource(com.valsania.englishradio.R.string.text_friend_push_settings_desc, composer);
                        boolean booleanValue2 = (Boolean) this.friendPushEnabled.getValue();
                        boolean changed2 = composer.changedInstance(chatSettingsViewModel);
                        AdTracker adTracker = this.tracker;
                        // This handler captures the view model, the tracker and the scope, so it
                        // is rebuilt when any of the three changes.
                        boolean changed3 = changed2 | composer.changed(adTracker);
                        ScreenScope screenScope = this.scope;
                        boolean changed4 = changed3 | composer.changedInstance(screenScope);
                        Object remembered2 = composer.rememberedValue();
                        if (changed4 || remembered2 == empty) {
                            remembered2 = new DispatchLambda(7, chatSettingsViewModel, adTracker, screenScope);
                            composer.updateRememberedValue(remembered2);
                        }
                        Function1 onCheckedChange = (Function1) remembered2;
                        boolean changed5 = composer.changed(adTracker) | composer.changedInstance(screenScope);
                        Object remembered3 = composer.rememberedValue();
                        // The click action captures only the tracker and the scope, so a change to
                        // the view model alone does not rebuild it.
                        if (changed5 || remembered3 == empty) {
                            remembered3 = new SettingsClickAction(adTracker, screenScope, 4);
                            composer.updateRememberedValue(remembered3);
                        }
                        StringUtils.switchItem(stringResource3, stringResource4, booleanValue2, onCheckedChange, (Function0) remembered3, composer, 0, 0);
                        ChannelFactory.divider(null, 0.0F, 0L, composer, 0, 7);
                        composer.endReplaceGroup();
                    } else {
                        // An empty group keeps the slot layout aligned while the friend push row
                        // is hidden.
                        composer.startReplaceGroup(1151261921);
                        composer.endReplaceGroup();
                    }
                    String stringResource5 = RuntimeUtil.getStringResource(com.valsania.englishradio.R.string.text_cleartext_push, composer);
                    String stringResource6 = RuntimeUtil.getStringResource(com.valsania.englishradio.R.string.text_cleartext_push_desc, composer);
                    boolean booleanValue3 = (Boolean) this.cleartextPushEnabled.getValue();
                    boolean changed6 = composer.changedInstance(chatSettingsViewModel);
                    Object remembered4 = composer.rememberedValue();
                    if (changed6 || remembered4 == empty) {
                        remembered4 = new ScreenActionHandler2(chatSettingsViewModel, 18);
                        composer.updateRememberedValue(remembered4);
                    }
                    StringUtils.switchItem(stringResource5, stringResource6, booleanValue3, (Function1) (KFunction) remembered4, null, composer, 0, 16);
                    ChannelFactory.divider(null, 0.0F, 0L, composer, 0, 7);
                    Alignment2 alignment2 = ModeHandler.centerVertically;
                    // Do-not-disturb row: full width, 16 horizontal and 12 vertical padding, with
                    // its children centred vertically.
                    Modifier rowModifier = Logger3.paddingSymmetric(SizeModifiers.fillMaxWidth(fill, 1.0F), 16.0F, 12.0F);
                    MeasurePolicy rowPolicy = ModifierCache.rowMeasurePolicy(ArrangementHolder.start, alignment2, composer, 48);
                    int keyHash = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = HideBottomMenuState.materializeModifier(composer, rowModifier);
                    Function0 composeNodeFactory = ComposeNode.constructor;
                    // Node emission: a new layout node is created on first insertion and reused on
                    // recomposition. Then the measure policy, locals, key hash, attach action and
                    // modifier are applied, in that order.
                    composer.startNode();
                    if (composer.getInserting()) {
                        composer.createNode(composeNodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Function2 setMeasurePolicy = ComposeNode.setMeasurePolicy;
                    ComposeHelper.updateNode(composer, rowPolicy, setMeasurePolicy);
                    Function2 setLocals = ComposeNode.setLocals;
                    ComposeHelper.updateNode(composer, locals, setLocals);
                    Integer boxedKeyHash = keyHash;
                    Function2 setKeyHash = ComposeNode.setKeyHash;
                    ComposeHelper.updateNode(composer, boxedKeyHash, setKeyHash);
                    Function1 onAttach = ComposeNode.onAttach;
                    ComposeHelper.initNode(composer, onAttach);
                    Function2 setModifier = ComposeNode.setModifier;
                    ComposeHelper.updateNode(composer, materialized, setModifier);
                    // Weight 1 with fill, so the text column takes all the width that the toggle
                    // and the button leave; coerceAtMost keeps the value at 1.0 here.
                    FractionModifierElement weight = new FractionModifierElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true);
                    MeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(arrangement, ModeHandler.start, composer, 0);
                    int keyHash2 = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap locals2 = composer.getCurrentCompositionLocalMap();
                    Modifier materialized2 = HideBottomMenuState.materializeModifier(composer, weight);
                    composer.startNode();
                    if (composer.getInserting()) {
                        composer.createNode(composeNodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeHelper.updateNode(composer, columnPolicy, setMeasurePolicy);
                    ComposeHelper.updateNode(composer, locals2, setLocals);
                    // Applies the key hash and the attach action that the row applied in separate
                    // steps.
                    Formatter.applyKeyHash(keyHash2, composer, setKeyHash, composer, onAttach);
                    ComposeHelper.updateNode(composer, materialized2, setModifier);
                    String doNotDisturbTitle = RuntimeUtil.getStringResource(com.valsania.englishradio.R.string.text_donotdisturb, composer);
                    CompositionLocalKey themeLocal = ThemeLocal.local;
                    TextStyleSpec titleStyle = ((AppTheme) composer.consume(themeLocal)).titleStyle;
                    TextBlock.text(doNotDisturbTitle, null, 0L, 0L, TextStyleDefaults.mediumWeight, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 1572864, 0,
                            131006);
                    TextStyleSpec bodyStyle = ((AppTheme) composer.consume(themeLocal)).bodyStyle;
                    // Summary text drawn in the colour scheme's secondary text colour, under the
                    // medium-weight title.
                    TextBlock.text(doNotDisturbSummary, null, ((ColorScheme) composer.consume(ContentColorProvider.local)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer,
                            0, 0, 131066);
                    // Closes the text column node, so the toggle and the button that follow become
                    // siblings inside the row.
                    composer.endNode();
                    boolean booleanValue4 = (Boolean) this.doNotDisturbEnabled.getValue();
                    boolean changed7 = composer.changedInstance(chatSettingsViewModel);
                    Object remembered5 = composer.rememberedValue();
                    if (changed7 || remembered5 == empty) {
                        remembered5 = new ScreenActionHandler2(chatSettingsViewModel, 19);
                        composer.updateRememberedValue(remembered5);
                    }
                    ToggleSwitch.toggle(booleanValue4, (Function1) (KFunction) remembered5, null, false, null, composer, 0, 124);
                    // The button action captures the context, the view model and all four dialog
                    // states, so a change to any of them rebuilds it.
                    boolean changed8 = composer.changedInstance(context) | composer.changedInstance(chatSettingsViewModel);
                    MutableBrowseState firstState = this.firstDialogState;
                    boolean changed9 = changed8 | composer.changed(firstState);
                    MutableBrowseState secondState = this.secondDialogState;
                    boolean changed10 = changed9 | composer.changed(secondState) | composer.changed(thirdState) | composer.changed(fourthState);
                    Object remembered6 = composer.rememberedValue();
                    if (changed10 || remembered6 == empty) {
                        DeferredAction deferredAction = new DeferredAction(context, chatSettingsViewModel, firstState, secondState, thirdState, fourthState);
                        composer.updateRememberedValue(deferredAction);
                        remembered6 = deferredAction;
                    }
                    ButtonComposable.button((Function0) remembered6, null, false, null, null, ResourceReleaser.content, composer, 1572864, 62);
                    // Closes the row node opened for the do-not-disturb row.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                ChatPrivacySettings chatPrivacySettings = (ChatPrivacySettings) owner;
                List list = (List) contextOrList;
                State extraState = (State) extra;
                // Here obj is the NodeScope whose padding values are applied to the sheet.
                NodeScope nodeScope = (NodeScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                // When the caller left the scope's changed bits at 0, they are worked out here: 4
                // if the composer sees a changed NodeScope, otherwise 2. The skip test below then
                // takes the scope into account.
                if ((intValue & 6) == 0) {
                    intValue |= !composer.changed(nodeScope) ? 2 : changedFlag;
                }
                // Same skip rule as in case 0, but with the 0x13 mask, which also covers the scope
                // bits just set.
                if (ComposerNames.V(composer, intValue & 1, (intValue & 0x13) != 18)) {
                    // Modifier chain: fill the size, apply the scope's padding values, add 24
                    // horizontal and 12 vertical padding, then scroll vertically with a remembered
                    // scroll state.
                    Modifier sheetModifier = ButtonComposable.verticalScroll(Logger3.paddingSymmetric(Logger3.paddingValues(SizeModifiers.fillMaxSize(fill, 1.0F), nodeScope), 24.0F, 12.0F), ButtonComposable.rememberScroll(composer), true);
                    MeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(arrangement, ModeHandler.start, composer, 0);
                    int keyHash = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                    Modifier materialized = HideBottomMenuState.materializeModifier(composer, sheetModifier);
                    Function0 composeNodeFactory = ComposeNode.constructor;
                    composer.startNode();
                    if (composer.getInserting()) {
                        composer.createNode(composeNodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeHelper.updateNode(composer, columnPolicy, ComposeNode.setMeasurePolicy);
                    ComposeHelper.updateNode(composer, locals, ComposeNode.setLocals);
                    ComposeHelper.updateNode(composer, keyHash, ComposeNode.setKeyHash);
                    ComposeHelper.initNode(composer, ComposeNode.onAttach);
                    ComposeHelper.updateNode(composer, materialized, ComposeNode.setModifier);
                    // Privacy card; its content lambda receives the list, the first dialog state
                    // and the three push states.
                    SettingsToggle.settingsCard(SettingsToggle.composableLambda(-1777179125, new PrivacyCardContent(chatPrivacySettings, this.firstDialogState, list, this.pushEnabled, this.friendPushEnabled, this.cleartextPushEnabled), composer), composer, 6);
                    SpacerBlock.spacer(composer, SizeModifiers.height(fill, 16.0F));
                    // Second card, separated from the first by a 16 spacer; its lambda captures
                    // the tracker, the scope and the do-not-disturb state.
                    SettingsToggle.settingsCard(SettingsToggle.composableLambda(1347295938, new ComposeLambdaHost(11, chatPrivacySettings, this.tracker, this.scope, this.doNotDisturbEnabled), composer), composer, 6);
                    SettingsToggle.sectionTitle(HashUtils2.sectionLabel(fill, 16.0F, composer, com.valsania.englishradio.R.string.text_chathistory, composer), composer, 0);
                    // Chat history card, fed the third and fourth dialog states and the
                    // BrowseState kept in extra.
                    SettingsToggle.settingsCard(SettingsToggle.composableLambda(-60914813, new ComposeLambdaHost(12, chatPrivacySettings, this.thirdDialogState, this.fourthDialogState, extraState), composer), composer, 6);
                    SettingsToggle.sectionTitle(HashUtils2.sectionLabel(fill, 16.0F, composer, com.valsania.englishradio.R.string.text_security, composer), composer, 0);
                    // Security card, driven only by the second dialog state.
                    SettingsToggle.settingsCard(SettingsToggle.composableLambda(-1469125564, new SecurityCardContent(this.secondDialogState, 3), composer), composer, 6);
                    WeakHashMap insetsCache = InsetsHolder.cache;
                    // Bottom spacer as tall as the navigation bar inset plus 28, so the last card
                    // can scroll clear of the system bar.
                    SpacerBlock.spacer(composer, SizeModifiers.height(fill, SettingsToggle.insetsPadding(IconCache.current(composer).navigationBars, composer).bottom() + 28.0F));
                    // Closes the scrolling column node.
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds the privacy sheet variant. caseIndex 1 routes invoke to the default branch, and the
     * third and fourth states may be read-only here because that branch never casts them.
     */
    public NotificationSettingsScreen(ChatPrivacySettings chatPrivacySettings, MutableBrowseState firstDialogState, List list, State pushEnabled, State friendPushEnabled, State cleartextPushEnabled, AdTracker adTracker, ScreenScope screenScope, State doNotDisturbEnabled, State thirdDialogState, State fourthDialogState, State extraState, MutableBrowseState secondDialogState) {
        this.caseIndex = 1;
        this.owner = chatPrivacySettings;
        this.firstDialogState = firstDialogState;
        this.contextOrList = list;
        this.pushEnabled = pushEnabled;
        this.friendPushEnabled = friendPushEnabled;
        this.cleartextPushEnabled = cleartextPushEnabled;
        this.tracker = adTracker;
        this.scope = screenScope;
        this.doNotDisturbEnabled = doNotDisturbEnabled;
        this.thirdDialogState = thirdDialogState;
        this.fourthDialogState = fourthDialogState;
        this.extra = extraState;
        this.secondDialogState = secondDialogState;
    }
}
