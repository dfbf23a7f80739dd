/*
 * Builds the membership upsell screen pieces as composable functions: a dot separator, a tappable
 * label, the subscribe entry point, a plan card, an auto-renew notice and a plan price formatter,
 * plus a helper that opens the store's subscription page. SubscribeButton is the hub. It remembers
 * one VipIapManager per Context, turns the manager's streams into observed states, starts the
 * manager's effects and hands all of it to a content lambda. Every composable follows the same
 * pattern: open a restart group, skip when its inputs are unchanged, and on closing the group
 * register a block that re-invokes it with the same arguments.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;

import com.valsania.englishradio.R;

import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;

public abstract class VipUpsellKt {

    /**
     * Maps a product id to its length in months. Two product families share the same 1, 3, 6 and
     * 12 month tiers, so for example "iap.japanradio.vip.3" maps to 6.
     */
    public static final Map productMonths = MapsKt.mapOf(new Pair[]{
            TuplesKt.to("iap.englishradio.vip.1", 1),
            TuplesKt.to("iap.englishradio.vip.2", 3),
            TuplesKt.to("iap.englishradio.vip.3", 6),
            TuplesKt.to("iap.englishradio.vip.4", 12),
            TuplesKt.to("iap.japanradio.vip.1", 1),
            TuplesKt.to("iap.japanradio.vip.2", 3),
            TuplesKt.to("iap.japanradio.vip.3", 6),
            TuplesKt.to("iap.japanradio.vip.4", 12),
    });

    /**
     * Draws a " · " separator in the theme's label style and secondary content color; it has no
     * inputs of its own, so only the changed flags decide whether it re-runs.
     */
    public static final void DotSeparator(int changed, Composer composer) {
        composer.startRestartGroup(661631682);
        if (ComposerNames.V(composer, changed & 1, changed != 0)) {
            TypeStyle textStyle = ((AppTheme) composer.consume(ThemeLocal.CURRENT)).labelStyle;
            long color = ((ThemeColors) composer.consume(ContentColorProvider.CURRENT)).secondaryContent;
            Modifier modifier = Logger3.paddingSymmetricMasked(Fill.INSTANCE, 0.0F, 12.0F, 1);
            // The SeparatorLambda is created only while the remembered slot still holds the
            // Empty.VALUE sentinel, so later recompositions reuse the same instance rather than
            // allocating a new one.
            Object lambda = composer.rememberedValue();
            if (lambda == Empty.VALUE) {
                lambda = new SeparatorLambda(20);
                composer.updateRememberedValue(lambda);
            }
            TextLabel.render(" · ", DrawModifiers.withBlock(modifier, (Function1) lambda), color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, 6, 0, 131064);
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing needs to restart, so the restart block is
        // attached only when a scope exists; the block replays the call with the original changed
        // value.
        DisposableEffectHandle scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new DotSeparatorBlock(changed, 9);
        }
    }

    /**
     * Renders text as a 40-high clickable label that calls onClick on tap, using the label style
     * and secondary content color.
     */
    public static final void ClickableLabel(String text, Function0 onClick, Composer composer, int changed) {
        int bits;
        composer.startRestartGroup(-893908100);
        // Each parameter gets its own bit slot: 4 or 2 for text and 32 or 16 for onClick, meaning
        // changed or unchanged, merged with the caller's flags.
        bits = changed | (composer.changed(text) ? 4 : 2) | (composer.changedInstance(onClick) ? 32 : 16);
        // The second argument is false only when bits & 0x13 equals 18. For example, with text
        // unchanged (2), onClick unchanged (16) and bit 0 clear, 2 | 16 = 18, so this pass can
        // skip to the group end.
        if (ComposerNames.V(composer, bits & 1, (bits & 0x13) != 18)) {
            TypeStyle textStyle = ((AppTheme) composer.consume(ThemeLocal.CURRENT)).labelStyle;
            TextStyleDefaults textStyleDefaults = TextStyleDefaults.LABEL_WEIGHT;
            long color = ((ThemeColors) composer.consume(ContentColorProvider.CURRENT)).secondaryContent;
            // bits & 0xe passes the text slot on as the first-argument flags of render; 0x180000
            // is OR'd in alongside it.
            TextLabel.render(text, Logger3.paddingSymmetric(ClickableModifier.clickable(Size2.height(Fill.INSTANCE, 40.0F), false, null, null, onClick, 15), 4.0F, 12.0F), color, 0L, textStyleDefaults, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer, (bits & 0xe) | 0x180000, 0, 131000);
        } else {
            composer.skipToGroupEnd();
        }
        DisposableEffectHandle scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ClickableLabelBlock(text, onClick, changed, 5);
        }
    }

    /**
     * Hosts the purchase flow. It finds the hosting activity, remembers a VipIapManager, observes
     * the manager's products, loading, error, purchasing, restoring, initializingPurchase and
     * initError streams, wires up the effects, and hands everything to SubscribeContent for
     * display.
     */
    public static final void SubscribeButton(boolean isExtendMembership, boolean isFemale, Function0 onClick, Composer composer, int changed) {
        int bits;
        Context context;
        ActivityContext activityContext;
        // Forces a NullPointerException right away if onClick is null, before any group is opened.
        onClick.getClass();
        composer.startRestartGroup(39713630);
        bits = changed | (composer.changed(isExtendMembership) ? 4 : 2) | (composer.changed(isFemale) ? 32 : 16) | (composer.changedInstance(onClick) ? 256 : 128);
        // 0x93 masks bit 0 and the three parameter slots; 146 = 2 + 16 + 128 means all three were
        // reported unchanged, which is the only case where this pass may skip.
        if (ComposerNames.V(composer, bits & 1, (bits & 0x93) != 146)) {
            context = (Context) composer.consume(ComposeLocals.CONTEXT);
            // Unwrap ContextWrappers until the hosting activity context is found; null if there is none.
            findActivity:
            {
                // Walks down the ContextWrapper chain through getBaseContext until an
                // ActivityContext turns up. A context that is not a wrapper ends the search with
                // null, and SubscribeContent receives that null as is.
                if (context instanceof ActivityContext) {
                    activityContext = (ActivityContext) context;
                } else {
                    Context context2 = context;
                    do {
                        if (!(context2 instanceof ContextWrapper)) {
                            activityContext = null;
                            break findActivity;
                        }
                        context2 = ((ContextWrapper) context2).getBaseContext();
                        // A null base context throws here instead of looping on.
                        context2.getClass();
                    } while (!(context2 instanceof ActivityContext));
                    activityContext = (ActivityContext) context2;
                }
            }
            // The manager is rebuilt whenever the Context changes or nothing is remembered yet.
            // Because of this, one manager instance lives across recompositions within the same
            // context.
            boolean hasContextChanged = composer.changed(context);
            Object obj9 = composer.rememberedValue();
            TextInputClassifier emptyObj = Empty.VALUE;
            if (hasContextChanged || obj9 == emptyObj) {
                // The manager is given the application context, not the activity; requireNonNull
                // throws if getApplicationContext returns null.
                obj9 = new VipIapManager(Objects.requireNonNull(context.getApplicationContext()));
                composer.updateRememberedValue(obj9);
            }
            VipIapManager vipIapManager = (VipIapManager) obj9;
            MutableState products = SharedHelpers.observeAsState(vipIapManager.products, composer);
            MutableState isLoading = SharedHelpers.observeAsState(vipIapManager.loading, composer);
            MutableState errorMessage = SharedHelpers.observeAsState(vipIapManager.error, composer);
            MutableState isPurchasing = SharedHelpers.observeAsState(vipIapManager.purchasing, composer);
            MutableState isRestoring = SharedHelpers.observeAsState(vipIapManager.restoring, composer);
            MutableState isInitializingPurchase = SharedHelpers.observeAsState(vipIapManager.initializingPurchase, composer);
            MutableState initErrorMessage = SharedHelpers.observeAsState(vipIapManager.initError, composer);
            Unit unitObj = Unit.INSTANCE;
            // Both this effect lambda and the cleanup below are keyed on the manager instance, so
            // a new manager gets a fresh lambda and a fresh cleanup.
            boolean hasEffectKeyChanged = composer.changedInstance(vipIapManager);
            Object obj20 = composer.rememberedValue();
            if (hasEffectKeyChanged || obj20 == emptyObj) {
                obj20 = new DispatchSuspendLambda(vipIapManager, null, 12);
                composer.updateRememberedValue(obj20);
            }
            // Keyed on Unit, so the effect is not restarted by later recompositions while it stays
            // in the composition.
            EffectLauncher.launch(composer, unitObj, (Function2) obj20);
            Boolean currentRestoring = (Boolean) isRestoring.getValue();
            currentRestoring.getClass();
            // (bits & 0x380) == 256 is true when the onClick slot reports changed. The restoring
            // effect's lambda is then rebuilt if either the isRestoring state object or onClick
            // changed.
            boolean observeChange = composer.changed(isRestoring) | ((bits & 0x380) == 256);
            Object obj22 = composer.rememberedValue();
            if (observeChange || obj22 == emptyObj) {
                obj22 = new SubscribeEffect(onClick, isRestoring, null, 1);
                composer.updateRememberedValue(obj22);
            }
            // Keyed on the current restoring flag, so this effect relaunches each time that value
            // flips.
            EffectLauncher.launch(composer, currentRestoring, (Function2) obj22);
            boolean hasEffectKeyChanged24 = composer.changedInstance(vipIapManager);
            Object obj23 = composer.rememberedValue();
            if (hasEffectKeyChanged24 || obj23 == emptyObj) {
                obj23 = new CleanupEffect(vipIapManager, 3);
                composer.updateRememberedValue(obj23);
            }
            // A disposable effect keyed on Unit; CleanupEffect receives the manager so that work
            // runs when this composable leaves the composition.
            EffectLauncher.disposable(unitObj, (Function1) obj23, composer);
            // FeatureFlags.SUBSCRIBE_MODE takes priority. Otherwise existing members see the
            // extend-membership title and everyone else the become-VIP title.
            int titleRes = FeatureFlags.SUBSCRIBE_MODE ? R.string.member_subscribe_vip : (isExtendMembership ? R.string.text_extend_membership : R.string.text_become_vip);
            // All observed states are passed as state objects rather than values, so
            // SubscribeContent reads them itself and this function does not re-run on each change.
            ContentHost.show(SettingsToggle.composableLambda(-816578868, new SubscribeContent(vipIapManager, titleRes, onClick, isPurchasing, isLoading, products, isFemale, activityContext, errorMessage, isInitializingPurchase, initErrorMessage), composer), composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        DisposableEffectHandle scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new SubscribeButtonBlock(isExtendMembership, isFemale, onClick, changed, 0);
        }
    }

    /**
     * Draws one plan row. It is a clickable box holding a 48-size VIP image chosen by isFemale and
     * a weighted column with the plan title and a price row, plus an extra months line when
     * product.months is set.
     */
    public static final void PlanCard(VipProductUi product, boolean isFemale, boolean enabled, Function0 onClick, Composer composer, int changed) {
        int bits;
        composer.startRestartGroup(-1314695757);
        bits = changed | (composer.changedInstance(product) ? 4 : 2) | (composer.changed(isFemale) ? 32 : 16) | (composer.changed(enabled) ? 256 : 128) | (composer.changedInstance(onClick) ? 2048 : 1024);
        // 0x493 covers bit 0 and four parameter slots (2, 16, 128, 1024); 1170 is the
        // all-unchanged pattern that allows skipping.
        if (ComposerNames.V(composer, bits & 1, (bits & 0x493) != 1170)) {
            Alignment2 contentAlignment = ModeHandler.LEFT;
            Modifier fillMaxWidth = Fill.INSTANCE;
            // The whole card reacts to taps only while enabled is true, and it gets padding of 16
            // on all sides.
            Modifier outerModifier = Logger3.paddingAll(ClickableModifier.clickable(Size2.fillWidth(fillMaxWidth, 1.0F), enabled, null, null, onClick, 14), 16.0F);
            Pair2 boxMeasurePolicy = ModifierCache.rememberPair(ArrangementHolder.ROW_DEFAULT, contentAlignment, composer, 48);
            int compositeKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap currentComposition = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposeAnimatedContainer.materialize(composer, outerModifier);
            ComposeNodes.DEFAULTS.getClass();
            Function0 currentRenderNodeFactory = ComposeNode.CONSTRUCTOR;
            composer.startNode();
            // While inserting, a fresh node is created from the factory; otherwise the existing
            // node in the slot table is reused. Measure policy, local map, key hash, attach
            // callback and modifier are then applied to that node in the same order.
            if (composer.getInserting()) {
                composer.createNode(currentRenderNodeFactory);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, boxMeasurePolicy, ComposeNode.SET_MEASURE_POLICY);
            ComposeHelper.set(composer, currentComposition, ComposeNode.SET_LOCAL_MAP);
            ComposeHelper.set(composer, compositeKeyHash, ComposeNode.SET_KEY_HASH);
            ComposeHelper.apply(composer, ComposeNode.ON_ATTACH);
            ComposeHelper.set(composer, boxModifier, ComposeNode.SET_MODIFIER);
            ComposeAnimatedContainer.image(ResourcePainter.load(isFemale ? R.drawable.vip_female_large : R.drawable.vip_male_large, 0, composer), null, Size2.size(fillMaxWidth, 48.0F), null, null, 0.0F, null, composer, 440, 120);
            Modifier textColumnModifier = Logger3.paddingSidesMasked(fillMaxWidth, 12.0F, 0.0F, 0.0F, 0.0F, 14);
            if (!(1.0F > 0.0f)) {
                ArgChecks.fail("invalid weight; must be greater than zero");
            }
            // The fraction element with weight 1 lets the text column take the width left after
            // the image.
            Modifier rowWeightModifier = textColumnModifier.then(new FractionModifierElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true));
            MeasurePolicy rowMeasurePolicy = RowLayout.measurePolicy(ArrangementHolder.COLUMN_DEFAULT, ModeHandler.LEFT_EDGE, composer, 0);
            int rowCompositeKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap rowCurrentComposition = composer.getCurrentCompositionLocalMap();
            Modifier finalRowModifier = ComposeAnimatedContainer.materialize(composer, rowWeightModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(currentRenderNodeFactory);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, rowMeasurePolicy, ComposeNode.SET_MEASURE_POLICY);
            ComposeHelper.set(composer, rowCurrentComposition, ComposeNode.SET_LOCAL_MAP);
            Formatter.setKeyHash(rowCompositeKeyHash, composer, ComposeNode.SET_KEY_HASH, composer, ComposeNode.ON_ATTACH);
            ComposeHelper.set(composer, finalRowModifier, ComposeNode.SET_MODIFIER);
            String productTitle = StringsKt.G(product.displayName, "VIP ");
            ContentColorKey contentColorKey = ThemeLocal.CURRENT;
            TypeStyle headlineMedium = ((AppTheme) composer.consume(contentColorKey)).headingStyle;
            TextStyleDefaults textDefaults = TextStyleDefaults.TITLE_WEIGHT;
            ContentColorKey contentColorKeyContent = ContentColorProvider.CURRENT;
            long color = ((ThemeColors) composer.consume(contentColorKeyContent)).primaryContent;
            TextLabel.render(productTitle, null, color, 0L, textDefaults, null, 0L, null, 0L, 0, false, 0, 0, null, headlineMedium, composer, 1572864, 0, 131002);
            Alignment2 centerAlignment = ModeHandler.MIDDLE;
            Modifier priceModifier = Logger3.paddingSidesMasked(fillMaxWidth, 0.0F, 2.0F, 0.0F, 0.0F, 13);
            Pair2 finalRowMeasurePolicy = ModifierCache.rememberPair(ArrangementHolder.ROW_DEFAULT, centerAlignment, composer, 48);
            int configLineCount = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap textLineHeight = composer.getCurrentCompositionLocalMap();
            Modifier configAddSpacer = ComposeAnimatedContainer.materialize(composer, priceModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(currentRenderNodeFactory);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, finalRowMeasurePolicy, ComposeNode.SET_MEASURE_POLICY);
            ComposeHelper.set(composer, textLineHeight, ComposeNode.SET_LOCAL_MAP);
            Formatter.setKeyHash(configLineCount, composer, ComposeNode.SET_KEY_HASH, composer, ComposeNode.ON_ATTACH);
            ComposeHelper.set(composer, configAddSpacer, ComposeNode.SET_MODIFIER);
            // The price string comes from planDurationText, so subscription offers show a
            // per-month or per-year wording.
            String priceText = planDurationText(product, composer);
            TypeStyle styleVariant = ((AppTheme) composer.consume(contentColorKey)).bodyStyle;
            long contentColor = ((ThemeColors) composer.consume(contentColorKeyContent)).secondaryContent;
            if (!(1.0F > 0.0f)) {
                ArgChecks.fail("invalid weight; must be greater than zero");
            }
            TextLabel.render(priceText, new FractionModifierElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), contentColor, 0L, textDefaults, null, 0L, null, 0L, 0, false, 0, 0, null, styleVariant, composer, 1572864, 0, 131000);
            // A null months value still opens and closes an empty replace group under its own key,
            // which keeps the group structure consistent between the two branches.
            Number months = product.months;
            if (months == null) {
                composer.startReplaceGroup(731091269);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(731091270);
                int monthsInt = months.intValue();
                TextLabel.render("+ ", null, ((ThemeColors) composer.consume(contentColorKeyContent)).primaryContent, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262138);
                ImageVector publicCategory = ResultFactory.icon();
                long tintColor = MainDispatchers.fromArgb(4294951175L);
                ProgressIndicator.draw(publicCategory, null, Size2.size(fillMaxWidth, 18.0F), tintColor, composer, 3504, 0);
                // The number passed to concat is months times 100; for example, a 3-month product
                // gives 300.
                String variantTop = ComposeUtils.concat(monthsInt * 100, " ");
                TextLabel.render(variantTop, null, ((ThemeColors) composer.consume(contentColorKeyContent)).primaryContent, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138);
                Unit discountContent = Unit.INSTANCE;
                composer.endReplaceGroup();
            }
            // Three true flags, matching the three startNode calls above for the box, column and
            // row.
            ComposeUtils.endNodes(composer, true, true, true);
        } else {
            composer.skipToGroupEnd();
        }
        DisposableEffectHandle scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new PlanCardBlock(product, isFemale, enabled, onClick, changed, 0);
        }
    }

    /**
     * Shows the auto-renew label, a centered flow row built by AutoRenewContent (given the link
     * handler, onClick and forceAutoRenewWarning), and, when providerUrl is set, that URL as text
     * capped at 440 wide.
     */
    public static final void AutoRenewNotice(int changed, Composer composer, Modifier modifier, String providerUrl, Function0 onClick, boolean forceAutoRenewWarning) {
        int bits;
        LinkHandler navigator;
        onClick.getClass();
        composer.startRestartGroup(-2049061877);
        // Slots: forceAutoRenewWarning is 4 or 2, providerUrl 32 or 16, onClick 256 or 128;
        // together with the caller's bits they are tested against 0x493 below.
        bits = changed | (composer.changed(forceAutoRenewWarning) ? 4 : 2) | (composer.changed(providerUrl) ? 32 : 16) | (composer.changedInstance(onClick) ? 256 : 128);
        if (ComposerNames.V(composer, bits & 1, (bits & 0x493) != 1170)) {
            // Reads the link handler from the composition locals so that AutoRenewContent can open
            // links.
            navigator = (LinkHandler) composer.consume(NavigatorLocals.LINK_HANDLER);
            long contentColor = ((ThemeColors) composer.consume(ContentColorProvider.CURRENT)).secondaryContent;
            HorizontalBias2 biasAlignment = ModeHandler.MIDDLE_EDGE;
            Modifier outerModifier = Size2.fillWidth(modifier, 1.0F);
            MeasurePolicy toggleMeasurePolicy = RowLayout.measurePolicy(ArrangementHolder.COLUMN_DEFAULT, biasAlignment, composer, 48);
            int toggleCompositeKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap togglePositional = composer.getCurrentCompositionLocalMap();
            Modifier toggleModifier = ComposeAnimatedContainer.materialize(composer, outerModifier);
            ComposeNodes.DEFAULTS.getClass();
            Function0 toggleRenderNode = ComposeNode.CONSTRUCTOR;
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(toggleRenderNode);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, toggleMeasurePolicy, ComposeNode.SET_MEASURE_POLICY);
            ComposeHelper.set(composer, togglePositional, ComposeNode.SET_LOCAL_MAP);
            ComposeHelper.set(composer, toggleCompositeKeyHash, ComposeNode.SET_KEY_HASH);
            ComposeHelper.apply(composer, ComposeNode.ON_ATTACH);
            ComposeHelper.set(composer, toggleModifier, ComposeNode.SET_MODIFIER);
            String toggleText = RuntimeUtil.string(R.string.vip_upsell_auto_renews, composer);
            ContentColorKey contentColorKey = ThemeLocal.CURRENT;
            TypeStyle textStyle = ((AppTheme) composer.consume(contentColorKey)).labelStyle;
            TextLabel.render(toggleText, null, contentColor, 0L, null, null, 0L, new TextDecorationArg(3), 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 130042);
            ComposableLambda toggleSwitch = SettingsToggle.composableLambda(-453921114, new AutoRenewContent(2, navigator, onClick, forceAutoRenewWarning), composer);
            WrapRowLayout.layout(null, ArrangementHolder.CENTERED, ArrangementHolder.CENTERED, null, 0, 0, toggleSwitch, composer, 1573296, 57);
            // Each branch uses its own replace-group key, so switching between null and non-null
            // providerUrl swaps the group rather than mismatching slots.
            if (providerUrl != null) {
                composer.startReplaceGroup(-286516757);
                TypeStyle textStyle2 = ((AppTheme) composer.consume(contentColorKey)).noteStyle;
                Modifier linkModifier = Size2.widthIn(Fill.INSTANCE, 0.0F, 440.0F, 1);
                // (bits >> 3 & 0xe) moves providerUrl's slot into the first-argument position; for
                // example, changed (32) becomes 4, unchanged (16) becomes 2.
                TextLabel.render(providerUrl, linkModifier, contentColor, 0L, null, null, 0L, new TextDecorationArg(3), 0L, 0, false, 0, 0, null, textStyle2, composer, (bits >> 3 & 0xe) | 0x30, 0, 130040);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-286270431);
                composer.endReplaceGroup();
            }
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        DisposableEffectHandle scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new AutoRenewBlock(forceAutoRenewWarning, providerUrl, onClick, modifier, changed);
        }
    }

    /**
     * Returns the price text to display. Without an offer token it is the raw priceText; with one,
     * 1 month uses the per-month string, 12 months the per-year string, and any other or null
     * months fall back to the raw price.
     */
    public static final String planDurationText(VipProductUi product, Composer composer) {
        product.getClass();
        Number months = product.months;
        String unitPriceText = product.priceText;
        int functionResult = product.offerToken != null ? 1 : 0;
        if (functionResult == 0) {
            composer.startReplaceGroup(2040838045);
            composer.endReplaceGroup();
            return unitPriceText;
        }
        // Example: offerToken set and months = 12 skips the first test, fails the inner one, and
        // formats vip_upsell_per_year with priceText.
        if (months == null || months.intValue() != 1) {
            if (months == null || months.intValue() != 12) {
                // Every return path opens and closes one replace group with a key unique to its
                // branch.
                composer.startReplaceGroup(2040843613);
                composer.endReplaceGroup();
                return unitPriceText;
            }
            composer.startReplaceGroup(2040841483);
            String text2 = RuntimeUtil.formatString(R.string.vip_upsell_per_year, new Object[]{unitPriceText}, composer);
            composer.endReplaceGroup();
            return text2;
        }
        composer.startReplaceGroup(2040839020);
        String text3 = RuntimeUtil.formatString(R.string.vip_upsell_per_month, new Object[]{unitPriceText}, composer);
        composer.endReplaceGroup();
        return text3;
    }

    /**
     * Opens the store's subscription management page for this app through an ACTION_VIEW intent.
     * The product id is added as the sku parameter only when it is non-null, while the package
     * name is always added.
     */
    public static final void openSubscriptionSettings(Context context, String productId) {
        Uri.Builder uri;
        Object result;
        context.getClass();
        uri = Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon();
        if (productId != null) {
            uri.appendQueryParameter("sku", productId);
        }
        uri.appendQueryParameter("package", context.getPackageName());
        Uri uri2 = uri.build();
        try {
            Result.Companion companion = Result.Companion;
            // FLAG_ACTIVITY_NEW_TASK (268435456) lets the intent start from a non-activity context
            // such as the application context.
            Intent startActivity = new Intent("android.intent.action.VIEW", uri2).addFlags(268435456);
            context.startActivity(startActivity);
            result = Unit.INSTANCE;
            Result.constructor_impl(result);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            Result.constructor_impl(ResultKt.createFailure(th));
        }
    }
}
