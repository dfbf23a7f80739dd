/*
 * Draws the sleep-timer sheet as a composable lambda: a tagged, full-size column that holds a
 * title, a scrollable body and a confirm button. The body shows a header fed by the timer state's
 * h() value, a headline and description, quick-pick and custom sections, and a tips box. Every
 * node is emitted by the same sequence on the composer: read the key hash and locals, materialize
 * the modifier, open with i0, create or reuse the node, apply the setters, and later close with
 * q(true). The title semantics and the button's click action are kept in composer slots so later
 * passes reuse them.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import com.valsania.englishradio.views.tabviews.radio.SleepTimerStartAction;
import com.valsania.englishradio.views.tabviews.radio.TimeToSleepSheetKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import kotlin.jvm.functions.Function2;
import androidx.compose.material3.ColorScheme;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

/**
 * Captures everything the sheet reads, so each invocation renders from the same palette, timer
 * state and callbacks. invoke receives a scope, a composer and an int change mask.
 */
public final class TimeToSleepSheetContent implements Function3 {
    public final ColorScheme palette;
    public final StateHolder2 sleepTimerState;
    public final CoroutineScope onStart;
    public final ValueSource onCancel;
    public final Function1 onDuration;
    public final String label;
    public final float elevation;

    public TimeToSleepSheetContent(ColorScheme palette, StateHolder2 sleepTimerState, CoroutineScope onStart, ValueSource onCancel, Function1 onDuration, String label, float elevation) {
        this.palette = palette;
        this.sleepTimerState = sleepTimerState;
        this.onStart = onStart;
        this.onCancel = onCancel;
        this.onDuration = onDuration;
        this.label = label;
        this.elevation = elevation;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The three arguments arrive untyped from Function3 and are cast to scope, composer and
        // the Integer change mask; a non-Integer third argument throws ClassCastException.
        ComposeScope2 scope = (ComposeScope2) obj;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        int defaultValue = TimeToSleepSheetKt.defaultValue;
        // A null scope throws here, before any node is opened.
        scope.getClass();
        // The mask gates rendering. With changed 16, 16 & 0x11 is 16, so the second argument is
        // false; 17 gives 17, so it is true. When V returns false, the else branch calls Y and
        // nothing is drawn.
        if (ComposerNames.V(composer, changed & 1, (changed & 0x11) != 16)) {
            Modifier modifier = Fill.INSTANCE;
            Modifier sheetModifier = ModifierTags.tag(Size2.fillMaxSize(modifier, 1.0f), "sleep-timer-sheet");
            HorizontalAlign start = ModeHandler.LEFT_EDGE;
            // Outer column of the sheet
            MeasurePolicy sheetPolicy = RowLayout.measurePolicy(VerticalArrangements.TOP, start, composer, 0);
            // The key hash and locals are read before i0 opens the node, and every node below
            // repeats this order.
            int sheetKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap sheetLocals = composer.getCurrentCompositionLocalMap();
            Modifier sheetMaterialized = ModifierMaterializer.materialize(composer, sheetModifier);
            ComposeNodes.INSTANCE.getClass();
            Function0 factory = ComposeNode.factory;
            composer.startReusableNode();
            // S chooses between creating the node from the factory via l and calling r0 on the
            // existing one; both paths then run the same setters.
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeNode.setMeasurePolicy;
            // The setters run in a fixed order here and in every later node: measure policy,
            // locals, key hash, afterUpdate, then the materialized modifier.
            // Formatter.applyKeyHash below covers the key-hash and callback steps in a single
            // call.
            RepositionManager.setValue(composer, sheetPolicy, setMeasurePolicy);
            Function2 setLocals = ComposeNode.setLocals;
            RepositionManager.setValue(composer, sheetLocals, setLocals);
            Integer sheetKeyHashValue = sheetKeyHash;
            Function2 setKeyHash = ComposeNode.setKeyHash;
            RepositionManager.setValue(composer, sheetKeyHashValue, setKeyHash);
            NodeCallback afterUpdate = ComposeNode.afterUpdate;
            RepositionManager.applyCallback(composer, afterUpdate);
            Function2 setModifier = ComposeNode.setModifier;
            RepositionManager.setValue(composer, sheetMaterialized, setModifier);
            String title = RuntimeUtil.getString(com.valsania.englishradio.R.string.text_timetosleep, composer);
            Modifier titlePadding = Logger3.paddingMasked(Size2.fillMaxWidth(modifier, 1.0f), 0.0f, 0.0f, 0.0f, 8.0f, 7);
            Object titleSemantics = composer.rememberedValue();
            EmptyMarker empty = Sentinels.EMPTY;
            // The semantics lambda is created only when the slot holds the EMPTY sentinel, and is
            // then stored with o0, so later passes reuse the same instance.
            if (titleSemantics == empty) {
                titleSemantics = new ComposeLambdas(25);
                composer.updateRememberedValue(titleSemantics);
            }
            Modifier titleModifier = SemanticsExt.semantics(titlePadding, false, (Function1) titleSemantics);
            TypeStyle titleStyle = ((AppTheme) composer.consume(ThemeLocal.LOCAL)).headlineStyle;
            TextStyleDefaults bold = TextStyleDefaults.BOLD;
            ColorScheme colors = this.palette;
            TextBlock.text(title, titleModifier, colors.q, 0L, bold, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, null, titleStyle, composer, 1572864, 0, 129976);
            // Scrollable body
            SpacedArrangement bodyArrangement = new SpacedArrangement(24.0f, true, new Dimension2(27));
            // The body fills the width, scrolls vertically with a remembered scroll state and is
            // padded 20, 8, 20 and 24. coerceAtMost(1.0f, Float.MAX_VALUE) always yields 1.0f.
            Modifier bodyModifier = Logger3.padding(ButtonComposable.verticalScroll(Size2.fillMaxWidth(new FractionModifierElement(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true), 1.0f), ButtonComposable.rememberScrollState(composer), true), 20.0f, 8.0f, 20.0f, 24.0f);
            MeasurePolicy bodyPolicy = RowLayout.measurePolicy(bodyArrangement, start, composer, 6);
            int bodyKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap bodyLocals = composer.getCurrentCompositionLocalMap();
            Modifier bodyMaterialized = ModifierMaterializer.materialize(composer, bodyModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            RepositionManager.setValue(composer, bodyPolicy, setMeasurePolicy);
            RepositionManager.setValue(composer, bodyLocals, setLocals);
            Formatter.applyKeyHash(bodyKeyHash, composer, setKeyHash, composer, afterUpdate);
            RepositionManager.setValue(composer, bodyMaterialized, setModifier);
            StateHolder2 timerState = this.sleepTimerState;
            xp7 minutesState = (xp7) timerState;
            // The header shows minutesState.h() together with the label and elevation passed into
            // this content.
            TimeToSleepSheetKt.SleepTimerHeader(minutesState.h(), this.label, elevation, composer, 0);
            // Headline and description
            MeasurePolicy headlinePolicy = RowLayout.measurePolicy(new SpacedArrangement(6.0f, true, new Dimension2(27)), start, composer, 6);
            int headlineKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap headlineLocals = composer.getCurrentCompositionLocalMap();
            Modifier headlineMaterialized = ModifierMaterializer.materialize(composer, modifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            RepositionManager.setValue(composer, headlinePolicy, setMeasurePolicy);
            RepositionManager.setValue(composer, headlineLocals, setLocals);
            Formatter.applyKeyHash(headlineKeyHash, composer, setKeyHash, composer, afterUpdate);
            RepositionManager.setValue(composer, headlineMaterialized, setModifier);
            String headline = RuntimeUtil.getString(com.valsania.englishradio.R.string.sleep_headline, composer);
            long headlineSize = FontWeightFactory.sp(20);
            TextBlock.text(headline, null, colors.q, headlineSize, bold, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 1597440, 0, 262058);
            String description = RuntimeUtil.getString(com.valsania.englishradio.R.string.sleep_description, composer);
            long descriptionSize = FontWeightFactory.sp(15);
            long descriptionLineHeight = FontWeightFactory.sp(20);
            TextBlock.text(description, null, colors.s, descriptionSize, null, null, 0L, null, descriptionLineHeight, 0, false, 0, 0, null, null, composer, 24576, 48, 260074);
            // Closes the headline column. The five q(true) calls close nodes in reverse order of
            // opening: headline, tips, body, button, then the outer sheet.
            composer.endNode();
            // Both sections reuse SleepPickerContent over the same timer state and are told apart
            // only by the index 0 or 1, so both read one shared state.
            TimeToSleepSheetKt.SheetSection(RuntimeUtil.getString(com.valsania.englishradio.R.string.sleep_quick_picks, composer),
                    SettingsToggle.composableLambda(1847580235, new SleepPickerContent(timerState, 0), composer), composer, 48);
            TimeToSleepSheetKt.SheetSection(RuntimeUtil.getString(com.valsania.englishradio.R.string.sleep_custom, composer),
                    SettingsToggle.composableLambda(-296345484, new SleepPickerContent(timerState, 1), composer), composer, 48);
            // Tips box
            SpacedArrangement tipsArrangement = new SpacedArrangement(14.0f, true, new Dimension2(27));
            Modifier tipsModifier = Logger3.paddingAll(Backgrounds.background(Size2.fillMaxWidth(modifier, 1.0f), colors.r, CornerShapes.rounded(16.0f)), 16.0f);
            MeasurePolicy tipsPolicy = RowLayout.measurePolicy(tipsArrangement, start, composer, 6);
            int tipsKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap tipsLocals = composer.getCurrentCompositionLocalMap();
            Modifier tipsMaterialized = ModifierMaterializer.materialize(composer, tipsModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            RepositionManager.setValue(composer, tipsPolicy, setMeasurePolicy);
            RepositionManager.setValue(composer, tipsLocals, setLocals);
            Formatter.applyKeyHash(tipsKeyHash, composer, setKeyHash, composer, afterUpdate);
            RepositionManager.setValue(composer, tipsMaterialized, setModifier);
            TimeToSleepSheetKt.TipRow(FontWeightFactory.reminderIcon(), RuntimeUtil.getString(com.valsania.englishradio.R.string.sleep_tip_remember_title, composer),
                    RuntimeUtil.getString(com.valsania.englishradio.R.string.sleep_tip_remember_body, composer), composer, 0);
            // Lock icon, built once and cached
            rw3 lockIcon = ModifierTags.lockIcon;
            if (lockIcon == null) {
                // The builder is named Filled.Lock, gets 24.0 for all four dimensions and is
                // filled with ColorOps.BLACK.
                qw3 iconBuilder = new qw3("Filled.Lock", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                List emptyPath = PathDefaults.EMPTY;
                xq7 fill = new xq7(ColorOps.BLACK);
                oz4 path = new oz4(5);
                path.n(18.0f, 8.0f);
                path.k(-1.0f);
                path.l(17.0f, 6.0f);
                path.i(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f);
                path.r(7.0f, 3.24f, 7.0f, 6.0f);
                path.w(2.0f);
                path.l(6.0f, 8.0f);
                path.i(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                path.w(10.0f);
                path.i(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                path.k(12.0f);
                path.i(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                path.l(20.0f, 10.0f);
                path.i(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                path.f();
                path.n(12.0f, 17.0f);
                path.i(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f);
                path.s(0.9f, -2.0f, 2.0f, -2.0f);
                path.s(2.0f, 0.9f, 2.0f, 2.0f);
                path.s(-0.9f, 2.0f, -2.0f, 2.0f);
                CursorUtil.addSegment(path, 15.1f, 8.0f, 8.9f, 8.0f);
                path.l(8.9f, 6.0f);
                path.i(0.0f, -1.71f, 1.39f, -3.1f, 3.1f, -3.1f);
                path.i(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f);
                path.w(2.0f);
                path.f();
                qw3.a(iconBuilder, (ArrayList) path.b, 0, fill, null, 1.0f, 0, 2, 14336);
                lockIcon = iconBuilder.b();
                ModifierTags.lockIcon = lockIcon;
            }
            TimeToSleepSheetKt.TipRow(lockIcon, RuntimeUtil.getString(com.valsania.englishradio.R.string.sleep_tip_background_title, composer),
                    RuntimeUtil.getString(com.valsania.englishradio.R.string.sleep_tip_background_body, composer), composer, 0);
            // These calls close the tips box and then the scrollable body, so the button below
            // sits in the outer column, outside the scroll.
            composer.endNode();
            composer.endNode();
            // Confirm button
            int turnOff = minutesState.h() == 0 ? 1 : 0;
            PointAlign center = ModeHandler.CENTER;
            // The button fills the width with padding, applies insets, is 50 tall, is clipped to
            // CornerShapes.FULL and is painted with colors.a.
            Modifier buttonModifier = Backgrounds.background(ModifierTags.clip(Size2.height(InsetPadding.withInsets(Logger3.padding(Size2.fillMaxWidth(modifier, 1.0f), 20.0f, 10.0f, 20.0f, 8.0f)), 50.0f), CornerShapes.FULL), colors.a,
                    RectShapes.RECTANGLE);
            ClickRole role = new ClickRole(0);
            boolean stateChanged = composer.changed(timerState);
            CoroutineScope startScope = this.onStart;
            // Bitwise | keeps all four change checks running on every pass instead of stopping at
            // the first true one.
            boolean scopeChanged = stateChanged | composer.changedInstance(startScope);
            ValueSource cancel = this.onCancel;
            boolean cancelChanged = scopeChanged | composer.changed(cancel);
            Function1 durationCallback = this.onDuration;
            boolean anyChanged = cancelChanged | composer.changed(durationCallback);
            Object onClick = composer.rememberedValue();
            // The click action is rebuilt when the timer state or any callback changed, or when
            // the slot is still empty. Otherwise the stored action is reused, so it always
            // captures the current callbacks.
            if (anyChanged || onClick == empty) {
                onClick = new SleepTimerStartAction(startScope, timerState, cancel, durationCallback);
                composer.updateRememberedValue(onClick);
            }
            // The tag is applied on top of clickable, so it marks the whole clickable button.
            Modifier confirmModifier = ModifierTags.tag(Clickables.clickable(buttonModifier, false, null, role, (Function0) onClick, 11), "sleep-timer-confirm");
            // The button is a box that centres its label.
            BoxPolicy boxPolicy = BoxMeasure.measurePolicy(center, false);
            int buttonKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap buttonLocals = composer.getCurrentCompositionLocalMap();
            Modifier buttonMaterialized = ModifierMaterializer.materialize(composer, confirmModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            RepositionManager.setValue(composer, boxPolicy, setMeasurePolicy);
            RepositionManager.setValue(composer, buttonLocals, setLocals);
            Formatter.applyKeyHash(buttonKeyHash, composer, setKeyHash, composer, afterUpdate);
            RepositionManager.setValue(composer, buttonMaterialized, setModifier);
            String buttonText = RuntimeUtil.getString(turnOff != 0 ? com.valsania.englishradio.R.string.sleep_turn_off
                    : com.valsania.englishradio.R.string.sleep_start, composer);
            long buttonTextSize = FontWeightFactory.sp(17);
            TextBlock.text(buttonText, null, colors.b, buttonTextSize, bold, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 1597440, 0, 262058);
            // Closes the button box and then the outer sheet column.
            composer.endNode();
            composer.endNode();
        } else {
            // Taken when V returns false; no node is emitted on this pass.
            composer.skipToGroupEnd();
        }
        // Returns Unit, since Function3 needs a result object.
        return Unit.INSTANCE;
    }
}
