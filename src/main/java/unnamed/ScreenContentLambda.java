/*
 * Draws one small piece of screen content, chosen by an integer fixed at construction, whenever
 * the runtime calls it with a composer and a change bitmask. Most kinds either show a localized or
 * literal text through TextBlock.show or show an icon with a description through
 * ProgressIndicator.show. A few kinds build vector icons from path commands on first use and keep
 * them in static holder fields. The fallback kind lays out five membership benefit rows in a fixed
 * order. Every branch first asks the composer whether to run, and otherwise skips the rest of its
 * group.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.valsania.englishradio.R;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * Implements the two-argument function type so that the same class can serve as any of the content
 * blocks. The only thing that varies between instances is the selector value.
 */
public final class ScreenContentLambda implements Function2 {
    /**
     * Selects the branch in invoke; 0 through 28 have their own cases, and any other value,
     * including a negative one, falls to the benefit list.
     */
    public final int kind;

    public ScreenContentLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerBox, Object changedBox) {
        Composer composer = (Composer) composerBox;
        int changed = ((Integer) changedBox).intValue();
        // Shared base modifier; only the drawable and new-message branches use it, each sizing it
        // to 22 through Size2.size.
        Modifier modifier = Fill.INSTANCE;
        switch (kind) {
            case 0:
                // The guard passes the low bit of changed and whether its two low bits differ from
                // 2. For example, changed = 2 gives 0 and false, changed = 3 gives 1 and true, and
                // changed = 0 gives 0 and true. When shouldExecute returns false, the else branch
                // skips the group.
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    // The label is looked up through the composer from a string resource, so it
                    // follows the current locale; the trailing arguments are passed unchanged to
                    // TextBlock.show.
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_password, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    // Skipping to the group end keeps the composer's position consistent when this
                    // block emits nothing on this pass.
                    composer.skipToGroupEnd();
                }
                // Each case returns on its own, so no case falls through into the next.
                return Unit.INSTANCE;
            case 1:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.string_notice, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    // Kinds 2, 7, 9, 23 and 27 all produce this same back icon with the literal
                    // description "Back".
                    ProgressIndicator.show(LabelComposable.getBackIcon(), "Back", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    // Reads the current theme colors through the composer and tints this icon with
                    // their secondary color; the branches that pass 0L instead take no color from
                    // the theme.
                    ProgressIndicator.show(UndoKt.bold(), "Edit Group Image", null, ((ThemeColors) composer.consume(ContentColorProvider.colors)).secondary, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_information, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.string_group_invitation_sent, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.string_groupname, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    ProgressIndicator.show(LabelComposable.getBackIcon(), "Back", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 8:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    // The only text branch with a literal, untranslated label, and it passes 6
                    // where the other text branches pass 0.
                    TextBlock.show("Group Requests", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 9:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    ProgressIndicator.show(LabelComposable.getBackIcon(), "Back", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 10:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.prompt_email, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 11:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    ProgressIndicator.show(ItemKey.getIcon(), "Email Icon", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 12:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    ProgressIndicator.show(MicIcons.getVoiceIcon(), "Voice", null, ((ThemeColors) composer.consume(ContentColorProvider.colors)).onSurface, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 13:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.chat_enter_message, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 14: {
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    // Reads the shared cache first, so the path below runs only while the holder
                    // field is still null; after that, every instance reuses the same icon object.
                    ImageVector emojiIcon = EmojiIconHolder.filledEmojiEmotions;
                    // Build the icon once and cache it
                    if (emojiIcon == null) {
                        // The name given to the builder identifies the icon; the dimension
                        // arguments are the same for all three icons built in this class.
                        VectorIconBuilder builder = new VectorIconBuilder("Filled.EmojiEmotions", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        List emptyPath = VectorPaths.empty;
                        long fillColor = IconColors.defaultColor;
                        SolidFill fill = new SolidFill(fillColor);
                        // Starts the first subpath at an absolute point, and the curve after it
                        // closes back at that same point.
                        PathCommands path = AppUtils3.startPath(11.99F, 2.0F);
                        path.curveTo(6.47F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                        // Relative commands are offsets from the current point. Starting from (2,
                        // 12), where the previous curve ended, the end offset (9.99, 10) lands on
                        // (11.99, 22), which is where the next absolute curve begins.
                        path.curveToRelative(0.0F, 5.52F, 4.47F, 10.0F, 9.99F, 10.0F);
                        path.curveTo(17.52F, 22.0F, 22.0F, 17.52F, 22.0F, 12.0F);
                        path.curveTo(22.0F, 6.48F, 17.52F, 2.0F, 11.99F, 2.0F);
                        path.close();
                        path.moveTo(8.5F, 8.0F);
                        path.curveTo(9.33F, 8.0F, 10.0F, 8.67F, 10.0F, 9.5F);
                        // A reflective curve takes its first control point by mirroring the
                        // previous curve's second control point about the current point. Here (10,
                        // 8.67) mirrored about (10, 9.5) gives (10, 10.33).
                        path.reflectiveCurveTo(9.33F, 11.0F, 8.5F, 11.0F);
                        path.reflectiveCurveTo(7.0F, 10.33F, 7.0F, 9.5F);
                        path.reflectiveCurveTo(7.67F, 8.0F, 8.5F, 8.0F);
                        path.close();
                        path.moveTo(12.0F, 18.0F);
                        // From (12, 18), the end offset (-5, -4) reaches (7, 14); the horizontal
                        // move of 10 that follows then reaches (17, 14).
                        path.curveToRelative(-2.28F, 0.0F, -4.22F, -1.66F, -5.0F, -4.0F);
                        path.horizontalLineToRelative(10.0F);
                        path.curveTo(16.22F, 16.34F, 14.28F, 18.0F, 12.0F, 18.0F);
                        path.close();
                        path.moveTo(15.5F, 11.0F);
                        path.curveToRelative(-0.83F, 0.0F, -1.5F, -0.67F, -1.5F, -1.5F);
                        path.reflectiveCurveTo(14.67F, 8.0F, 15.5F, 8.0F);
                        path.reflectiveCurveTo(17.0F, 8.67F, 17.0F, 9.5F);
                        path.reflectiveCurveTo(16.33F, 11.0F, 15.5F, 11.0F);
                        path.close();
                        // All the subpaths go into one path with one solid fill, so the icon is a
                        // single filled shape.
                        VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, 0, fill, null, 1.0F, 0, 2, 14336);
                        emojiIcon = builder.build();
                        // Stores the finished icon so that later calls skip the construction;
                        // nothing here clears the field again.
                        EmojiIconHolder.filledEmojiEmotions = emojiIcon;
                    }
                    // Tinted with the theme's onSurface color, the same color used for the voice
                    // and attach icons.
                    ProgressIndicator.show(emojiIcon, "Emoji", null, ((ThemeColors) composer.consume(ContentColorProvider.colors)).onSurface, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 15:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    // The send icon alone takes the theme's primary color.
                    ProgressIndicator.show(PushToggleRow.getSendIcon(), "Send", null, ((ThemeColors) composer.consume(ContentColorProvider.colors)).primary, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 16:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    ProgressIndicator.show(ListItem.getAddIcon(), "Attach", null, ((ThemeColors) composer.consume(ContentColorProvider.colors)).onSurface, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 17:
                // Kinds 17 and 28 emit nothing when they run; they only skip the group when told
                // not to run.
                if (!ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 18:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.chat_media, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 19:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    // Unlike the other icon branches, the description comes from a string resource
                    // here, and this call passes 0 where they pass 48.
                    ProgressIndicator.show(ColorPalette.postIcon(), RuntimeUtil.getStringResource(R.string.text_post_to_moments, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 20:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    // Loads a drawable resource as a painter through the composer instead of using
                    // a vector icon, and sizes it through the modifier.
                    ProgressIndicator.showDrawable(PainterResources.load(R.drawable.ic_group_search, 0, composer), RuntimeUtil.getStringResource(R.string.text_groups, composer), Size2.size(modifier, 22.0F), 0L, composer, 392, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 21:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    ProgressIndicator.show(Preconditions2.newMessageIcon(), RuntimeUtil.getStringResource(R.string.text_blog_newmessage, composer), Size2.size(modifier, 22.0F), 0L, composer, 384, 8);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 22:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.title_activity_member_center_setting, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 23:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    ProgressIndicator.show(LabelComposable.getBackIcon(), "Back", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 24:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    // Kinds 24 and 25 behave the same and pass 0 along with the composer.
                    SnapshotReleaser.release(0, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 25:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    SnapshotReleaser.release(0, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 26:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.member_membership, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 27:
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    ProgressIndicator.show(LabelComposable.getBackIcon(), "Back", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 28:
                if (!ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Taken by every kind that has no case of its own. It builds the membership benefit
            // list, filling two of its icons lazily into static caches.
            default: {
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
                    // The same lazy cache pattern as the emoji icon, held in a separate static
                    // field.
                    ImageVector blockIcon = FlowMerge.blockIcon;
                    // Build the icon once and cache it
                    if (blockIcon == null) {
                        VectorIconBuilder builder = new VectorIconBuilder("Outlined.Block", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        List emptyPath = VectorPaths.empty;
                        long fillColor = IconColors.defaultColor;
                        SolidFill fill = new SolidFill(fillColor);
                        PathCommands path = AppUtils3.startPath(12.0F, 2.0F);
                        path.curveTo(6.48F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                        // After the previous curve ends at (2, 12) with control point (2, 6.48),
                        // the mirrored control point is (2, 17.52), and the end offset (10, 10)
                        // lands on (12, 22).
                        path.reflectiveCurveToRelative(4.48F, 10.0F, 10.0F, 10.0F);
                        path.reflectiveCurveToRelative(10.0F, -4.48F, 10.0F, -10.0F);
                        path.reflectiveCurveTo(17.52F, 2.0F, 12.0F, 2.0F);
                        path.close();
                        path.moveTo(4.0F, 12.0F);
                        path.curveToRelative(0.0F, -4.42F, 3.58F, -8.0F, 8.0F, -8.0F);
                        path.curveToRelative(1.85F, 0.0F, 3.55F, 0.63F, 4.9F, 1.69F);
                        path.lineTo(5.69F, 16.9F);
                        path.curveTo(4.63F, 15.55F, 4.0F, 13.85F, 4.0F, 12.0F);
                        path.close();
                        path.moveTo(12.0F, 20.0F);
                        path.curveToRelative(-1.85F, 0.0F, -3.55F, -0.63F, -4.9F, -1.69F);
                        path.lineTo(18.31F, 7.1F);
                        path.curveTo(19.37F, 8.45F, 20.0F, 10.15F, 20.0F, 12.0F);
                        path.curveToRelative(0.0F, 4.42F, -3.58F, 8.0F, -8.0F, 8.0F);
                        path.close();
                        VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, 0, fill, null, 1.0F, 0, 2, 14336);
                        blockIcon = builder.build();
                        FlowMerge.blockIcon = blockIcon;
                    }
                    // Each row is a triple of an icon, a title resource id and a body resource id;
                    // the ids are boxed here and unboxed in the loop.
                    Triple noAdsRow = new Triple<>(blockIcon, Integer.valueOf(R.string.member_vip_no_ads_title), Integer.valueOf(R.string.member_vip_no_ads_text));
                    ImageVector vipIcon = VipBadgeIcons.getVipIcon();
                    Triple badgeRow = new Triple<>(vipIcon, Integer.valueOf(R.string.member_vip_badge_title), Integer.valueOf(R.string.member_vip_badge_text));
                    ImageVector coinsIcon = SettingsToggle.getCoinsIcon();
                    Triple coinsRow = new Triple<>(coinsIcon, Integer.valueOf(R.string.member_vip_coins_title), Integer.valueOf(R.string.member_vip_coins_text));
                    ImageVector incognitoIcon = ResourceReleaser.getIncognitoIcon();
                    Triple incognitoRow = new Triple<>(incognitoIcon, Integer.valueOf(R.string.member_vip_incognito_title), Integer.valueOf(R.string.member_vip_incognito_text));
                    // Built only after the four other rows exist; it serves the fifth row.
                    ImageVector groupIcon = ReactionState.groupIcon;
                    // Build the icon once and cache it
                    if (groupIcon == null) {
                        VectorIconBuilder builder = new VectorIconBuilder("Outlined.Group", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        List emptyPath = VectorPaths.empty;
                        long fillColor = IconColors.defaultColor;
                        SolidFill fill = new SolidFill(fillColor);
                        PathCommands path = AppUtils3.startPath(9.0F, 13.75F);
                        path.curveToRelative(-2.34F, 0.0F, -7.0F, 1.17F, -7.0F, 3.5F);
                        path.lineTo(2.0F, 19.0F);
                        path.horizontalLineToRelative(14.0F);
                        path.verticalLineToRelative(-1.75F);
                        path.curveToRelative(0.0F, -2.33F, -4.66F, -3.5F, -7.0F, -3.5F);
                        path.close();
                        path.moveTo(4.34F, 17.0F);
                        path.curveToRelative(0.84F, -0.58F, 2.87F, -1.25F, 4.66F, -1.25F);
                        path.reflectiveCurveToRelative(3.82F, 0.67F, 4.66F, 1.25F);
                        path.lineTo(4.34F, 17.0F);
                        path.close();
                        path.moveTo(9.0F, 12.0F);
                        path.curveToRelative(1.93F, 0.0F, 3.5F, -1.57F, 3.5F, -3.5F);
                        path.reflectiveCurveTo(10.93F, 5.0F, 9.0F, 5.0F);
                        path.reflectiveCurveTo(5.5F, 6.57F, 5.5F, 8.5F);
                        path.reflectiveCurveTo(7.07F, 12.0F, 9.0F, 12.0F);
                        path.close();
                        path.moveTo(9.0F, 7.0F);
                        path.curveToRelative(0.83F, 0.0F, 1.5F, 0.67F, 1.5F, 1.5F);
                        path.reflectiveCurveTo(9.83F, 10.0F, 9.0F, 10.0F);
                        path.reflectiveCurveToRelative(-1.5F, -0.67F, -1.5F, -1.5F);
                        path.reflectiveCurveTo(8.17F, 7.0F, 9.0F, 7.0F);
                        path.close();
                        path.moveTo(16.04F, 13.81F);
                        path.curveToRelative(1.16F, 0.84F, 1.96F, 1.96F, 1.96F, 3.44F);
                        path.lineTo(18.0F, 19.0F);
                        path.horizontalLineToRelative(4.0F);
                        path.verticalLineToRelative(-1.75F);
                        path.curveToRelative(0.0F, -2.02F, -3.5F, -3.17F, -5.96F, -3.44F);
                        path.close();
                        path.moveTo(15.0F, 12.0F);
                        path.curveToRelative(1.93F, 0.0F, 3.5F, -1.57F, 3.5F, -3.5F);
                        path.reflectiveCurveTo(16.93F, 5.0F, 15.0F, 5.0F);
                        path.curveToRelative(-0.54F, 0.0F, -1.04F, 0.13F, -1.5F, 0.35F);
                        path.curveToRelative(0.63F, 0.89F, 1.0F, 1.98F, 1.0F, 3.15F);
                        path.reflectiveCurveToRelative(-0.37F, 2.26F, -1.0F, 3.15F);
                        path.curveToRelative(0.46F, 0.22F, 0.96F, 0.35F, 1.5F, 0.35F);
                        path.close();
                        VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, 0, fill, null, 1.0F, 0, 2, 14336);
                        groupIcon = builder.build();
                        ReactionState.groupIcon = groupIcon;
                    }
                    // The array order fixes the display order: no ads, badge, coins, incognito,
                    // then the closing "more" row.
                    Triple[] rows = new Triple[5];
                    rows[0] = noAdsRow;
                    rows[1] = badgeRow;
                    rows[2] = coinsRow;
                    rows[3] = incognitoRow;
                    rows[4] = new Triple<>(groupIcon, Integer.valueOf(R.string.member_vip_more_title), Integer.valueOf(R.string.member_vip_more_text));
                    // Walks the rows with a manual counter, so that each row knows its position.
                    Iterator iterator = CollectionsKt.listOf(rows).iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object entry = iterator.next();
                        int nextIndex = index + 1;
                        // The counter can only turn negative by overflowing past the int range; in
                        // that case the call throws instead of passing a wrong position on.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                        }
                        // Unpacks the triple. The casts rely on the shape built above: an icon,
                        // then two Integer resource ids.
                        Triple triple = (Triple) entry;
                        ImageVector icon = (ImageVector) triple.component1();
                        int titleRes = ((Number) triple.component2()).intValue();
                        int textRes = ((Number) triple.component3()).intValue();
                        // The fourth argument is true for every row except the first; for the five
                        // rows this gives false, true, true, true, true.
                        MembershipUi.BenefitRow(icon, RuntimeUtil.getStringResource(titleRes, composer), RuntimeUtil.getStringResource(textRes, composer), index > 0, composer, 0);
                        index = nextIndex;
                    }
                } else {
                    // When told not to run, the icons are neither built nor cached on this pass.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
