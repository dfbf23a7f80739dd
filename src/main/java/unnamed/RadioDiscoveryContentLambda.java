/*
 * Holds one of three composable content bodies, picked by kind at construction: a comment-count
 * row with a chat bubble icon, a fixed-height box that shows either a load-failure message with a
 * retry button or a spinner, and a subscription plan title with an optional badge. Each
 * constructor fills the shared color, first and second fields with branch-specific values that
 * invoke casts back. The second invoke argument is the Composer and the third the changed bit
 * mask, and every branch either emits content or skips to the group end.
 */
package unnamed;

import androidx.compose.runtime.State;

import com.valsania.englishradio.views.tabviews.radio.ComposableSingletons$RadioDiscoveryScreenKt;
import com.valsania.englishradio.views.tabviews.radio.RadioDiscoveryScreenKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.material3.ColorScheme;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;

public final class RadioDiscoveryContentLambda implements Function3 {
    /**
     * Selects the invoke branch: 0 is the comments row, 1 the load state box, and any other value
     * the plan title.
     */
    public final int kind;
    /**
     * Packed color whose role depends on kind: text color of the comment count, spinner color, or
     * badge background.
     */
    public final long color;
    /**
     * Holds the BlogInfoWrapper for kind 0, the failure state for kind 1 and the SubscriptionPlan
     * for kind 2.
     */
    public final Object first;
    /**
     * Holds the TextStyle for kind 0, the loading state for kind 1 and the badge text for kind 2,
     * which may be null.
     */
    public final Object second;

    /**
     * Kind 0 constructor for the comment count row.
     */
    public RadioDiscoveryContentLambda(BlogInfoWrapper blogInfoWrapper, long j, TextStyle textStyle) {
        this.kind = 0;
        this.first = blogInfoWrapper;
        this.color = j;
        this.second = textStyle;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int kind = this.kind;
        Modifier modifierCompanion = Fill.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                {
                    BlogInfoWrapper blogInfo = (BlogInfoWrapper) first;
                    TextStyle textStyle = (TextStyle) second;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    // The second flag is false only when bit 0x10 is set and bit 0x01 is clear:
                    // changed 16 gives 16 and may skip, while changed 17 gives 17 and must
                    // execute.
                    if (ComposerNames.V(composer, changed & 1, (changed & 0x11) != 16)) {
                        ImageVector imageVector = SharedHelpers.cachedChatBubbleIcon;
                        // The icon is built once and stored in SharedHelpers.cachedChatBubbleIcon;
                        // later invocations reuse it instead of rebuilding the path.
                        if (imageVector == null) {
                            ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Filled.ChatBubbleOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            List list = VectorPaths.emptyPath;
                            SolidBrush solidBrush = new SolidBrush(ColorOps.black);
                            PathBuilder pathBuilder = new PathBuilder(5);
                            // The outer outline starts at the top-right corner 20,2, runs along
                            // the top, down the left edge, out to a tail at the lower left and
                            // back up the right side. The points after closeMoveLine trace a
                            // second, inner outline.
                            pathBuilder.moveTo(20.0f, 2.0f);
                            pathBuilder.lineTo(4.0f, 2.0f);
                            pathBuilder.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                            pathBuilder.verticalLineToRelative(18.0f);
                            pathBuilder.lineToRelative(4.0f, -4.0f);
                            pathBuilder.horizontalLineToRelative(14.0f);
                            pathBuilder.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                            pathBuilder.lineTo(22.0f, 4.0f);
                            pathBuilder.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                            CursorUtil.closeMoveLine(pathBuilder, 20.0f, 16.0f, 6.0f, 16.0f);
                            pathBuilder.lineToRelative(-2.0f, 2.0f);
                            pathBuilder.lineTo(4.0f, 4.0f);
                            pathBuilder.horizontalLineToRelative(16.0f);
                            pathBuilder.verticalLineToRelative(12.0f);
                            pathBuilder.close();
                            // Adds the built path nodes with the black solid brush as fill, then
                            // the builder produces the finished vector.
                            ImageVectorBuilder.addPath(imageVectorBuilder, (ArrayList) pathBuilder.nodes, 0, solidBrush, null, 1.0f, 0, 2, 14336);
                            imageVector = imageVectorBuilder.build();
                            SharedHelpers.cachedChatBubbleIcon = imageVector;
                        }
                        // The icon has no content description and is sized to Dimens.iconSize. The
                        // comment count follows in the stored color and the given style.
                        ProgressIndicator.icon(imageVector, null, Size2.size(modifierCompanion, Dimens.iconSize), 0L, composer, 48, 8);
                        SnapshotReleaser.text(blogInfo.metaData.comments, this.color, textStyle, null, composer, 0, 8);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    State failedState = (State) first;
                    State loadingState = (State) second;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    int defaultIndex = RadioDiscoveryScreenKt.DEFAULT_INDEX;
                    if (ComposerNames.V(composer, changed & 1, (changed & 0x11) != 16)) {
                        Modifier companion = Fill.INSTANCE;
                        // The box fills the width, is 160 tall with 16 of padding, and centers its
                        // single child, so the message and the spinner occupy the same fixed
                        // height.
                        Modifier boxModifier = Logger3.paddingSymmetricDefault(Size2.height(Size2.fillMaxWidth(companion, 1.0f), 160.0f), 0.0f, 16.0f, 1);
                        MeasurePolicy boxPolicy = BoxLayout.measurePolicy(Alignments.center, false);
                        int keyHash = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifiers.materialize(composer, boxModifier);
                        Function0 factory = ComposeNode.constructor;
                        // Emits the layout node. A new node is created only while the composer is
                        // inserting; otherwise the existing node is reused. Either way, measure
                        // policy, locals, key hash and modifier are then written in this order.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        Function2 setMeasurePolicy = ComposeNode.setMeasurePolicy;
                        ComposeHelper.update(composer, boxPolicy, setMeasurePolicy);
                        Function2 setLocals = ComposeNode.setLocals;
                        ComposeHelper.update(composer, locals, setLocals);
                        Integer hash = keyHash;
                        Function2 setKeyHash = ComposeNode.setKeyHash;
                        ComposeHelper.update(composer, hash, setKeyHash);
                        KeyHashSetter keyHashUpdater = ComposeNode.keyHashUpdater;
                        ComposeHelper.updateKeyHash(composer, keyHashUpdater);
                        Function2 setModifier = ComposeNode.setModifier;
                        ComposeHelper.update(composer, materialized, setModifier);
                        // The failure message shows only when failed is true and loading is false.
                        // Loading, or neither flag, falls to the spinner, so setting loading
                        // switches to the spinner even while failed is still true.
                        if ((Boolean) failedState.getValue() && !(Boolean) loadingState.getValue()) {
                            // Failure message with a retry button
                            composer.startReplaceGroup(-523711580);
                            HorizontalAlignment alignment = Alignments.centerHorizontally;
                            // The inner column centers its children horizontally and goes through
                            // the same node emission steps as the box.
                            MeasurePolicy columnPolicy = RowLayout.measurePolicy(ArrangementHolder.column, alignment, composer, 48);
                            int keyHash1 = Long.hashCode(composer.getCompoundKeyHash());
                            CompositionLocalMap locals1 = composer.getCurrentCompositionLocalMap();
                            Modifier materialized1 = ComposedModifiers.materialize(composer, companion);
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            ComposeHelper.update(composer, columnPolicy, setMeasurePolicy);
                            ComposeHelper.update(composer, locals1, setLocals);
                            Formatter.setKeyHash(keyHash1, composer, setKeyHash, composer, keyHashUpdater);
                            ComposeHelper.update(composer, materialized1, setModifier);
                            TextBlock.text(RuntimeUtil.getStringResource(com.valsania.englishradio.R.string.fy_tags_load_failed, composer),
                                    null, ((ColorScheme) composer.consume(ContentColorProvider.localColorScheme)).onSurfaceVariant, 0L, null,
                                    null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138);
                            // The retry callback is created once and stored in the composition
                            // slot, then reused on recomposition; a slot holding the empty marker
                            // means nothing has been remembered yet.
                            Object remembered = composer.rememberedValue();
                            if (remembered == SlotMarker.empty) {
                                remembered = new ConfigArg(2);
                                composer.updateRememberedValue(remembered);
                            }
                            Function0 function0 = (Function0) remembered;
                            // The retry button sits 12 below the message, is 48 tall and carries
                            // the test tag fy-tags-retry for lookup in UI tests.
                            Modifier retryModifier = ModifierTags.testTag(Size2.height(Logger3.paddingDefault(companion, 0.0f, 12.0f, 0.0f, 0.0f, 13), 48.0f), "fy-tags-retry");
                            ComposableSingletons$RadioDiscoveryScreenKt.INSTANCE.getClass();
                            StringChecks.button(function0, retryModifier, false, null, null, null, null,
                                    ComposableSingletons$RadioDiscoveryScreenKt.retryLabel(), composer, 805306422, 508);
                            // This endGroup closes the column node, the next one closes the
                            // replace group, and the one after the if-else closes the box node;
                            // the ends must stay matched with the starts above.
                            composer.endNode();
                            composer.endReplaceGroup();
                        } else {
                            // Distinct group keys per branch let the composer tell which branch it
                            // emitted the last time.
                            composer.startReplaceGroup(-523696033);
                            // The spinner is drawn in the stored color.
                            LoadingIndicator.circular(null, this.color, 0.0f, 0L, 0, 0.0f, composer, 0, 61);
                            composer.endReplaceGroup();
                        }
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    SubscriptionPlan subscriptionPlan = (SubscriptionPlan) first;
                    String badge = (String) second;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    if (ComposerNames.V(composer, changed & 1, (changed & 0x11) != 16)) {
                        String name = subscriptionPlan.name;
                        ContentColorKey typographyKey = ThemeLocal.localTypography;
                        // The plan name uses titleSmall in the onBackground color with the shared
                        // weight.
                        TextStyle titleStyle = ((AppTheme) composer.consume(typographyKey)).titleSmall;
                        TextStyleDefaults weight = TextStyleDefaults.weight;
                        ContentColorKey colorsKey = ContentColorProvider.localColorScheme;
                        TextBlock.text(name, null, ((ColorScheme) composer.consume(colorsKey)).onBackground, 0L, weight, null,
                                0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 1572864, 3072, 122810);
                        // A null badge emits no pill. Otherwise the badge text, in labelSmall and
                        // onPrimary, sits on the stored color with the default shape, padded 7 by
                        // 2.
                        if (badge != null) {
                            composer.startReplaceGroup(1204091241);
                            TextStyle badgeStyle = ((AppTheme) composer.consume(typographyKey)).labelSmall;
                            long badgeTextColor = ((ColorScheme) composer.consume(colorsKey)).onPrimary;
                            ClickHandler shape = ShapeDefaults.defaultShape;
                            TextBlock.text(badge, Logger3.paddingSymmetric(Permissions.background(modifierCompanion, this.color, shape), 7.0f, 2.0f),
                                    badgeTextColor, 0L, weight, null, 0L, null, 0L, 0, false, 0, 0, null, badgeStyle, composer,
                                    1572864, 3072, 122808);
                            composer.endReplaceGroup();
                        } else {
                            // An empty replace group keeps a group present in both branches.
                            composer.startReplaceGroup(1204537579);
                            composer.endReplaceGroup();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Kind 1 constructor; here the color comes first, unlike in the other two constructors, but it
     * lands in the same field.
     */
    public RadioDiscoveryContentLambda(long j, State failedState, State loadingState) {
        this.kind = 1;
        this.color = j;
        this.first = failedState;
        this.second = loadingState;
    }

    /**
     * Kind 2 constructor; str is the badge and may be null.
     */
    public RadioDiscoveryContentLambda(SubscriptionPlan subscriptionPlan, String str, long j) {
        this.kind = 2;
        this.first = subscriptionPlan;
        this.second = str;
        this.color = j;
    }
}
