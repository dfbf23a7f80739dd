/*
 * Renders one of thirty small composable bodies, chosen by an index fixed at construction, when
 * invoked with a Composer and an Integer flag word. Each body shows either a string resource as
 * text through TextBlock.show or an icon with a description through ProgressIndicator.iconButton.
 * Two bodies build their icon vector on first use and keep it in a static field for later calls.
 * Every branch first asks the Composer whether to run and skips to the end of the current group
 * when it declines, so a branch either emits content or skips, never both; the result is always
 * Unit.INSTANCE.
 */
package unnamed;

import com.valsania.englishradio.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

/**
 * Implements the two-argument Function2 so that one class can stand in for many content lambdas.
 * The index alone decides what gets drawn, and instances hold no other state.
 */
public final class ActionSheetRenderer implements Function2 {
    /**
     * Selects the branch in invoke. Values 0 through 28 pick their own case; any other value,
     * negative ones included, falls to the default, which shows R.string.text_confirm like case
     * 27.
     */
    public final int actionIndex;

    /**
     * Stores the index without checking it; an out-of-range value is not rejected here but lands
     * in the default branch.
     */
    public ActionSheetRenderer(int i) {
        this.actionIndex = i;
    }

    /**
     * Expects obj to be a Composer and obj2 a boxed Integer, and any other type fails its cast
     * with ClassCastException. Because obj2 is unpacked first, a null obj2 fails on unboxing with
     * NullPointerException before obj is ever cast.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.actionIndex;
        // Every case has the same shape: unpack the flag word, ask shouldExecute, then either emit
        // content and break or call skipToGroupEnd and break. Control therefore always reaches the
        // single return at the end.
        switch (i) {
            case 0:
                int intValue = (Integer) obj2;
                Composer composer = (Composer) obj;
                // Passes the flag's low bit and whether its two low bits differ from binary 10.
                // For a flag of 2 this gives (0, false); for 3 it gives (1, true); for 6 (binary
                // 110) it gives (0, false) again, because only the low bits are read.
                if (ComposerNames.V(composer, intValue & 1, (intValue & 3) != 2)) {
                    String stringResource = RuntimeUtil.getStringResource(R.string.text_error, composer);
                    // Shows R.string.text_error with every optional argument left at null, zero or
                    // false. The final 262142 is shared by all the plain text cases in this
                    // switch.
                    TextBlock.show(stringResource, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    break;
                } else {
                    // On the declining path nothing is emitted and the Composer moves to the
                    // group's end; every case mirrors this.
                    composer.skipToGroupEnd();
                    break;
                }
            // Icon button with NodeKind.closeIcon and the literal description "Close" rather than
            // a string resource. Literal or null descriptions go with the argument 48, as in cases
            // 5, 11 and 25, while the resource-based ones pass 0.
            case 1:
                int intValue2 = (Integer) obj2;
                Composer composer2 = (Composer) obj;
                if (ComposerNames.V(composer2, intValue2 & 1, (intValue2 & 3) != 2)) {
                    ImageVector closeIcon = NodeKind.closeIcon();
                    ProgressIndicator.iconButton(closeIcon, "Close", null, 0L, composer2, 48, 12);
                    break;
                } else {
                    composer2.skipToGroupEnd();
                    break;
                }
            // Retry button: FontWeightFactory.retryIcon with the localized R.string.chat_retry as
            // its description.
            case 2:
                int intValue3 = (Integer) obj2;
                Composer composer3 = (Composer) obj;
                if (ComposerNames.V(composer3, intValue3 & 1, (intValue3 & 3) != 2)) {
                    ImageVector retryIcon = FontWeightFactory.retryIcon();
                    String stringResource2 = RuntimeUtil.getStringResource(R.string.chat_retry, composer3);
                    ProgressIndicator.iconButton(retryIcon, stringResource2, null, 0L, composer3, 0, 12);
                    break;
                } else {
                    composer3.skipToGroupEnd();
                    break;
                }
            // Uses the close icon but labels it with R.string.text_delete. Case 7 uses the same
            // label with Hashing.deleteIcon instead, so the two cases are not interchangeable.
            case 3:
                int intValue4 = (Integer) obj2;
                Composer composer4 = (Composer) obj;
                if (ComposerNames.V(composer4, intValue4 & 1, (intValue4 & 3) != 2)) {
                    ImageVector closeIcon2 = NodeKind.closeIcon();
                    String stringResource3 = RuntimeUtil.getStringResource(R.string.text_delete, composer4);
                    ProgressIndicator.iconButton(closeIcon2, stringResource3, null, 0L, composer4, 0, 12);
                    break;
                } else {
                    composer4.skipToGroupEnd();
                    break;
                }
            // Plain text case, like case 0, showing R.string.text_filemanager.
            case 4:
                int intValue5 = (Integer) obj2;
                Composer composer5 = (Composer) obj;
                if (ComposerNames.V(composer5, intValue5 & 1, (intValue5 & 3) != 2)) {
                    String stringResource4 = RuntimeUtil.getStringResource(R.string.text_filemanager, composer5);
                    TextBlock.show(stringResource4, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 262142);
                    break;
                } else {
                    composer5.skipToGroupEnd();
                    break;
                }
            // Back icon from LabelComposable with the literal "Back". Case 20 uses the same icon
            // with a localized label, and case 25 uses it with no description at all.
            case 5:
                int intValue6 = (Integer) obj2;
                Composer composer6 = (Composer) obj;
                if (ComposerNames.V(composer6, intValue6 & 1, (intValue6 & 3) != 2)) {
                    ImageVector backIcon = LabelComposable.backIcon();
                    ProgressIndicator.iconButton(backIcon, "Back", null, 0L, composer6, 48, 12);
                    break;
                } else {
                    composer6.skipToGroupEnd();
                    break;
                }
            // Play button labeled R.string.fy_play_episode. Case 12 emits exactly the same
            // content, so either index gives this result.
            case 6:
                int intValue7 = (Integer) obj2;
                Composer composer7 = (Composer) obj;
                if (ComposerNames.V(composer7, intValue7 & 1, (intValue7 & 3) != 2)) {
                    ImageVector playIcon = PushToggleRow.playIcon();
                    String stringResource5 = RuntimeUtil.getStringResource(R.string.fy_play_episode, composer7);
                    ProgressIndicator.iconButton(playIcon, stringResource5, null, 0L, composer7, 0, 12);
                    break;
                } else {
                    composer7.skipToGroupEnd();
                    break;
                }
            // Delete button built from Hashing.deleteIcon and labeled R.string.text_delete.
            case 7:
                int intValue8 = (Integer) obj2;
                Composer composer8 = (Composer) obj;
                if (ComposerNames.V(composer8, intValue8 & 1, (intValue8 & 3) != 2)) {
                    ImageVector deleteIcon = Hashing.deleteIcon();
                    String stringResource6 = RuntimeUtil.getStringResource(R.string.text_delete, composer8);
                    ProgressIndicator.iconButton(deleteIcon, stringResource6, null, 0L, composer8, 0, 12);
                    break;
                } else {
                    composer8.skipToGroupEnd();
                    break;
                }
            // Group icon from Preconditions2, labeled R.string.string_grouprequest.
            case 8:
                int intValue9 = (Integer) obj2;
                Composer composer9 = (Composer) obj;
                if (ComposerNames.V(composer9, intValue9 & 1, (intValue9 & 3) != 2)) {
                    ImageVector groupIcon = Preconditions2.groupIcon();
                    String stringResource7 = RuntimeUtil.getStringResource(R.string.string_grouprequest, composer9);
                    ProgressIndicator.iconButton(groupIcon, stringResource7, null, 0L, composer9, 0, 12);
                    break;
                } else {
                    composer9.skipToGroupEnd();
                    break;
                }
            // Add icon from ListItem.getAddIcon, labeled R.string.string_createagroup.
            case 9:
                int intValue10 = (Integer) obj2;
                Composer composer10 = (Composer) obj;
                if (ComposerNames.V(composer10, intValue10 & 1, (intValue10 & 3) != 2)) {
                    ImageVector addIcon = ListItem.getAddIcon();
                    String stringResource8 = RuntimeUtil.getStringResource(R.string.string_createagroup, composer10);
                    ProgressIndicator.iconButton(addIcon, stringResource8, null, 0L, composer10, 0, 12);
                    break;
                } else {
                    composer10.skipToGroupEnd();
                    break;
                }
            // The only text case that styles its text. It reads contentColor from the ColorScheme
            // provided through ColorSchemeLocal and typography from the AppTheme provided through
            // ThemeLocal, so both follow whatever values the surrounding composition supplies. Its
            // last argument is 131066 instead of the 262142 used by the other text cases.
            case 10:
                int intValue11 = (Integer) obj2;
                Composer composer11 = (Composer) obj;
                if (ComposerNames.V(composer11, intValue11 & 1, (intValue11 & 3) != 2)) {
                    String stringResource9 = RuntimeUtil.getStringResource(R.string.string_searchgrp_hint, composer11);
                    TypographyStyle typography = ((AppTheme) composer11.consume(ThemeLocal.current)).typography;
                    TextBlock.show(stringResource9, null, ((ColorScheme) composer11.consume(ColorSchemeLocal.current)).contentColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, typography, composer11, 0, 0, 131066);
                    break;
                } else {
                    composer11.skipToGroupEnd();
                    break;
                }
            // Clear icon with no description, tinted by the current ColorScheme's contentColor.
            // Like case 26, it passes 4 as the last argument where the untinted buttons pass 12.
            case 11:
                int intValue12 = (Integer) obj2;
                Composer composer12 = (Composer) obj;
                if (ComposerNames.V(composer12, intValue12 & 1, (intValue12 & 3) != 2)) {
                    ImageVector clearIcon = TextFieldDefaults.clearIcon();
                    ProgressIndicator.iconButton(clearIcon, null, null, ((ColorScheme) composer12.consume(ColorSchemeLocal.current)).contentColor, composer12, 48, 4);
                    break;
                } else {
                    composer12.skipToGroupEnd();
                    break;
                }
            // Same content as case 6.
            case 12:
                int intValue13 = (Integer) obj2;
                Composer composer13 = (Composer) obj;
                if (ComposerNames.V(composer13, intValue13 & 1, (intValue13 & 3) != 2)) {
                    ImageVector playIcon2 = PushToggleRow.playIcon();
                    String stringResource10 = RuntimeUtil.getStringResource(R.string.fy_play_episode, composer13);
                    ProgressIndicator.iconButton(playIcon2, stringResource10, null, 0L, composer13, 0, 12);
                    break;
                } else {
                    composer13.skipToGroupEnd();
                    break;
                }
            // Options button labeled R.string.fy_options. Cases 13, 15 and 17 are identical, as
            // are their partners 14, 16 and 18, which show R.string.fy_hide as plain text.
            case 13:
                int intValue14 = (Integer) obj2;
                Composer composer14 = (Composer) obj;
                if (ComposerNames.V(composer14, intValue14 & 1, (intValue14 & 3) != 2)) {
                    ImageVector optionsIcon = AppMaterial.optionsIcon();
                    String stringResource11 = RuntimeUtil.getStringResource(R.string.fy_options, composer14);
                    ProgressIndicator.iconButton(optionsIcon, stringResource11, null, 0L, composer14, 0, 12);
                    break;
                } else {
                    composer14.skipToGroupEnd();
                    break;
                }
            case 14:
                int intValue15 = (Integer) obj2;
                Composer composer15 = (Composer) obj;
                if (ComposerNames.V(composer15, intValue15 & 1, (intValue15 & 3) != 2)) {
                    String stringResource12 = RuntimeUtil.getStringResource(R.string.fy_hide, composer15);
                    TextBlock.show(stringResource12, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer15, 0, 0, 262142);
                    break;
                } else {
                    composer15.skipToGroupEnd();
                    break;
                }
            case 15:
                int intValue16 = (Integer) obj2;
                Composer composer16 = (Composer) obj;
                if (ComposerNames.V(composer16, intValue16 & 1, (intValue16 & 3) != 2)) {
                    ImageVector optionsIcon2 = AppMaterial.optionsIcon();
                    String stringResource13 = RuntimeUtil.getStringResource(R.string.fy_options, composer16);
                    ProgressIndicator.iconButton(optionsIcon2, stringResource13, null, 0L, composer16, 0, 12);
                    break;
                } else {
                    composer16.skipToGroupEnd();
                    break;
                }
            case 16:
                int intValue17 = (Integer) obj2;
                Composer composer17 = (Composer) obj;
                if (ComposerNames.V(composer17, intValue17 & 1, (intValue17 & 3) != 2)) {
                    String stringResource14 = RuntimeUtil.getStringResource(R.string.fy_hide, composer17);
                    TextBlock.show(stringResource14, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer17, 0, 0, 262142);
                    break;
                } else {
                    composer17.skipToGroupEnd();
                    break;
                }
            case 17:
                int intValue18 = (Integer) obj2;
                Composer composer18 = (Composer) obj;
                if (ComposerNames.V(composer18, intValue18 & 1, (intValue18 & 3) != 2)) {
                    ImageVector optionsIcon3 = AppMaterial.optionsIcon();
                    String stringResource15 = RuntimeUtil.getStringResource(R.string.fy_options, composer18);
                    ProgressIndicator.iconButton(optionsIcon3, stringResource15, null, 0L, composer18, 0, 12);
                    break;
                } else {
                    composer18.skipToGroupEnd();
                    break;
                }
            case 18:
                int intValue19 = (Integer) obj2;
                Composer composer19 = (Composer) obj;
                if (ComposerNames.V(composer19, intValue19 & 1, (intValue19 & 3) != 2)) {
                    String stringResource16 = RuntimeUtil.getStringResource(R.string.fy_hide, composer19);
                    TextBlock.show(stringResource16, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer19, 0, 0, 262142);
                    break;
                } else {
                    composer19.skipToGroupEnd();
                    break;
                }
            // Unpin icon from SpacerBlock, labeled R.string.rv2_unpin_page.
            case 19:
                int intValue20 = (Integer) obj2;
                Composer composer20 = (Composer) obj;
                if (ComposerNames.V(composer20, intValue20 & 1, (intValue20 & 3) != 2)) {
                    ImageVector unpinIcon = SpacerBlock.unpinIcon();
                    String stringResource17 = RuntimeUtil.getStringResource(R.string.rv2_unpin_page, composer20);
                    ProgressIndicator.iconButton(unpinIcon, stringResource17, null, 0L, composer20, 0, 12);
                    break;
                } else {
                    composer20.skipToGroupEnd();
                    break;
                }
            // Back icon labeled with the localized R.string.fy_back_to_browse instead of a
            // literal.
            case 20:
                int intValue21 = (Integer) obj2;
                Composer composer21 = (Composer) obj;
                if (ComposerNames.V(composer21, intValue21 & 1, (intValue21 & 3) != 2)) {
                    ImageVector backIcon2 = LabelComposable.backIcon();
                    String stringResource18 = RuntimeUtil.getStringResource(R.string.fy_back_to_browse, composer21);
                    ProgressIndicator.iconButton(backIcon2, stringResource18, null, 0L, composer21, 0, 12);
                    break;
                } else {
                    composer21.skipToGroupEnd();
                    break;
                }
            // Close icon labeled R.string.fy_close; cases 1 and 3 reuse this icon with other
            // labels.
            case 21:
                int intValue22 = (Integer) obj2;
                Composer composer22 = (Composer) obj;
                if (ComposerNames.V(composer22, intValue22 & 1, (intValue22 & 3) != 2)) {
                    ImageVector closeIcon3 = NodeKind.closeIcon();
                    String stringResource19 = RuntimeUtil.getStringResource(R.string.fy_close, composer22);
                    ProgressIndicator.iconButton(closeIcon3, stringResource19, null, 0L, composer22, 0, 12);
                    break;
                } else {
                    composer22.skipToGroupEnd();
                    break;
                }
            // Delete button labeled R.string.fy_remove_history_item. Its icon is read from
            // ResultFactory.deleteIcon and built below only while that field is null.
            case 22:
                int intValue23 = (Integer) obj2;
                Composer composer23 = (Composer) obj;
                if (ComposerNames.V(composer23, intValue23 & 1, (intValue23 & 3) != 2)) {
                    ImageVector deleteIcon2 = ResultFactory.deleteIcon;
                    // Builds the outlined delete icon once and caches it
                    if (deleteIcon2 == null) {
                        // Every size argument is 24, so the path coordinates below fall between 0
                        // and 24.
                        ImageVectorBuilder deleteBuilder = new ImageVectorBuilder("Outlined.Delete", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        List emptyPath = VectorDefaults.emptyPath;
                        SolidBrush deleteFill = new SolidBrush(ColorOps.black);
                        PathBuilder deletePath = new PathBuilder(5);
                        // The first subpath traces an inner box: from (16,9) down to (16,19), left
                        // to (8,19), up to (8,9) and right back to (16,9), making an 8 by 10
                        // rectangle.
                        deletePath.moveTo(16.0F, 9.0F);
                        deletePath.verticalLineToRelative(10.0F);
                        deletePath.horizontalLineTo(8.0F);
                        deletePath.verticalLineTo(9.0F);
                        deletePath.horizontalLineToRelative(8.0F);
                        // The relative move from (16,9) lands at (14.5,3). The lid then runs to
                        // (9.5,3), steps to (8.5,4), goes out to (5,4), down to (5,6), across to
                        // (19,6), up to (19,4), back to (15.5,4), and closes at (14.5,3).
                        deletePath.moveToRelative(-1.5F, -6.0F);
                        deletePath.horizontalLineToRelative(-5.0F);
                        deletePath.lineToRelative(-1.0F, 1.0F);
                        deletePath.horizontalLineTo(5.0F);
                        deletePath.verticalLineToRelative(2.0F);
                        deletePath.horizontalLineToRelative(14.0F);
                        deletePath.verticalLineTo(4.0F);
                        deletePath.horizontalLineToRelative(-3.5F);
                        deletePath.lineToRelative(-1.0F, -1.0F);
                        deletePath.close();
                        // Outer body: from (18,7) to (6,7), down to (6,19), a curve ending at
                        // (8,21), across to (16,21), a curve to (18,19) and up to (18,7). The
                        // earlier box sits inside it, 2 units in on every side.
                        deletePath.moveTo(18.0F, 7.0F);
                        deletePath.horizontalLineTo(6.0F);
                        deletePath.verticalLineToRelative(12.0F);
                        deletePath.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        deletePath.horizontalLineToRelative(8.0F);
                        deletePath.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        deletePath.verticalLineTo(7.0F);
                        deletePath.close();
                        // Adds all subpaths as one path with the black brush. Building and storing
                        // happen only on the first call; later calls reuse the cached vector.
                        ImageVectorBuilder.addPath(deleteBuilder, (ArrayList) deletePath.nodes, 0, deleteFill, null, 1.0F, 0, 2, 14336);
                        deleteIcon2 = deleteBuilder.build();
                        ResultFactory.deleteIcon = deleteIcon2;
                    }
                    String stringResource20 = RuntimeUtil.getStringResource(R.string.fy_remove_history_item, composer23);
                    ProgressIndicator.iconButton(deleteIcon2, stringResource20, null, 0L, composer23, 0, 12);
                    break;
                } else {
                    composer23.skipToGroupEnd();
                    break;
                }
            // Shows R.string.text_friendrequest as plain text.
            case 23:
                int intValue24 = (Integer) obj2;
                Composer composer24 = (Composer) obj;
                if (ComposerNames.V(composer24, intValue24 & 1, (intValue24 & 3) != 2)) {
                    String stringResource21 = RuntimeUtil.getStringResource(R.string.text_friendrequest, composer24);
                    TextBlock.show(stringResource21, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer24, 0, 0, 262142);
                    break;
                } else {
                    composer24.skipToGroupEnd();
                    break;
                }
            // Shows R.string.text_friend_request_location_required as plain text.
            case 24:
                int intValue25 = (Integer) obj2;
                Composer composer25 = (Composer) obj;
                if (ComposerNames.V(composer25, intValue25 & 1, (intValue25 & 3) != 2)) {
                    String stringResource22 = RuntimeUtil.getStringResource(R.string.text_friend_request_location_required, composer25);
                    TextBlock.show(stringResource22, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer25, 0, 0, 262142);
                    break;
                } else {
                    composer25.skipToGroupEnd();
                    break;
                }
            // Back icon with a null description, which passes 48 like the other literal or null
            // cases.
            case 25:
                int intValue26 = (Integer) obj2;
                Composer composer26 = (Composer) obj;
                if (ComposerNames.V(composer26, intValue26 & 1, (intValue26 & 3) != 2)) {
                    ImageVector backIcon3 = LabelComposable.backIcon();
                    ProgressIndicator.iconButton(backIcon3, null, null, 0L, composer26, 48, 12);
                    break;
                } else {
                    composer26.skipToGroupEnd();
                    break;
                }
            // Reject-all button labeled R.string.text_rejectall and tinted with the current
            // contentColor. Its icon is read from Constants.clearAllIcon and built on first use.
            case 26:
                int intValue27 = (Integer) obj2;
                Composer composer27 = (Composer) obj;
                if (ComposerNames.V(composer27, intValue27 & 1, (intValue27 & 3) != 2)) {
                    ImageVector clearAllIcon = Constants.clearAllIcon;
                    // Builds the outlined clear-all icon once and caches it
                    if (clearAllIcon == null) {
                        ImageVectorBuilder clearAllBuilder = new ImageVectorBuilder("Outlined.ClearAll", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        List emptyPath2 = VectorDefaults.emptyPath;
                        SolidBrush clearAllFill = new SolidBrush(ColorOps.black);
                        PathBuilder clearAllPath = new PathBuilder(5);
                        // Middle bar, spanning x 5 to 19 and y 11 to 13.
                        clearAllPath.moveTo(5.0F, 13.0F);
                        clearAllPath.horizontalLineToRelative(14.0F);
                        clearAllPath.verticalLineToRelative(-2.0F);
                        clearAllPath.lineTo(5.0F, 11.0F);
                        clearAllPath.verticalLineToRelative(2.0F);
                        clearAllPath.close();
                        // Lower bar, shifted left: x 3 to 17, y 15 to 17.
                        clearAllPath.moveTo(3.0F, 17.0F);
                        clearAllPath.horizontalLineToRelative(14.0F);
                        clearAllPath.verticalLineToRelative(-2.0F);
                        clearAllPath.lineTo(3.0F, 15.0F);
                        clearAllPath.verticalLineToRelative(2.0F);
                        clearAllPath.close();
                        // Upper bar, shifted right: x 7 to 21, y 7 to 9. The three 14-unit bars
                        // are staggered by 2 units each.
                        clearAllPath.moveTo(7.0F, 7.0F);
                        clearAllPath.verticalLineToRelative(2.0F);
                        clearAllPath.horizontalLineToRelative(14.0F);
                        clearAllPath.lineTo(21.0F, 7.0F);
                        clearAllPath.lineTo(7.0F, 7.0F);
                        clearAllPath.close();
                        ImageVectorBuilder.addPath(clearAllBuilder, (ArrayList) clearAllPath.nodes, 0, clearAllFill, null, 1.0F, 0, 2, 14336);
                        clearAllIcon = clearAllBuilder.build();
                        Constants.clearAllIcon = clearAllIcon;
                    }
                    String stringResource23 = RuntimeUtil.getStringResource(R.string.text_rejectall, composer27);
                    ProgressIndicator.iconButton(clearAllIcon, stringResource23, null, ((ColorScheme) composer27.consume(ColorSchemeLocal.current)).contentColor, composer27, 0, 4);
                    break;
                } else {
                    composer27.skipToGroupEnd();
                    break;
                }
            // Shows R.string.text_confirm; the default branch shows the same text.
            case 27:
                int intValue28 = (Integer) obj2;
                Composer composer28 = (Composer) obj;
                if (ComposerNames.V(composer28, intValue28 & 1, (intValue28 & 3) != 2)) {
                    String stringResource24 = RuntimeUtil.getStringResource(R.string.text_confirm, composer28);
                    TextBlock.show(stringResource24, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer28, 0, 0, 262142);
                    break;
                } else {
                    composer28.skipToGroupEnd();
                    break;
                }
            // Shows R.string.text_acceptfriendreqconfirm as plain text.
            case 28:
                int intValue29 = (Integer) obj2;
                Composer composer29 = (Composer) obj;
                if (ComposerNames.V(composer29, intValue29 & 1, (intValue29 & 3) != 2)) {
                    String stringResource25 = RuntimeUtil.getStringResource(R.string.text_acceptfriendreqconfirm, composer29);
                    TextBlock.show(stringResource25, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer29, 0, 0, 262142);
                    break;
                } else {
                    composer29.skipToGroupEnd();
                    break;
                }
            default:
                int intValue30 = (Integer) obj2;
                Composer composer30 = (Composer) obj;
                if (ComposerNames.V(composer30, intValue30 & 1, (intValue30 & 3) != 2)) {
                    String stringResource26 = RuntimeUtil.getStringResource(R.string.text_confirm, composer30);
                    TextBlock.show(stringResource26, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer30, 0, 0, 262142);
                    break;
                } else {
                    composer30.skipToGroupEnd();
                    break;
                }
        }
        // Reached from every branch, because each one breaks instead of returning.
        return Unit.INSTANCE;
    }
}
