/*
 * Draws user cards with a composer-driven UI toolkit. userCard chooses between a compact list row
 * and a profile row, and both rows are built from smaller pieces: the avatar with an optional
 * status dot, the VIP image, a gender badge or symbol, the age label, an info row and a tag chip.
 * Every drawing method follows the same steps. It opens a restart group, folds the caller's change
 * bits into a dirty mask, and skips to the group end when nothing changed; otherwise it emits
 * layout nodes and their children. It then closes the group and stores a restart block that holds
 * the original arguments. The only shared state is the static text sizes and style set up once,
 * plus two icon caches that are filled on first use.
 */
package unnamed;

import com.valsania.englishradio.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * Abstract and made only of static members, so it acts as a holder for the drawing methods and
 * shared sizes and is never instantiated itself.
 */
public abstract class UserCardsKt {

    /**
     * Caption, title and subtitle sizes all come from the single base value in the static block
     * below: 17, 22 and 18. userProfileItem converts them to dp to size its avatar.
     */
    public static final long captionSize;
    public static final long titleSize;
    public static final long subtitleSize;
    /**
     * Shared by the location and activity lines of userProfileItem, and set once when the class
     * loads.
     */
    public static final TextStyleSpec defaultTextStyle;

    static
    {
        // Every size derives from this one number, so changing it moves caption, title, subtitle
        // and the default style together. For example, 17 gives 22 for the title, 18 for the
        // subtitle, and sp(12) and sp(16) for the style.
        final int defaultFontSize = 17;
        captionSize = TextUnits.sp(defaultFontSize);
        titleSize = TextUnits.sp(defaultFontSize + 5);
        subtitleSize = TextUnits.sp(defaultFontSize + 1);
        // The style is built from sp(12) and sp(16), with the remaining arguments left at the zero
        // or null values passed here.
        defaultTextStyle = new TextStyleSpec(0L, TextUnits.sp(defaultFontSize - 5), null, 0L, 0L, 0, TextUnits.sp(defaultFontSize - 1), 16646141);
    }

    /**
     * Shows an age as small badge-styled text after the name, but only when the trimmed text
     * parses to a positive integer. The text drawn is the trimmed input, not the parsed number, so
     * " 07 " shows as "07". Blank, non-numeric, zero or negative input draws nothing at all.
     */
    public static final void ageLabel(String age, Composer composer, int changed) {
        composer.startRestartGroup(1590940978);
        // The single parameter slot holds 4 when age differs from the last run and 2 when it is
        // the same. The callers in this class pass 0, so the composer always does the comparison
        // itself.
        int dirty = (composer.changed(age) ? 4 : 2) | changed;
        // The second argument is false only when dirty & 3 equals 2, that is, age is reported
        // unchanged and bit 0 is clear. In that case the else branch skips the whole group.
        if (ComposerNames.V(composer, dirty & 1, (dirty & 3) != 2)) {
            String ageText = StringsKt.trim(age).toString();
            // Parsing runs on the trimmed text, and anything that is not an integer, such as "abc"
            // or "", yields null.
            Number number = StringsKt.toIntOrNull(ageText);
            // Only positive ages are shown.
            if (number == null || number.intValue() <= 0) {
                ageText = null;
            }
            if (ageText == null) {
                // This early return still closes the restart group opened at the top and registers
                // a restart block, because every path out of the method must end the group exactly
                // once.
                RestartScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.updateBlock = new StringLambda(age, changed, 16);
                }
                return;
            }
            TextStyleSpec style = ((AppTypography) composer.consume(TypographyLocals.typography)).badgeStyle;
            // The age uses the theme text colour at 70% alpha, so it reads as secondary to the
            // name beside it.
            long color = ColorValue.withAlpha(0.7F, ((AppColorScheme) composer.consume(ColorSchemeLocals.colorScheme)).textColor);
            TextViews.text(ageText, PaddingModifiers.paddingEdges(EmptyModifier.INSTANCE, 4.0F, 0.0F, 0.0F, 0.0F, 14), color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    style, composer, 48, 0, 131064);
        } else {
            // When nothing changed, the existing content of the group is kept as it is and no
            // drawing calls run.
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block keeps the original age and changed value, not the dirty mask, so a
            // rerun starts the comparison fresh.
            scope.updateBlock = new StringLambda(age, changed, 17);
        }
    }

    /**
     * Draws the avatar image clipped to a rounded square of the given size, with an optional dot
     * at the bottom-end corner. The dirty mask has four slots because the default drawable
     * resource is compared as well, even though it is a constant.
     */
    public static final void userAvatar(String avatarUrl, boolean showIndicator, float size, Composer composer, int changed) {
        composer.startRestartGroup(271207774);
        int dirty;
        // Each slot is compared only when the caller left it zero. A caller that fills a slot, as
        // userInfoCard does for showIndicator and userProfileItem does with 384, has that
        // comparison skipped here.
        if ((changed & 6) == 0)
            dirty = (composer.changed(avatarUrl) ? 4 : 2) | changed;
        else
            dirty = changed;
        if ((changed & 0x30) == 0)
            dirty |= composer.changed(R.drawable.ic_default_user) ? 32 : 16;
        if ((changed & 0x180) == 0)
            dirty |= composer.changed(showIndicator) ? 256 : 128;
        if ((changed & 0xc00) == 0)
            dirty |= composer.changed(size) ? 2048 : 1024;
        // 0x493 picks bit 0 plus the low bit of every slot. The group is skipped only when the
        // result is exactly 1170, meaning all four slots report unchanged (2, 16, 128 and 1024)
        // and bit 0 is clear.
        if (ComposerNames.V(composer, dirty & 1, (dirty & 0x493) != 1170)) {
            AppColorScheme defaultColors = ThemeState.defaultColors;
            CornerShape shape = Shapes.rounded(8.0F);
            Modifier modifier = EmptyModifier.INSTANCE;
            Modifier sizeModifier = SizeModifiers.size(modifier, size);
            BoxPolicy policy = BoxLayouts.boxPolicy(Alignments.center, false);
            // The key hash, current locals and materialized modifier are gathered before the node
            // starts, then written into the node by the setters below.
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = UiNodes.materializeModifier(composer, sizeModifier);
            NodeFactory.INSTANCE.getClass();
            Function0 constructor = NodeSetters.constructor;
            // On the first composition a node is created from the constructor; on later runs the
            // existing node at this position is used again.
            composer.startReusableNode();
            if (composer.getInserting())
                composer.createNode(constructor);
            else
                composer.useNode();
            // Measure policy, locals, key hash, cache callback and modifier are applied in this
            // same order in every node of this class. The endGroup(true) near the end of the
            // branch closes this box node.
            NodeUpdates.set(composer, policy, NodeSetters.setMeasurePolicy);
            NodeUpdates.set(composer, locals, NodeSetters.setLocals);
            NodeUpdates.set(composer, keyHash, NodeSetters.setKeyHash);
            NodeUpdates.apply(composer, NodeSetters.setCacheUnit);
            NodeUpdates.set(composer, materialized, NodeSetters.setModifier);
            // The image fills the box and is clipped to the 8-radius shape. dirty & 0x7e passes on
            // the change bits of the first two slots.
            AvatarViews.avatar(avatarUrl, ClipModifiers.clip(SizeModifiers.fillMaxSize(modifier, 1.0F), shape), composer, dirty & 0x7e);
            if (showIndicator) {
                // Both branches open a replace group with its own key, and the else one stays
                // empty. Toggling showIndicator therefore swaps the dot group instead of shifting
                // the slots that follow it.
                composer.startReplaceGroup(1206119146);
                PointAlign cornerAlign = Alignments.bottomEnd;
                // The dot is aligned to the bottom end of the box, offset by 2 on each axis, sized
                // 10 and clipped to a circle.
                Modifier dotModifier = SizeModifiers.size(ComposeUtils.offset(BoxScopeImpl.INSTANCE.align(modifier, cornerAlign), 2.0F, 2.0F), 10.0F);
                CornerShape circle = Shapes.circle;
                // The dot's fill is chosen by whether the dark theme is active. Its border is 2
                // wide in the contrast colour and uses the same circle shape as the clip.
                BoxLayouts.box(CommonViews.border(Backgrounds.background(ClipModifiers.clip(dotModifier, circle), ThemeState.isDarkTheme(composer) ? Palette.darkIndicatorColor : Palette.lightIndicatorColor, ShapeDefaults.rectangle), 2.0F, ColorValue.contrastColor, circle), composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1206580426);
                composer.endReplaceGroup();
            }
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new UserAvatarRestartLambda(avatarUrl, showIndicator, size, changed);
        }
    }

    /**
     * Draws a full-width card: an avatar with an optional dot, then a weighted text column holding
     * a name row and an info row, then the activity text, and finally a divider that starts under
     * the text. The card grows from 64 to 80 high when there is a location, a summary or an
     * occupation tag. Its background tints slightly while it is pressed.
     */
    public static final void userInfoCard(UserMetaData user, Function1 onClick, boolean clickable, boolean showIndicator, Composer composer, int changed) {
        composer.startRestartGroup(-1358804171);
        int dirty;
        if ((changed & 6) == 0)
            dirty = (((changed & 8) == 0 ? composer.changed(user) : composer.changedInstance(user)) ? 4 : 2) | changed;
        else
            dirty = changed;
        if ((changed & 0x30) == 0)
            dirty |= composer.changedInstance(onClick) ? 32 : 16;
        if ((changed & 0x180) == 0)
            dirty |= composer.changed(clickable) ? 256 : 128;
        if ((changed & 0xc00) == 0)
            dirty |= composer.changed(showIndicator) ? 2048 : 1024;
        // Four slots give the same 0x493 mask and 1170 unchanged value as in userAvatar.
        if (ComposerNames.V(composer, dirty & 1, (dirty & 0x493) != 1170)) {
            // The same value sizes the avatar and offsets the divider, which keeps the two
            // aligned: 96 normally and 84 at large font scales.
            float avatarSize = cardWidth(composer);
            String locationRaw = user.getLocation();
            String location;
            // Location and introduction are trimmed, and null becomes the empty string, so the
            // later length checks treat missing and blank values alike.
            if (locationRaw != null) {
                location = StringsKt.trim(locationRaw).toString();
            } else {
                location = null;
            }
            if (location == null)
                location = "";
            String introRaw = user.getIntroduction();
            String intro;
            if (introRaw != null) {
                intro = StringsKt.trim(introRaw).toString();
            } else {
                intro = null;
            }
            if (intro == null)
                intro = "";
            // First non-empty value of occupation and school.
            String[] candidates = new String[]{user.getOccupation(), user.getSchool()};
            int index = 0;
            String detail;
            // For example, with occupation "  " and school "Art school", index 0 trims to empty
            // and is passed over, and index 1 gives "Art school". When both are null or blank, the
            // loop ends at index 2 with null, which becomes "".
            while (true) {
                if (index >= 2) {
                    detail = null;
                    break;
                }
                String candidate = candidates[index];
                detail = candidate != null ? StringsKt.trim(candidate).toString() : null;
                if (detail != null && detail.length() > 0) {
                    break;
                }
                index++;
            }
            if (detail == null)
                detail = "";
            // Occupation is read a second time on its own because it may also become the tag,
            // separately from detail.
            String occupationRaw = user.getOccupation();
            String occupation;
            if (occupationRaw != null) {
                occupation = StringsKt.trim(occupationRaw).toString();
            } else {
                occupation = null;
            }
            if (occupation == null)
                occupation = "";
            // The occupation becomes a tag only when it is short and holds a single value.
            if (occupation.length() != 0) {
                // The list holds two comma forms, a middle dot, a slash and a bar. Each one is
                // passed to the same check, and the first hit stops the loop.
                List separators = CollectionsKt.listOf(new String[]{",", "\uff0c", "\u00b7", "/", "|"});
                boolean hasSeparator = false;
                for (Object separator : separators) {
                    if (StringsKt.contains(occupation, (String) separator, false)) {
                        hasSeparator = true;
                        break;
                    }
                }
                // For example, "Software Engineering Lead" has 25 characters, which is over 18, so
                // no tag is made even though it has no separator. An empty occupation also gives
                // no tag.
                if (hasSeparator || occupation.length() > 18) {
                    occupation = null;
                }
            } else {
                occupation = null;
            }
            // The tag and the detail are compared only after both are trimmed. When the check
            // holds, detail is cleared, which takes it out of the summary.
            if (occupation != null) {
                String trimmedOccupation = StringsKt.trim(occupation).toString();
                if (StringsKt.equals(trimmedOccupation, StringsKt.trim(detail).toString(), true)) {
                    detail = null;
                }
            }
            if (detail == null)
                detail = "";
            // Parts are added in the order location, detail, introduction, and any empty value is
            // left out.
            List parts = CollectionsKt.createListBuilder();
            if (location.length() > 0)
                parts.add(location);
            if (detail.length() > 0)
                parts.add(detail);
            if (intro.length() > 0)
                parts.add(intro);
            List builtParts = CollectionsKt.build(parts);
            // hasLocation becomes the third value of the info row and also one of the conditions
            // that make the card tall.
            boolean hasLocation = location.length() > 0;
            String summary = CollectionsKt.joinToString(builtParts, " \u00b7 ", "", "", -1, "...", null);
            // The info row receives the summary, the tag (or null) and whether a location exists,
            // and it decides for itself whether to draw anything.
            InfoRow infoRow = new InfoRow(summary, occupation, hasLocation);
            // For example, with no location, a blank summary and no tag, tall stays false and the
            // card is 64 high. Any one of the three makes it 80.
            boolean tall = hasLocation || !StringsKt.isBlank(summary) || (occupation != null && !StringsKt.isBlank(occupation));
            // The three remembered values are read back in call order, so that order must not
            // change. Each value is created only when its slot still holds the empty marker.
            Object rememberedSource = composer.rememberedValue();
            EmptyMarker emptyMarker = ComposerConstants.EMPTY;
            InteractionSourceHolder interactionSource = (InteractionSourceHolder) (rememberedSource == emptyMarker ? ComposeHelpers.newInteractionSource(composer) : rememberedSource);
            Object rememberedPressed = composer.rememberedValue();
            if (rememberedPressed == emptyMarker) {
                rememberedPressed = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(rememberedPressed);
            }
            MutableState pressed = (MutableState) rememberedPressed;
            Object collector = composer.rememberedValue();
            if (collector == emptyMarker) {
                collector = new PressStateCollector(interactionSource, pressed, null, 1);
                composer.updateRememberedValue(collector);
            }
            // The collector is launched keyed on the interaction source and is handed both the
            // source and the pressed holder, which the background below reads.
            Effects.launched(composer, interactionSource, (Function2) collector);
            LocalKey colorSchemeKey = ColorSchemeLocals.colorScheme;
            long textColor = ((AppColorScheme) composer.consume(colorSchemeKey)).textColor;
            // The background is the text colour at 6% alpha while pressed and at zero alpha
            // otherwise.
            long background = ColorValue.withAlpha(((Boolean) pressed.getValue()).booleanValue() ? 0.06F : 0.0F, textColor);
            Modifier clickModifier = EmptyModifier.INSTANCE;
            // The outer column spans the full width, and the card row and the divider are its two
            // children.
            Modifier columnModifier = SizeModifiers.fillMaxWidth(clickModifier, 1.0F);
            HorizontalAlign startAlign = Alignments.horizontalStart;
            ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(Arrangements.top, startAlign, composer, 0);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = UiNodes.materializeModifier(composer, columnModifier);
            NodeFactory.INSTANCE.getClass();
            Function0 constructor = NodeSetters.constructor;
            composer.startReusableNode();
            if (composer.getInserting())
                composer.createNode(constructor);
            else
                composer.useNode();
            Function2 setMeasurePolicy = NodeSetters.setMeasurePolicy;
            NodeUpdates.set(composer, columnPolicy, setMeasurePolicy);
            Function2 setLocals = NodeSetters.setLocals;
            NodeUpdates.set(composer, locals, setLocals);
            Integer keyHashValue = keyHash;
            Function2 setKeyHash = NodeSetters.setKeyHash;
            NodeUpdates.set(composer, keyHashValue, setKeyHash);
            Function1 setCacheUnit = NodeSetters.setCacheUnit;
            NodeUpdates.apply(composer, setCacheUnit);
            Function2 setModifier = NodeSetters.setModifier;
            NodeUpdates.set(composer, materialized, setModifier);
            // The card row's height is 80 or 64, depending on tall, and the pressed tint is drawn
            // on a plain rectangle behind it.
            Modifier rowModifier = Backgrounds.background(SizeModifiers.height(SizeModifiers.fillMaxWidth(clickModifier, 1.0F), tall ? 80.0F : 64.0F), background, ShapeDefaults.rectangle);
            Modifier baseModifier;
            // clickModifier starts as the empty modifier and only gains the click handler in this
            // branch. baseModifier keeps the plain one for the inner rows and the divider, so the
            // click is attached once, on the card row.
            if (clickable) {
                composer.startReplaceGroup(409657357);
                // The remembered click lambda is rebuilt when onClick changed (its slot equals 32)
                // or when the user changed (its slot equals 4, or the instance check under bit 8
                // reports a change). Otherwise the stored lambda is reused.
                boolean invalid = (dirty & 0x70) == 32 | ((dirty & 0xe) == 4 || ((dirty & 8) != 0 && composer.changedInstance(user)));
                Object clickLambda = composer.rememberedValue();
                if (invalid || clickLambda == emptyMarker) {
                    clickLambda = new UserClickLambda(onClick, user, 3);
                    composer.updateRememberedValue(clickLambda);
                }
                Function0 clickAction = (Function0) clickLambda;
                baseModifier = clickModifier;
                // The click uses the same interaction source that the collector was given above,
                // so presses on the card reach the pressed holder.
                clickModifier = Clickables.clickableWithSource(baseModifier, interactionSource, null, false, null, clickAction, 28);
                composer.endReplaceGroup();
            } else {
                baseModifier = clickModifier;
                composer.startReplaceGroup(409901451);
                composer.endReplaceGroup();
            }
            // The click modifier is appended after size and background, so the whole 64- or
            // 80-high area responds to taps.
            Modifier cardModifier = rowModifier.then(clickModifier);
            AppColorScheme defaultColors = ThemeState.defaultColors;
            // The card gets 16 of horizontal and 2 of vertical padding.
            Modifier paddedModifier = PaddingModifiers.paddingSymmetric(cardModifier, 16.0F, 2.0F);
            VerticalAlign topAlign = Alignments.verticalTop;
            HorizontalSpacing startArrangement = Arrangements.start;
            RowPolicy rowPolicy = RowLayouts.rowPolicy(startArrangement, topAlign, composer, 48);
            int rowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = UiNodes.materializeModifier(composer, paddedModifier);
            composer.startReusableNode();
            if (composer.getInserting())
                composer.createNode(constructor);
            else
                composer.useNode();
            NodeUpdates.set(composer, rowPolicy, setMeasurePolicy);
            NodeUpdates.set(composer, rowLocals, setLocals);
            ComposeHelpers.setCompositeKeyHash(rowKeyHash, composer, setKeyHash, composer, setCacheUnit);
            NodeUpdates.set(composer, rowMaterialized, setModifier);
            // dirty >> 3 & 0x380 moves showIndicator's bits from slot 0xc00 into userAvatar's
            // 0x180 slot, so userAvatar reuses this comparison. The URL and size slots are left
            // zero, so userAvatar compares them itself.
            userAvatar(user.getAvatarUrl(), showIndicator, avatarSize, composer, dirty >> 3 & 0x380);
            if (!(1.0F > 0.0)) {
                Preconditions.fail("invalid weight; must be greater than zero");
            }
            float textColumnWeight = RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE);
            // Weight 1 gives the text column all the width left after the avatar, with 12 and 8 of
            // padding on its edges.
            Modifier textColumnModifier = PaddingModifiers.paddingEdges(new WeightElement(textColumnWeight, true), 12.0F, 0.0F, 8.0F, 0.0F, 10);
            SharedLambda alignLambda = new SharedLambda(27);
            // The text column's children are spaced 4 apart and start-aligned.
            ColumnPolicy textColumnPolicy = ColumnLayouts.columnPolicy(new SpacedArrangement(4.0F, true, alignLambda), startAlign, composer, 0);
            int textColumnKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap textColumnLocals = composer.getCurrentCompositionLocalMap();
            Modifier textColumnMaterialized = UiNodes.materializeModifier(composer, textColumnModifier);
            composer.startReusableNode();
            if (composer.getInserting())
                composer.createNode(constructor);
            else
                composer.useNode();
            NodeUpdates.set(composer, textColumnPolicy, setMeasurePolicy);
            NodeUpdates.set(composer, textColumnLocals, setLocals);
            ComposeHelpers.setCompositeKeyHash(textColumnKeyHash, composer, setKeyHash, composer, setCacheUnit);
            NodeUpdates.set(composer, textColumnMaterialized, setModifier);
            // The name row centres its children vertically and uses baseModifier, so it has no
            // click of its own.
            RowPolicy nameRowPolicy = RowLayouts.rowPolicy(startArrangement, Alignments.verticalCenter, composer, 48);
            int nameRowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap nameRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier nameRowMaterialized = UiNodes.materializeModifier(composer, baseModifier);
            composer.startReusableNode();
            if (composer.getInserting())
                composer.createNode(constructor);
            else
                composer.useNode();
            NodeUpdates.set(composer, nameRowPolicy, setMeasurePolicy);
            NodeUpdates.set(composer, nameRowLocals, setLocals);
            ComposeHelpers.setCompositeKeyHash(nameRowKeyHash, composer, setKeyHash, composer, setCacheUnit);
            NodeUpdates.set(composer, nameRowMaterialized, setModifier);
            int stableBits = UserMetaData.$stable;
            int userBits = dirty & 0xe;
            // 0x30 fills vipIcon's size slot, so the constant 16 is never compared. userBits
            // passes on the user comparison already made here.
            vipIcon(user, 16.0F, composer, stableBits | 0x30 | userBits);
            if (!(1.0F > 0.0)) {
                Preconditions.fail("invalid weight; must be greater than zero");
            }
            float nameWeight = RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE);
            WeightElement nameWeightElement = new WeightElement(nameWeight, false);
            String nicknameRaw = user.getNickname();
            String nickname;
            if (nicknameRaw != null) {
                nickname = StringsKt.trim(nicknameRaw).toString();
            } else {
                nickname = null;
            }
            if (nickname == null)
                nickname = "";
            // A null or blank nickname ends up as the empty string, so the text node is still
            // emitted and the row keeps the same set of children.
            String nameText = nickname.length() == 0 ? "" : nickname;
            TextStyleSpec nameStyle = ((AppTypography) composer.consume(TypographyLocals.typography)).nameStyle;
            FontWeightValue bold = FontWeightValue.bold;
            // The nickname carries the name row's weight, so it takes the free width and the
            // gender symbol and age follow it at the row's end.
            TextViews.text(nameText, nameWeightElement, ((AppColorScheme) composer.consume(colorSchemeKey)).textColor, 0L, bold, null, 0L, null, 0L, 2, false, 1, 0, null, nameStyle, composer, 1572864, 24960,
                    110520);
            // Both calls pass 0, so the gender symbol and the age label each compare their own
            // argument.
            genderSymbol(user.getGender(), composer, 0);
            ageLabel(user.getAge(), composer, 0);
            // This closes the name row. The info row then sits under it in the text column, which
            // is closed right after.
            composer.endNode();
            infoRow(infoRow, composer, 0);
            composer.endNode();
            // The activity text column sits in the card row after the text column and receives the
            // user's change bits.
            bioText(user, composer, stableBits | userBits);
            composer.endNode();
            // The divider is 0.5 thick, in the text colour at 8% alpha. Its start offset is
            // avatarSize + 28, so with a 96 avatar it begins 124 in.
            Dividers.horizontal(PaddingModifiers.paddingEdges(SizeModifiers.fillMaxWidth(baseModifier, 1.0F), avatarSize + 28.0F, 0.0F, 0.0F, 0.0F, 14), 0.5F, ColorValue.withAlpha(0.08F, ((AppColorScheme) composer.consume(colorSchemeKey)).textColor), composer,
                    48, 0);
            // This closes the outer column node that holds the card row and the divider.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block stores the original arguments and changed value; its last
            // argument, 1, differs from the 0 used by userProfileItem for the same lambda type.
            scope.updateBlock = new UserCardRestartLambda(user, onClick, clickable, showIndicator, changed, 1);
        }
    }

    /**
     * Draws a coloured pill with a male or female icon and, when the age is positive, the age
     * number. Gender ordinals other than 1 and 2 draw nothing. The age is re-formatted from the
     * parsed number, so "007" appears as "7".
     */
    public static final void genderBadge(Gender gender, String age, Composer composer, int changed) {
        composer.startRestartGroup(211056308);
        // There are two slots: gender by ordinal (4 or 2) and age (32 or 16). The result is
        // compared against 18 with mask 0x13, which is true only when both are unchanged and bit 0
        // is clear.
        int dirty = (composer.changed(gender.ordinal()) ? 4 : 2) | changed | (composer.changed(age) ? 32 : 16);
        if (ComposerNames.V(composer, dirty & 1, (dirty & 0x13) != 18)) {
            int ordinal = gender.ordinal();
            long badgeColor;
            // Ordinal 1 takes the male colour and ordinal 2 the female colour. Any other ordinal
            // closes the group and returns before any node is emitted.
            if (ordinal != 1) {
                if (ordinal != 2) {
                    RestartScope scope = composer.endRestartGroup();
                    if (scope != null) {
                        scope.updateBlock = new GenderBadgeRestartLambda(gender, age, changed, 1);
                    }
                    return;
                }
                badgeColor = Palette.femaleColor;
            } else {
                badgeColor = Palette.maleColor;
            }
            // Input that is non-numeric, zero or negative leaves ageText null, so the badge shows
            // only the icon.
            Integer ageValue = StringsKt.toIntOrNull(StringsKt.trim(age).toString());
            String ageText = null;
            if (ageValue != null) {
                if (ageValue.intValue() <= 0) {
                    ageValue = null;
                }
                if (ageValue != null) {
                    ageText = String.valueOf(ageValue.intValue());
                }
            }
            Modifier modifier = EmptyModifier.INSTANCE;
            // The pill is at least 40 wide, clipped to radius 4, filled with the gender colour and
            // padded 2 by 1.
            Modifier badgeModifier = PaddingModifiers.paddingSymmetric(Backgrounds.background(ClipModifiers.clip(SizeModifiers.widthIn(modifier, 40.0F, 0.0F, 2), Shapes.rounded(4.0F)), badgeColor, ShapeDefaults.rectangle), 2.0F, 1.0F);
            VerticalAlign centerAlign = Alignments.verticalCenter;
            // Icon and age are centred both ways inside the pill row.
            RowPolicy policy = RowLayouts.rowPolicy(Arrangements.center, centerAlign, composer, 54);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = UiNodes.materializeModifier(composer, badgeModifier);
            NodeFactory.INSTANCE.getClass();
            Function0 constructor = NodeSetters.constructor;
            composer.startReusableNode();
            if (composer.getInserting())
                composer.createNode(constructor);
            else
                composer.useNode();
            NodeUpdates.set(composer, policy, NodeSetters.setMeasurePolicy);
            NodeUpdates.set(composer, locals, NodeSetters.setLocals);
            NodeUpdates.set(composer, keyHash, NodeSetters.setKeyHash);
            NodeUpdates.apply(composer, NodeSetters.setCacheUnit);
            NodeUpdates.set(composer, materialized, NodeSetters.setModifier);
            Gender female = Gender.FEMALE;
            ImageVector icon;
            // Gender icons are built once and cached.
            if (gender == female) {
                icon = FemaleIconCache.icon;
                // The icon is built on first use and stored in a static field, so later badges
                // reuse the same object. Its path is drawn on a 24 by 24 viewport.
                if (icon == null) {
                    VectorBuilder builder = new VectorBuilder("Filled.Female", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    List emptyPath = PathDefaults.emptyPath;
                    SolidBrush fill = new SolidBrush(ColorValue.defaultFill);
                    PathBuilder path = PathStarts.moveTo(17.5F, 9.5F);
                    path.curveTo(17.5F, 6.46F, 15.04F, 4.0F, 12.0F, 4.0F);
                    path.reflectiveCurveTo(6.5F, 6.46F, 6.5F, 9.5F);
                    path.curveToRelative(0.0F, 2.7F, 1.94F, 4.93F, 4.5F, 5.4F);
                    path.verticalLineTo(17.0F);
                    path.horizontalLineTo(9.0F);
                    path.verticalLineToRelative(2.0F);
                    path.horizontalLineToRelative(2.0F);
                    path.verticalLineToRelative(2.0F);
                    path.horizontalLineToRelative(2.0F);
                    path.verticalLineToRelative(-2.0F);
                    path.horizontalLineToRelative(2.0F);
                    path.verticalLineToRelative(-2.0F);
                    path.horizontalLineToRelative(-2.0F);
                    path.verticalLineToRelative(-2.1F);
                    path.curveTo(15.56F, 14.43F, 17.5F, 12.2F, 17.5F, 9.5F);
                    path.close();
                    path.moveTo(8.5F, 9.5F);
                    path.curveTo(8.5F, 7.57F, 10.07F, 6.0F, 12.0F, 6.0F);
                    path.reflectiveCurveToRelative(3.5F, 1.57F, 3.5F, 3.5F);
                    path.reflectiveCurveTo(13.93F, 13.0F, 12.0F, 13.0F);
                    path.reflectiveCurveTo(8.5F, 11.43F, 8.5F, 9.5F);
                    path.close();
                    // The whole path list is added as one filled path with full alpha.
                    VectorBuilder.addPath(builder, (ArrayList) path.nodes, 0, fill, null, 1.0F, 0, 2, 14336);
                    icon = builder.build();
                    FemaleIconCache.icon = icon;
                }
            } else {
                icon = MaleIconCache.icon;
                // The male icon follows the same lazy pattern; here the cache assignment and the
                // local value are set in one expression.
                if (icon == null) {
                    VectorBuilder builder = new VectorBuilder("Filled.Male", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    List emptyPath = PathDefaults.emptyPath;
                    SolidBrush fill = new SolidBrush(ColorValue.defaultFill);
                    PathBuilder path = PathStarts.moveTo(9.5F, 11.0F);
                    path.curveToRelative(1.93F, 0.0F, 3.5F, 1.57F, 3.5F, 3.5F);
                    path.reflectiveCurveTo(11.43F, 18.0F, 9.5F, 18.0F);
                    path.reflectiveCurveTo(6.0F, 16.43F, 6.0F, 14.5F);
                    path.reflectiveCurveTo(7.57F, 11.0F, 9.5F, 11.0F);
                    path.close();
                    path.moveTo(9.5F, 9.0F);
                    path.curveTo(6.46F, 9.0F, 4.0F, 11.46F, 4.0F, 14.5F);
                    path.reflectiveCurveTo(6.46F, 20.0F, 9.5F, 20.0F);
                    path.reflectiveCurveToRelative(5.5F, -2.46F, 5.5F, -5.5F);
                    path.curveToRelative(0.0F, -1.16F, -0.36F, -2.23F, -0.97F, -3.12F);
                    path.lineTo(18.0F, 7.42F);
                    path.verticalLineTo(10.0F);
                    path.horizontalLineToRelative(2.0F);
                    path.verticalLineTo(4.0F);
                    path.horizontalLineToRelative(-6.0F);
                    path.verticalLineToRelative(2.0F);
                    path.horizontalLineToRelative(2.58F);
                    path.lineToRelative(-3.97F, 3.97F);
                    path.curveTo(11.73F, 9.36F, 10.66F, 9.0F, 9.5F, 9.0F);
                    path.close();
                    VectorBuilder.addPath(builder, (ArrayList) path.nodes, 0, fill, null, 1.0F, 0, 2, 14336);
                    icon = MaleIconCache.icon = builder.build();
                }
            }
            // The content description follows the same female test as the icon, so the two always
            // agree.
            String description = StringResources.string(gender == female ? R.string.text_female : R.string.text_male, composer);
            long contentColor = ColorValue.contrastColor;
            // Icon and age both use the contrast colour so they stand out against the filled pill.
            IconViews.icon(icon, description, SizeModifiers.size(modifier, 16.0F), contentColor, composer, 3456, 0);
            if (ageText != null) {
                composer.startReplaceGroup(1127176956);
                // The age has its own replace group, with an empty one in the else branch, so the
                // slot structure stays consistent whether or not an age is shown.
                TextStyleSpec style = ((AppTypography) composer.consume(TypographyLocals.typography)).badgeStyle;
                FontWeightValue semiBold = FontWeightValue.semiBold;
                TextViews.text(ageText, PaddingModifiers.paddingSymmetricMasked(modifier, 2.0F, 0.0F, 2), contentColor, 0L, semiBold, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 1573296,
                        0, 131000);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1127354090);
                composer.endReplaceGroup();
            }
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new GenderBadgeRestartLambda(gender, age, changed, 2);
        }
    }

    /**
     * Draws a bold, coloured gender sign after the name for ordinals 1 and 2. Ordinals 0 and 3
     * draw nothing and return after closing the group.
     */
    public static final void genderSymbol(Gender gender, Composer composer, int changed) {
        composer.startRestartGroup(2101963814);
        int dirty = (composer.changed(gender.ordinal()) ? 4 : 2) | changed;
        if (ComposerNames.V(composer, dirty & 1, (dirty & 3) != 2)) {
            int ordinal = gender.ordinal();
            Pair symbol;
            if (ordinal != 0) {
                if (ordinal == 1) {
                    long maleColor = Palette.maleColor;
                    symbol = TuplesKt.to("\u2642", new ColorValue(maleColor));
                } else if (ordinal == 2) {
                    long femaleColor = Palette.femaleColor;
                    symbol = TuplesKt.to("\u2640", new ColorValue(femaleColor));
                } else {
                    if (ordinal != 3) {
                        SharedLambda.unreachable();
                        return;
                    }
                    symbol = null;
                }
            } else {
                symbol = null;
            }
            // A null symbol means nothing to draw. The group is still closed and a restart block
            // stored before returning.
            if (symbol == null) {
                RestartScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.updateBlock = new GenderSymbolRestartLambda(gender, changed, 0);
                }
                return;
            }
            String symbolText = (String) symbol.getFirst();
            TextStyleSpec style = ((AppTypography) composer.consume(TypographyLocals.typography)).captionStyle;
            FontWeightValue bold = FontWeightValue.bold;
            // The colour is carried boxed in a ColorValue as the pair's second element and is
            // unboxed here.
            long color = ((ColorValue) symbol.getSecond()).value;
            TextViews.text(symbolText, PaddingModifiers.paddingEdges(EmptyModifier.INSTANCE, 4.0F, 0.0F, 0.0F, 0.0F, 14), color, 0L, bold, null, 0L, null, 0L, 0, false, 0, 0, null,
                    style, composer, 1572912, 0, 131000);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new GenderSymbolRestartLambda(gender, changed, 1);
        }
    }

    /**
     * Draws the compact list row: the avatar, then a weighted column with the name, a detail row
     * and the introduction below it. Note that changed comes first in the parameter list, before
     * composer and the other arguments.
     */
    public static final void userListItem(int changed, Composer composer, UserMetaData user, Function1 onClick, boolean clickable) {
        composer.startRestartGroup(-515244513);
        int dirty;
        if ((changed & 6) == 0)
            dirty = (((changed & 8) == 0 ? composer.changed(user) : composer.changedInstance(user)) ? 4 : 2) | changed;
        else
            dirty = changed;
        if ((changed & 0x30) == 0)
            dirty |= composer.changedInstance(onClick) ? 32 : 16;
        if ((changed & 0x180) == 0)
            dirty |= composer.changed(clickable) ? 256 : 128;
        // Three slots give a mask of 0x93 and an unchanged value of 146.
        if (ComposerNames.V(composer, dirty & 1, (dirty & 0x93) != 146)) {
            Modifier modifier = EmptyModifier.INSTANCE;
            Modifier rowModifier;
            if (clickable) {
                composer.startReplaceGroup(564008241);
                // The click lambda is rebuilt under the same rule as in userInfoCard. Here the
                // click is attached to the whole row, avatar included.
                boolean invalid = (dirty & 0x70) == 32 | ((dirty & 0xe) == 4 || ((dirty & 8) != 0 && composer.changedInstance(user)));
                Object clickLambda = composer.rememberedValue();
                if (invalid || clickLambda == ComposerConstants.EMPTY) {
                    clickLambda = new UserClickLambda(onClick, user, 4);
                    composer.updateRememberedValue(clickLambda);
                }
                rowModifier = Clickables.clickable(modifier, false, null, null, (Function0) clickLambda, 15);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(564093987);
                composer.endReplaceGroup();
                // When the row is not clickable it uses the plain empty modifier, so no click
                // handler exists at all.
                rowModifier = modifier;
            }
            VerticalAlign topAlign = Alignments.verticalTop;
            HorizontalSpacing startArrangement = Arrangements.start;
            RowPolicy policy = RowLayouts.rowPolicy(startArrangement, topAlign, composer, 0);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = UiNodes.materializeModifier(composer, rowModifier);
            NodeFactory.INSTANCE.getClass();
            Function0 constructor = NodeSetters.constructor;
            composer.startReusableNode();
            if (composer.getInserting())
                composer.createNode(constructor);
            else
                composer.useNode();
            Function2 setMeasurePolicy = NodeSetters.setMeasurePolicy;
            NodeUpdates.set(composer, policy, setMeasurePolicy);
            Function2 setLocals = NodeSetters.setLocals;
            NodeUpdates.set(composer, locals, setLocals);
            Integer keyHashValue = keyHash;
            Function2 setKeyHash = NodeSetters.setKeyHash;
            NodeUpdates.set(composer, keyHashValue, setKeyHash);
            Function1 setCacheUnit = NodeSetters.setCacheUnit;
            NodeUpdates.apply(composer, setCacheUnit);
            Function2 setModifier = NodeSetters.setModifier;
            NodeUpdates.set(composer, materialized, setModifier);
            // The avatar size comes from a dimension resource, not from cardWidth, and no dot is
            // drawn.
            AvatarViews.avatar(user.getAvatarUrl(), SizeModifiers.size(modifier, DimenResources.dimen(R.dimen.disp_sz_user_icon, composer)), composer, 0);
            RowScopeImpl rowScope = RowScopeImpl.INSTANCE;
            // Weight 1 gives the column the width left after the avatar, with 4 of horizontal
            // padding.
            Modifier columnModifier = PaddingModifiers.paddingSymmetricMasked(rowScope.weight(modifier, 1.0F, true), 4.0F, 0.0F, 2);
            ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(Arrangements.top, Alignments.horizontalStart, composer, 0);
            int columnKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = UiNodes.materializeModifier(composer, columnModifier);
            composer.startReusableNode();
            if (composer.getInserting())
                composer.createNode(constructor);
            else
                composer.useNode();
            NodeUpdates.set(composer, columnPolicy, setMeasurePolicy);
            NodeUpdates.set(composer, columnLocals, setLocals);
            ComposeHelpers.setCompositeKeyHash(columnKeyHash, composer, setKeyHash, composer, setCacheUnit);
            NodeUpdates.set(composer, columnMaterialized, setModifier);
            LocalKey typographyKey = TypographyLocals.typography;
            // 0xc30 fills the slots of the two constant floats, 18 and 1, so they are not
            // compared. dirty & 0xe forwards the user's bits.
            CommonViews.userName(user, 18.0F, ((AppTypography) composer.consume(typographyKey)).listNameStyle, 1.0F, composer, UserMetaData.$stable | 0xc30 | dirty & 0xe, 0);
            // The detail row fills the width and has 2 of vertical padding above and below.
            Modifier detailRowModifier = SizeModifiers.fillMaxWidth(PaddingModifiers.paddingSymmetricMasked(modifier, 0.0F, 2.0F, 1), 1.0F);
            RowPolicy detailRowPolicy = RowLayouts.rowPolicy(startArrangement, Alignments.verticalCenter, composer, 48);
            int detailRowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap detailRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier detailRowMaterialized = UiNodes.materializeModifier(composer, detailRowModifier);
            composer.startReusableNode();
            if (composer.getInserting())
                composer.createNode(constructor);
            else
                composer.useNode();
            NodeUpdates.set(composer, detailRowPolicy, setMeasurePolicy);
            NodeUpdates.set(composer, detailRowLocals, setLocals);
            ComposeHelpers.setCompositeKeyHash(detailRowKeyHash, composer, setKeyHash, composer, setCacheUnit);
            NodeUpdates.set(composer, detailRowMaterialized, setModifier);
            GenderAgeViews.genderAge(user.getGender(), user.getAge(), composer, 0);
            // Location is shown untrimmed. Only null takes the empty branch, so an empty string
            // still emits a weighted text node.
            String location = user.getLocation();
            // unit records whether the location text was emitted, and that decides below whether a
            // spacer takes its place.
            Unit unit;
            if (location == null) {
                composer.startReplaceGroup(170499427);
                composer.endReplaceGroup();
                unit = null;
            } else {
                composer.startReplaceGroup(170499428);
                TextStyleSpec locationStyle = ((AppTypography) composer.consume(typographyKey)).captionStyle;
                TextViews.text(location, rowScope.weight(PaddingModifiers.paddingSymmetricMasked(modifier, 4.0F, 0.0F, 2), 1.0F, true), 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0,
                        null, locationStyle, composer, 0, 24576, 114684);
                composer.endReplaceGroup();
                unit = Unit.INSTANCE;
            }
            // Without a location a spacer keeps the activity text at the end of the row.
            if (unit == null) {
                composer.startReplaceGroup(559700419);
                Spacers.spacer(composer, rowScope.weight(modifier, 1.0F, true));
            } else {
                composer.startReplaceGroup(559688763);
            }
            composer.endReplaceGroup();
            // The activity text is drawn in the muted colour with 4 of horizontal padding, after
            // the weighted location or spacer.
            String activityText = user.getActivityText();
            TextStyleSpec activityStyle = ((AppTypography) composer.consume(typographyKey)).captionStyle;
            LocalKey colorSchemeKey = ColorSchemeLocals.colorScheme;
            long activityColor = ((AppColorScheme) composer.consume(colorSchemeKey)).mutedTextColor;
            TextViews.text(activityText, PaddingModifiers.paddingSymmetricMasked(modifier, 4.0F, 0.0F, 2), activityColor, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, activityStyle, composer, 48, 24576,
                    114680);
            // This closes the detail row, so the introduction below becomes the column's next
            // child.
            composer.endNode();
            String introRaw = user.getIntroduction();
            // A null introduction becomes empty and still emits a text node under the detail row.
            // Unlike the other layouts, it is not trimmed here.
            String intro = introRaw == null ? "" : introRaw;
            TextStyleSpec introStyle = ((AppTypography) composer.consume(typographyKey)).captionStyle;
            long introColor = ((AppColorScheme) composer.consume(colorSchemeKey)).mutedTextColor;
            TextViews.text(intro, PaddingModifiers.paddingEdges(modifier, 0.0F, 4.0F, 0.0F, 0.0F, 13), introColor, 0L, null, null, 0L, null, 0L, 2, false, 2, 0, null, introStyle,
                    composer, 48, 24960, 110584);
            // These two calls close the column and then the outer row node.
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new UserListItemRestartLambda(user, onClick, clickable, changed);
        }
    }

    /**
     * Draws a row of up to three parts, spaced 6 apart and vertically centred: an info icon,
     * weighted accent text and a tag chip. Nothing is drawn when there is no icon, the text is
     * blank, and the tag is null or blank.
     */
    public static final void infoRow(InfoRow infoRow, Composer composer, int changed) {
        // The fields are read before the group starts. The whole InfoRow is compared as one
        // parameter, so a change to any field reruns the method.
        String tag = infoRow.tag;
        String text = infoRow.text;
        boolean showIcon = infoRow.showIcon;
        composer.startRestartGroup(-79493071);
        int dirty = (composer.changed(infoRow) ? 4 : 2) | changed;
        if (ComposerNames.V(composer, dirty & 1, (dirty & 3) != 2)) {
            // The early return closes the restart group and registers a restart block like every
            // other exit.
            if (!showIcon && StringsKt.isBlank(text) && (tag == null || StringsKt.isBlank(tag))) {
                RestartScope scope = composer.endRestartGroup();
                if (scope != null) {
                    scope.updateBlock = new InfoRowRestartLambda(infoRow, changed, 0);
                }
                return;
            }
            Modifier modifier = EmptyModifier.INSTANCE;
            Modifier rowModifier = SizeModifiers.fillMaxWidth(modifier, 1.0F);
            RowPolicy policy = RowLayouts.rowPolicy(new SpacedArrangement(6.0F, true, new SharedLambda(27)), Alignments.verticalCenter, composer, 54);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = UiNodes.materializeModifier(composer, rowModifier);
            NodeFactory.INSTANCE.getClass();
            Function0 constructor = NodeSetters.constructor;
            composer.startReusableNode();
            if (composer.getInserting())
                composer.createNode(constructor);
            else
                composer.useNode();
            NodeUpdates.set(composer, policy, NodeSetters.setMeasurePolicy);
            NodeUpdates.set(composer, locals, NodeSetters.setLocals);
            NodeUpdates.set(composer, keyHash, NodeSetters.setKeyHash);
            NodeUpdates.apply(composer, NodeSetters.setCacheUnit);
            NodeUpdates.set(composer, materialized, NodeSetters.setModifier);
            if (showIcon) {
                composer.startReplaceGroup(-1807064373);
                ImageVector icon = IconSet.infoIcon();
                long tint = ((AppColorScheme) composer.consume(ColorSchemeLocals.colorScheme)).accentColor;
                // The icon is 12 in size and tinted with the accent colour, and it has no content
                // description.
                IconViews.icon(icon, null, SizeModifiers.size(modifier, 12.0F), tint, composer, 432, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1806829579);
                composer.endReplaceGroup();
            }
            if (!StringsKt.isBlank(text)) {
                composer.startReplaceGroup(-1806756760);
                String rowText = infoRow.text;
                TextStyleSpec style = ((AppTypography) composer.consume(TypographyLocals.typography)).detailStyle;
                long color = ((AppColorScheme) composer.consume(ColorSchemeLocals.colorScheme)).accentColor;
                AppColorScheme defaultColors = ThemeState.defaultColors;
                // The text carries weight 1, so it takes the free width and pushes the tag chip to
                // the end of the row.
                TextViews.text(rowText, new WeightElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), false), color, 0L, null, null, 0L, null, 0L,
                        2, false, 3, 0, null, style, composer, 0, 384, 110584);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1806396075);
                composer.endReplaceGroup();
            }
            if (tag == null) {
                composer.startReplaceGroup(-1806358411);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1806358410);
                // 48 fills the highlighted slot of tagChip, since true is constant. If the tag is
                // blank but the icon or text keeps the row visible, a chip is still drawn.
                tagChip(tag, true, composer, 48);
                composer.endReplaceGroup();
            }
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new InfoRowRestartLambda(infoRow, changed, 1);
        }
    }

    /**
     * Draws only the user's activity text, end-aligned in a column at least 56 wide, in the text
     * colour at 50% alpha. When the activity text is blank, the column node is still emitted but
     * left empty.
     */
    public static final void bioText(UserMetaData user, Composer composer, int changed) {
        composer.startRestartGroup(-808033898);
        int dirty;
        if ((changed & 6) == 0)
            dirty = changed | (((changed & 8) == 0 ? composer.changed(user) : composer.changedInstance(user)) ? 4 : 2);
        else
            dirty = changed;
        if (ComposerNames.V(composer, dirty & 1, (dirty & 3) != 2)) {
            Modifier columnModifier = SizeModifiers.widthIn(EmptyModifier.INSTANCE, 56.0F, 0.0F, 2);
            HorizontalAlign endAlign = Alignments.horizontalEnd;
            ColumnPolicy policy = ColumnLayouts.columnPolicy(Arrangements.top, endAlign, composer, 54);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = UiNodes.materializeModifier(composer, columnModifier);
            NodeFactory.INSTANCE.getClass();
            Function0 constructor = NodeSetters.constructor;
            composer.startReusableNode();
            if (composer.getInserting())
                composer.createNode(constructor);
            else
                composer.useNode();
            NodeUpdates.set(composer, policy, NodeSetters.setMeasurePolicy);
            NodeUpdates.set(composer, locals, NodeSetters.setLocals);
            NodeUpdates.set(composer, keyHash, NodeSetters.setKeyHash);
            NodeUpdates.apply(composer, NodeSetters.setCacheUnit);
            NodeUpdates.set(composer, materialized, NodeSetters.setModifier);
            String activityText = user.getActivityText();
            // The check uses isBlank, so activity text made only of spaces counts as absent.
            if (!StringsKt.isBlank(activityText)) {
                composer.startReplaceGroup(-1674721579);
                TextStyleSpec style = ((AppTypography) composer.consume(TypographyLocals.typography)).captionStyle;
                TextViews.text(activityText, null, ColorValue.withAlpha(0.5F, ((AppColorScheme) composer.consume(ColorSchemeLocals.colorScheme)).textColor), 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, style,
                        composer, 0, 24960, 110586);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1674453150);
                composer.endReplaceGroup();
            }
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new UserRestartLambda(user, changed, 4);
        }
    }

    /**
     * Draws the profile-style row: an avatar sized to the height of the text stack, then a column
     * with a name row, a detail row and the trimmed introduction when it is not empty.
     * showIndicator is accepted and stored in the restart block, but the avatar is always drawn
     * without the dot.
     */
    public static final void userProfileItem(UserMetaData user, Function1 onUserClick, boolean clickable, boolean showIndicator, Composer composer, int changed) {
        composer.startRestartGroup(-681053258);
        int dirty;
        if ((changed & 6) == 0)
            dirty = (((changed & 8) == 0 ? composer.changed(user) : composer.changedInstance(user)) ? 4 : 2) | changed;
        else
            dirty = changed;
        if ((changed & 0x30) == 0)
            dirty |= composer.changedInstance(onUserClick) ? 32 : 16;
        if ((changed & 0x180) == 0)
            dirty |= composer.changed(clickable) ? 256 : 128;
        // Only user, onUserClick and clickable are compared, so showIndicator has no effect on
        // skipping.
        if (ComposerNames.V(composer, dirty & 1, (dirty & 0x93) != 146)) {
            Density density = (Density) composer.consume(LocalsRegistry.density);
            float titleHeight = density.toDp(UserCardsKt.titleSize);
            // nameBlockHeight is the title height plus the subtitle height, both converted to dp
            // by the current density.
            float nameBlockHeight = density.toDp(UserCardsKt.subtitleSize) + titleHeight;
            long captionUnit = UserCardsKt.captionSize;
            // The avatar follows the height of the text stack, kept between 96 and 120.
            float stackHeight = density.toDp(captionUnit) * 3.0F + nameBlockHeight + 6.0F + 2.0F;
            // For example, if the three sizes convert to 17, 22 and 18 dp, stackHeight is 17 × 3 +
            // 40 + 6 + 2 = 99.
            float avatarSize = ((DpValue) RangesKt.d(new DpValue(stackHeight), new DpValue(96.0F), new DpValue(120.0F))).value;
            LocalKey colorSchemeKey = ColorSchemeLocals.colorScheme;
            long accent = ((AppColorScheme) composer.consume(colorSchemeKey)).accentColor;
            Modifier clickModifier = EmptyModifier.INSTANCE;
            Modifier widthModifier = SizeModifiers.fillMaxWidth(clickModifier, 1.0F);
            Modifier baseModifier;
            if (clickable) {
                composer.startReplaceGroup(-1657139481);
                // The click lambda is rebuilt when onUserClick or user changed, with the same bit
                // tests as the other clickable rows.
                boolean invalid = (dirty & 0x70) == 32 | ((dirty & 0xe) == 4 || ((dirty & 8) != 0 && composer.changedInstance(user)));
                Object clickLambda = composer.rememberedValue();
                if (invalid || clickLambda == ComposerConstants.EMPTY) {
                    clickLambda = new UserClickLambda(onUserClick, user, 2);
                    composer.updateRememberedValue(clickLambda);
                }
                Function0 clickAction = (Function0) clickLambda;
                baseModifier = clickModifier;
                clickModifier = Clickables.clickable(baseModifier, false, null, null, clickAction, 15);
            } else {
                baseModifier = clickModifier;
                composer.startReplaceGroup(-1657137762);
            }
            // The single endGroup after the branches closes whichever replace group was started,
            // so each branch must start exactly one.
            composer.endReplaceGroup();
            Modifier rowModifier = widthModifier.then(clickModifier);
            AppColorScheme defaultColors = ThemeState.defaultColors;
            Modifier paddedModifier = PaddingModifiers.paddingSymmetric(rowModifier, 16.0F, 2.0F);
            // The outer row's children, the avatar and the text column, are spaced 12 apart and
            // top-aligned.
            RowPolicy rowPolicy = RowLayouts.rowPolicy(new SpacedArrangement(12.0F, true, new SharedLambda(27)), Alignments.verticalTop, composer, 54);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = UiNodes.materializeModifier(composer, paddedModifier);
            NodeFactory.INSTANCE.getClass();
            Function0 constructor = NodeSetters.constructor;
            composer.startReusableNode();
            if (composer.getInserting())
                composer.createNode(constructor);
            else
                composer.useNode();
            Function2 setMeasurePolicy = NodeSetters.setMeasurePolicy;
            NodeUpdates.set(composer, rowPolicy, setMeasurePolicy);
            Function2 setLocals = NodeSetters.setLocals;
            NodeUpdates.set(composer, locals, setLocals);
            Integer keyHashValue = keyHash;
            Function2 setKeyHash = NodeSetters.setKeyHash;
            NodeUpdates.set(composer, keyHashValue, setKeyHash);
            Function1 setCacheUnit = NodeSetters.setCacheUnit;
            NodeUpdates.apply(composer, setCacheUnit);
            Function2 setModifier = NodeSetters.setModifier;
            NodeUpdates.set(composer, materialized, setModifier);
            // 384 (0x180) fills userAvatar's showIndicator slot because false is constant. The URL
            // and size are compared inside userAvatar.
            userAvatar(user.getAvatarUrl(), false, avatarSize, composer, 384);
            if (!(1.0F > 0.0)) {
                Preconditions.fail("invalid weight; must be greater than zero");
            }
            WeightElement columnWeight = new WeightElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true);
            // The text column takes the remaining width, and its rows are spaced 3 apart.
            ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(new SpacedArrangement(3.0F, true, new SharedLambda(27)), Alignments.horizontalStart, composer, 6);
            int columnKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = UiNodes.materializeModifier(composer, columnWeight);
            composer.startReusableNode();
            if (composer.getInserting())
                composer.createNode(constructor);
            else
                composer.useNode();
            NodeUpdates.set(composer, columnPolicy, setMeasurePolicy);
            NodeUpdates.set(composer, columnLocals, setLocals);
            ComposeHelpers.setCompositeKeyHash(columnKeyHash, composer, setKeyHash, composer, setCacheUnit);
            NodeUpdates.set(composer, columnMaterialized, setModifier);
            VerticalAlign centerAlign = Alignments.verticalCenter;
            // The name row spaces the VIP image and the nickname 2 apart and centres them
            // vertically.
            RowPolicy nameRowPolicy = RowLayouts.rowPolicy(new SpacedArrangement(2.0F, true, new SharedLambda(27)), centerAlign, composer, 54);
            int nameRowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap nameRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier nameRowMaterialized = UiNodes.materializeModifier(composer, baseModifier);
            composer.startReusableNode();
            if (composer.getInserting())
                composer.createNode(constructor);
            else
                composer.useNode();
            NodeUpdates.set(composer, nameRowPolicy, setMeasurePolicy);
            NodeUpdates.set(composer, nameRowLocals, setLocals);
            ComposeHelpers.setCompositeKeyHash(nameRowKeyHash, composer, setKeyHash, composer, setCacheUnit);
            NodeUpdates.set(composer, nameRowMaterialized, setModifier);
            vipIcon(user, 20.0F, composer, UserMetaData.$stable | 0x30 | dirty & 0xe);
            String nicknameRaw = user.getNickname();
            // intro and introText are set up here but only used after the detail row. introText
            // stays empty unless a trimmed introduction exists.
            String intro = null;
            String nickname;
            if (nicknameRaw != null) {
                nickname = StringsKt.trim(nicknameRaw).toString();
            } else {
                nickname = null;
            }
            String introText = "";
            if (nickname == null) {
                nickname = "";
            }
            String nameText = nickname.length() == 0 ? "" : nickname;
            LocalKey typographyKey = TypographyLocals.typography;
            TextStyleSpec nameStyle = ((AppTypography) composer.consume(typographyKey)).nameStyle;
            FontWeightValue bold = FontWeightValue.bold;
            TextViews.text(nameText, null, ((AppColorScheme) composer.consume(colorSchemeKey)).textColor, 0L, bold, null, 0L, null, 0L, 2, false, 1, 0, null, nameStyle, composer, 1572864, 24960,
                    110522);
            composer.endNode();
            // The detail row spaces its children 8 apart: gender badge, location and activity
            // text.
            RowPolicy detailRowPolicy = RowLayouts.rowPolicy(new SpacedArrangement(8.0F, true, new SharedLambda(27)), centerAlign, composer, 54);
            int detailRowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap detailRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier detailRowMaterialized = UiNodes.materializeModifier(composer, baseModifier);
            composer.startReusableNode();
            if (composer.getInserting())
                composer.createNode(constructor);
            else
                composer.useNode();
            NodeUpdates.set(composer, detailRowPolicy, setMeasurePolicy);
            NodeUpdates.set(composer, detailRowLocals, setLocals);
            ComposeHelpers.setCompositeKeyHash(detailRowKeyHash, composer, setKeyHash, composer, setCacheUnit);
            NodeUpdates.set(composer, detailRowMaterialized, setModifier);
            // Passing 0 lets genderBadge compare gender and age itself.
            genderBadge(user.getGender(), user.getAge(), composer, 0);
            String locationRaw = user.getLocation();
            String location;
            if (locationRaw != null) {
                location = StringsKt.trim(locationRaw).toString();
            } else {
                location = null;
            }
            if (location == null) {
                location = "";
            }
            if (!(1.0F > 0.0)) {
                Preconditions.fail("invalid weight; must be greater than zero");
            }
            WeightElement locationWeight = new WeightElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true);
            TextStyleSpec defaultStyle = UserCardsKt.defaultTextStyle;
            // The location takes the remaining width of the detail row, leaving the activity text
            // at its end. An empty location still emits a text node.
            TextViews.text(location, locationWeight, accent, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, defaultStyle, composer, 0, 12607872, 110584);
            String activityText = user.getActivityText();
            // Activity text is drawn only when it is not blank, inside its own replace group.
            if (!StringsKt.isBlank(activityText)) {
                composer.startReplaceGroup(1491426035);
                TextViews.text(activityText, null, accent, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, defaultStyle, composer, 0, 12607488, 114682);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1491509239);
                composer.endReplaceGroup();
            }
            composer.endNode();
            String introRaw = user.getIntroduction();
            if (introRaw != null) {
                intro = StringsKt.trim(introRaw).toString();
            }
            if (intro != null) {
                introText = intro;
            }
            if (introText.length() > 0) {
                composer.startReplaceGroup(-210322006);
                // The introduction style copies the typography's detail style with sp(13) and the
                // caption size passed into two of its size arguments.
                TextStyleSpec introStyle = TextStyleSpec.copy(((AppTypography) composer.consume(typographyKey)).detailStyle, 0L, TextUnits.sp(13), null, null, 0L, captionUnit, null, null, 16646141);
                TextViews.text(introText, PaddingModifiers.paddingEdges(baseModifier, 0.0F, 2.0F, 0.0F, 0.0F, 13), accent, 0L, null, null, 0L, null, 0L, 2, false, 3, 0, null,
                        introStyle, composer, 48, 24960, 110584);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-209869902);
                composer.endReplaceGroup();
            }
            // These two calls close the text column and then the outer row node.
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new UserCardRestartLambda(user, onUserClick, clickable, showIndicator, changed, 0);
        }
    }

    /**
     * Draws text inside a rounded surface of radius 11. A highlighted chip has a clear background,
     * accent text and a 1-wide outline at 65% alpha. A plain chip has a 12% text-colour
     * background, text at 70% alpha and no outline.
     */
    public static final void tagChip(String text, boolean highlighted, Composer composer, int changed) {
        composer.startRestartGroup(1937522704);
        // Only text is compared by the composer. The highlighted slot comes only from the caller's
        // bits, and the 0x13 mask checks just its low bit.
        int dirty = (composer.changed(text) ? 4 : 2) | changed;
        if (ComposerNames.V(composer, dirty & 1, (dirty & 0x13) != 18)) {
            long background;
            if (highlighted) {
                // Each colour and border choice sits in its own keyed replace group, so the group
                // layout matches whichever branch runs.
                composer.startReplaceGroup(-2056484229);
                composer.endReplaceGroup();
                background = ColorValue.clearColor;
            } else {
                composer.startReplaceGroup(-2056482525);
                background = ColorValue.withAlpha(0.12F, ((AppColorScheme) composer.consume(ColorSchemeLocals.colorScheme)).textColor);
                composer.endReplaceGroup();
            }
            long contentColor;
            if (highlighted) {
                composer.startReplaceGroup(673610160);
                contentColor = ThemeAccess.colors(composer).accentColor;
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(673681987);
                contentColor = ColorValue.withAlpha(0.7F, ThemeAccess.colors(composer).textColor);
                composer.endReplaceGroup();
            }
            CornerShape shape = Shapes.rounded(11.0F);
            StrokeSpec border;
            if (highlighted) {
                composer.startReplaceGroup(673839095);
                border = Strokes.stroke(1.0F, ColorValue.withAlpha(0.65F, ThemeAccess.colors(composer).outlineColor));
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(674025622);
                composer.endReplaceGroup();
                border = null;
            }
            // The content is a composable lambda with a fixed key that wraps the text. The surface
            // is given the shape, both colours and the optional border.
            Surfaces.surface(null, shape, background, contentColor, 0.0F, 0.0F, border, ComposeUtils.composableLambda(1275082923, new StringLambda(text, 18), composer), composer, 12582912, 49);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new TagChipRestartLambda(text, changed, highlighted);
        }
    }

    /**
     * Entry point that picks the layout: with profileLayout set it draws userProfileItem,
     * otherwise userListItem. Bits 4, 8 and 16 of defaults mean the caller omitted clickable,
     * profileLayout or showIndicator, which then become true, false and false.
     */
    public static final void userCard(UserMetaData user, Function1 onClick, boolean clickable, boolean profileLayout, boolean showIndicator, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(-950595024);
        int dirty;
        if ((changed & 6) == 0)
            dirty = (((changed & 8) == 0 ? composer.changed(user) : composer.changedInstance(user)) ? 4 : 2) | changed;
        else
            dirty = changed;
        if ((changed & 0x30) == 0)
            dirty |= composer.changedInstance(onClick) ? 32 : 16;
        int clickableDefault = defaults & 4;
        if (clickableDefault != 0) {
            // An omitted argument fills its whole slot, 0x180 here, so the value is not compared
            // against the last run.
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changed(clickable) ? 256 : 128;
        }
        int profileLayoutDefault = defaults & 8;
        if (profileLayoutDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(profileLayout) ? 2048 : 1024;
        }
        int indicatorDefault = defaults & 0x10;
        if (indicatorDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(showIndicator) ? 16384 : 8192;
        }
        RestartScope scope;
        UserCardDispatchLambda restart;
        // Five slots give a mask of 0x2493 and an unchanged value of 9362.
        if (ComposerNames.V(composer, dirty & 1, (dirty & 0x2493) != 9362)) {
            // The defaults are applied only inside the executing branch, after the change bits
            // have been settled.
            if (clickableDefault != 0) {
                clickable = true;
            }
            if (profileLayoutDefault != 0) {
                profileLayout = false;
            }
            if (indicatorDefault != 0) {
                showIndicator = false;
            }
            if (profileLayout) {
                AppColorScheme defaultColors = ThemeState.defaultColors;
                composer.startReplaceGroup(1838241686);
                // dirty >> 3 & 0x1c00 moves showIndicator's bits from 0xe000 into
                // userProfileItem's fourth slot, while user, onClick and clickable keep their own
                // slots.
                userProfileItem(user, onClick, clickable, showIndicator, composer, dirty >> 3 & 0x1c00 | (UserMetaData.$stable | dirty & 0xe | dirty & 0x70 | dirty & 0x380));
                composer.endReplaceGroup();
                // Each return path closes the restart group itself and stores a restart block with
                // the original changed and defaults values, so a rerun applies the same defaults
                // again.
                scope = composer.endRestartGroup();
                if (scope != null) {
                    restart = new UserCardDispatchLambda(user, onClick, clickable, profileLayout, showIndicator, changed, defaults, 0);
                    scope.updateBlock = restart;
                }
                return;
            }
            composer.startReplaceGroup(1838483858);
            composer.endReplaceGroup();
            if (profileLayout) {
                composer.startReplaceGroup(1838511479);
                userInfoCard(user, onClick, clickable, showIndicator, composer, UserMetaData.$stable | dirty & 0xe | dirty & 0x70 | dirty & 0x380 | dirty >> 3 & 0x1c00);
                composer.endReplaceGroup();
                scope = composer.endRestartGroup();
                if (scope != null) {
                    restart = new UserCardDispatchLambda(user, onClick, clickable, profileLayout, showIndicator, changed, defaults, 1);
                    scope.updateBlock = restart;
                }
                return;
            }
            composer.startReplaceGroup(1838752690);
            composer.endReplaceGroup();
            // userListItem takes changed as its first argument. The mask forwards the user,
            // onClick and clickable bits together with the user stability bits.
            userListItem(dirty & 0x380 | (UserMetaData.$stable | dirty & 0xe | dirty & 0x70), composer, user, onClick, clickable);
        } else {
            composer.skipToGroupEnd();
        }
        scope = composer.endRestartGroup();
        if (scope == null) {
            return;
        }
        restart = new UserCardDispatchLambda(user, onClick, clickable, profileLayout, showIndicator, changed, defaults, 2);
        scope.updateBlock = restart;
    }

    /**
     * Draws the VIP image at the given size, choosing the female or male drawable by the user's
     * gender. Users who are not VIP get nothing. The content description comes from a string
     * resource.
     */
    public static final void vipIcon(UserMetaData user, float size, Composer composer, int changed) {
        composer.startRestartGroup(-757033041);
        int dirty;
        if ((changed & 6) == 0)
            dirty = (((changed & 8) == 0 ? composer.changed(user) : composer.changedInstance(user)) ? 4 : 2) | changed;
        else
            dirty = changed;
        // size fills slot 0x30 here; callers in this class fill it with 0x30, so their constant
        // sizes are never compared.
        if ((changed & 0x30) == 0)
            dirty |= composer.changed(size) ? 32 : 16;
        RestartScope scope;
        VipIconRestartLambda restart;
        if (ComposerNames.V(composer, dirty & 1, (dirty & 0x13) != 18)) {
            // The early return for users who are not VIP still closes the restart group and stores
            // a restart block.
            if (!user.isVip()) {
                scope = composer.endRestartGroup();
                if (scope != null) {
                    restart = new VipIconRestartLambda(user, size, changed, 1);
                    scope.updateBlock = restart;
                }
                return;
            }
            // Any gender other than female takes the male drawable. The image is scaled to fit the
            // sized box.
            UiNodes.image(PainterResources.painter(user.getGender() == Gender.FEMALE ? R.drawable.vip_female_large : R.drawable.vip_male_large, 0, composer),
                    StringResources.string(R.string.accessibility_vip_icon, composer), PaddingModifiers.paddingEdges(SizeModifiers.size(EmptyModifier.INSTANCE, size), 0.0F, 0.0F, 4.0F, 0.0F, 11), null,
                    ScaleModes.fit, 0.0F, null, composer, 24584, 104);
        } else {
            composer.skipToGroupEnd();
        }
        scope = composer.endRestartGroup();
        if (scope == null) {
            return;
        }
        restart = new VipIconRestartLambda(user, size, changed, 0);
        scope.updateBlock = restart;
    }

    /**
     * Returns the avatar size for userInfoCard from the current font scale: 1.5 gives 84 and 1.0
     * gives 96. It runs inside its own replace group and returns a value, so it is called inline
     * rather than being restarted on its own.
     */
    public static final float cardWidth(Composer composer) {
        composer.startReplaceGroup(433187127);
        AppColorScheme defaultColors = ThemeState.defaultColors;
        // A smaller avatar leaves room for text at large font scales.
        float width = ((Density) composer.consume(LocalsRegistry.density)).fontScale() >= 1.3F ? 84.0F : 96.0F;
        composer.endReplaceGroup();
        return width;
    }
}
