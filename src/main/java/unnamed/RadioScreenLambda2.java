/*
 * Holds five captured values plus a kind tag, and on invoke draws one of several UI bodies through
 * a composer, chosen by kind. Kind 0 draws a rating sheet, 1 runs a remembered side effect, 2
 * lists blog push switches, 3 draws a change-password form with a dialog, 4 draws a load-more row,
 * 5 draws a pick player with details, and any other kind draws an adaptive grid. Each constructor
 * fills the slots in its own order, and each case casts the slots back to the types it expects, so
 * a constructor and its case must agree slot by slot. Every case checks composer.shouldRun and
 * otherwise skips to the group end. Remembered callbacks are rebuilt only when a keyed input
 * changes or the slot still holds the empty marker.
 */
package unnamed;

import android.content.Context;

import com.valsania.englishradio.views.tabviews.radio.ForYouPick;
import com.valsania.englishradio.views.tabviews.radio.RadioV2Controls;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.reflect.KFunction;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class RadioScreenLambda2 implements Function3 {
	/**
	 * Selects the branch of invoke. The specialised constructors fix it at 3, 1 or 4. The general
	 * constructor takes it as an argument, and any value not matched by a case falls to the grid
	 * branch.
	 */
	public final int kind;
	/**
	 * The five slots are untyped. Their meaning depends entirely on kind, and the same slot holds
	 * a Context in kind 0 but a List in kind 4.
	 */
	public final Object first;
	public final Object second;
	public final Object third;
	public final Object fourth;
	public final Object fifth;

	/**
	 * Builds a kind 3 instance. The parameters are listed in a different order from the slots, but
	 * each one lands in the slot that case 3 casts it from: the Context in first and the form in
	 * second.
	 */
	public RadioScreenLambda2(PasswordForm second, SoftKeyboard third, Context first, ValueHolder fourth, DialogContext fifth) {
		kind = 3;
		this.second = second;
		this.third = third;
		this.first = first;
		this.fourth = fourth;
		this.fifth = fifth;
	}

	@Override
	public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
		// Copies the fields into locals once so each case can cast them without reading the fields
		// again.
		int kind = this.kind;
		Modifier base = EmptyModifier.INSTANCE;
		SlotMarker empty = SlotMarkers.EMPTY;
		Object fifth = this.fifth;
		Object fourth = this.fourth;
		Object third = this.third;
		Object second = this.second;
		Object first = this.first;
		// Never set to true. In case 4 it makes the ternary reduce to the plain comparison used by
		// the other cases.
		boolean runFallback = false;
		switch (kind) {
			case 0:
				{
					Context context = (Context) first;
					kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) second;
					BottomSheetHandle sheet = (BottomSheetHandle) third;
					ValueHolder rated = (MutableValueHolder) fourth;
					MutableValueHolder visible = (MutableValueHolder) fifth;
					Composer composer = (Composer) composerArg;
					int flags = (Integer) flagsArg;
					// The second argument is false only when bit 4 is set and bit 0 is clear. For
					// example, flags 16 gives 16 & 0x11 = 16, so false, while flags 17 gives 17,
					// so true.
					if (ComposerNames.V(composer, flags & 1, (flags & 0x11) != 16)) {
						// The column fills the width, sits above the navigation bar inset, and
						// gets 24 padding on both sides and 16 at the bottom.
						Modifier columnModifier = LayoutKit.paddingWithDefaults(InsetModifiers.navigationBarsPadding(SizeModifiers.fillWidth(base, 1.0F)), 24.0F, 0.0F, 24.0F, 16.0F, 2);
						HorizontalAlign centered = Alignments.CENTER_HORIZONTALLY;
						ColumnPolicy columnPolicy = ColumnLayout.columnPolicy(Arrangements.TOP, centered, composer, 48);
						// The composer's key hash is folded to an int and stored on the node
						// through SET_KEY_HASH below.
						int hashCode = Long.hashCode(composer.getCompoundKeyHash());
						CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
						Modifier materialized = ModifierMaterializer.materialize(composer, columnModifier);
						Function0 factory = NodeSetters.CONSTRUCTOR;
						// The node is created fresh while the composer is inserting and reused
						// otherwise. This node stays open until end(true) after both branches.
						composer.startReusableNode();
						if (composer.getInserting()) {
							composer.createNode(factory);
						} else {
							composer.useNode();
						}
						// Sets the measure policy, the locals, the key hash and the materialized
						// modifier, in that order, on the node just begun.
						ComposeOps.set(composer, columnPolicy, NodeSetters.SET_MEASURE_POLICY);
						ComposeOps.set(composer, locals, NodeSetters.SET_LOCALS);
						ComposeOps.set(composer, hashCode, NodeSetters.SET_KEY_HASH);
						ComposeOps.update(composer, NodeSetters.UPDATE_KEY_HASH);
						ComposeOps.set(composer, materialized, NodeSetters.SET_MODIFIER);
						// Once rated holds true, the sheet shows only the thank-you content. The
						// two branches open groups with different keys so their contents are kept
						// apart.
						if ((Boolean) rated.getValue()) {
							composer.startReplaceGroup(-1957984206);
							Spacers.spacer(composer, SizeModifiers.height(base, 32.0F));
							ImageVector icon = IconCache.checkCircle;
							// Build the rounded check-circle icon once and cache it
							if (icon == null) {
								VectorIconBuilder builder = new VectorIconBuilder("Rounded.CheckCircle", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
								List emptyPath = PathDefaults.EMPTY;
								SolidBrush fill = new SolidBrush(Colors.BLACK);
								VectorPath path = PathKit.startAt(12.0F, 2.0F);
								path.curveTo(6.48F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
								path.smoothCurveBy(4.48F, 10.0F, 10.0F, 10.0F);
								path.smoothCurveBy(10.0F, -4.48F, 10.0F, -10.0F);
								path.smoothCurveTo(17.52F, 2.0F, 12.0F, 2.0F);
								PathSteps.newSegment(path, 9.29F, 16.29F, 5.7F, 12.7F);
								path.curveBy(-0.39F, -0.39F, -0.39F, -1.02F, 0.0F, -1.41F);
								path.curveBy(0.39F, -0.39F, 1.02F, -0.39F, 1.41F, 0.0F);
								path.lineTo(10.0F, 14.17F);
								path.lineBy(6.88F, -6.88F);
								path.curveBy(0.39F, -0.39F, 1.02F, -0.39F, 1.41F, 0.0F);
								path.curveBy(0.39F, 0.39F, 0.39F, 1.02F, 0.0F, 1.41F);
								path.lineBy(-7.59F, 7.59F);
								path.curveBy(-0.38F, 0.39F, -1.02F, 0.39F, -1.41F, 0.0F);
								path.close();
								// Adds the finished path node list to the builder with the black
								// fill as its brush.
								VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, 0, fill, null, 1.0F, 0, 2, 14336);
								icon = builder.build();
								IconCache.checkCircle = icon;
							}
							LocalKey colorKey = ColorLocals.COLOR_SCHEME;
							// Tints the 56-size icon with the primary colour of the current colour
							// scheme.
							long primary = ((Palette) composer.consume(colorKey)).primary;
							IconView.icon(icon, null, SizeModifiers.size(base, 56.0F), primary, composer, 432, 0);
							// Places a 12-high spacer and then resolves the thanks string, which
							// becomes the bold titleMedium text below.
							String thanks = ComposeShortcuts.spacerThenString(base, 12.0F, composer, com.valsania.englishradio.R.string.rate_thanks, composer);
							TextLook titleStyle = ((TypeScale) composer.consume(TypeLocals.TYPOGRAPHY)).titleMedium;
							FontWeights weight = FontWeights.BOLD;
							Label.text(thanks, null, ((Palette) composer.consume(colorKey)).onSurface, 0L, weight, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer,
									1572864, 0, 131002);
							Spacers.spacer(composer, SizeModifiers.height(base, 40.0F));
							composer.endReplaceGroup();
						} else {
							composer.startReplaceGroup(-1957403514);
							// Draws the header, title, message and star row before the buttons,
							// separated by fixed spacers of 18, 6, 16 and 22.
							RatingParts.header(0, composer);
							Spacers.spacer(composer, SizeModifiers.height(base, 18.0F));
							String title = Strings.resource(com.valsania.englishradio.R.string.rate_title, composer);
							LocalKey typeKey = TypeLocals.TYPOGRAPHY;
							TextLook titleStyle = ((TypeScale) composer.consume(typeKey)).titleMedium;
							FontWeights weight = FontWeights.BOLD;
							LocalKey colorKey = ColorLocals.COLOR_SCHEME;
							Label.text(title, null, ((Palette) composer.consume(colorKey)).onSurface, 0L, weight, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, null,
									titleStyle, composer, 1572864, 0, 129978);
							String message = ComposeShortcuts.spacerThenString(base, 6.0F, composer, com.valsania.englishradio.R.string.rate_message, composer);
							TextLook bodyStyle = ((TypeScale) composer.consume(typeKey)).bodyMedium;
							Label.text(message, null, ((Palette) composer.consume(colorKey)).onSurfaceVariant, 0L, null, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0,
									null, bodyStyle, composer, 0, 0, 130042);
							Spacers.spacer(composer, SizeModifiers.height(base, 16.0F));
							RatingParts.starRow(0, composer);
							Spacers.spacer(composer, SizeModifiers.height(base, 22.0F));
							// Uses | rather than || so all three change checks always execute. The
							// action also captures rated and visible, but those two are not part
							// of the key.
							boolean rateChanged = composer.changedInstance(context) | composer.changedInstance(scope) | composer.changed(sheet);
							Object rateAction = composer.rememberedValue();
							// A new ActionLambda replaces the remembered one when the context,
							// scope or sheet changed, or on first composition when the slot is
							// empty.
							if (rateChanged || rateAction == empty) {
								rateAction = new ActionLambda(context, scope, rated, visible, sheet, 0);
								composer.updateRememberedValue(rateAction);
							}
							Function0 onRate = (Function0) rateAction;
							// The rate button fills the width with a required height of 52 and a
							// 50 percent rounded shape. Its colours are primary on onPrimary.
							Modifier rateModifier = SizeModifiers.requiredHeight(SizeModifiers.fillWidth(base, 1.0F), 52.0F);
							RoundShape shape = RoundShapes.percent(50);
							Insets defaultPadding = ButtonStyle.DEFAULT_PADDING;
							Buttons.filled(onRate, rateModifier, false, shape, ButtonStyle.colors(((Palette) composer.consume(colorKey)).primary, ((Palette) composer.consume(colorKey)).onPrimary, composer, 12), null,
									null, null, RateSheetContent.rateButton, composer, 805306416, 484);
							Spacers.spacer(composer, SizeModifiers.height(base, 6.0F));
							// The later action is keyed only on scope and sheet, although it also
							// captures visible.
							boolean laterChanged = composer.changedInstance(scope) | composer.changed(sheet);
							Object laterAction = composer.rememberedValue();
							if (laterChanged || laterAction == empty) {
								laterAction = new ClickLambda(1, scope, visible, sheet);
								composer.updateRememberedValue(laterAction);
							}
							// The later button is a text button 48 high across the full width,
							// placed below the filled rate button.
							Buttons.textOnly((Function0) laterAction, SizeModifiers.requiredHeight(SizeModifiers.fillWidth(base, 1.0F), 48.0F), false, null, null, null, RateSheetContent.laterButton, composer,
									805306416, 508);
							composer.endReplaceGroup();
						}
						// Closes the column node opened before the branch. Each inner branch has
						// already closed its own group with end(false).
						composer.endNode();
					} else {
						composer.skipToGroupEnd();
					}
					return Unit.INSTANCE;
				}
			case 1:
				{
					MutableValueHolder fourthState = (MutableValueHolder) fourth;
					MutableValueHolder fifthState = (MutableValueHolder) fifth;
					MutableValueHolder firstState = (MutableValueHolder) first;
					MutableValueHolder secondState = (MutableValueHolder) second;
					MutableValueHolder thirdState = (MutableValueHolder) third;
					Composer composer = (Composer) composerArg;
					int flags = (Integer) flagsArg;
					if (ComposerNames.V(composer, flags & 1, (flags & 0x11) != 16)) {
						// The action is created only while the slot is empty and has no change
						// keys. Later invocations keep the first action even if this instance
						// carries different holders.
						Object remembered = composer.rememberedValue();
						if (remembered == empty) {
							StateAction action = new StateAction(fourthState, fifthState, firstState, secondState, thirdState, 1);
							composer.updateRememberedValue(action);
							remembered = action;
						}
						// Hands the remembered action to the composer's side-effect call.
						ComposeOps.sideEffect(6, composer, (Function0) remembered);
					} else {
						composer.skipToGroupEnd();
					}
					return Unit.INSTANCE;
				}
			case 2:
				{
					BlogPushSettings settings = (BlogPushSettings) first;
					ValueHolder commentPush = (ValueHolder) second;
					ValueHolder reviewPush = (ValueHolder) third;
					ValueHolder tipPush = (ValueHolder) fourth;
					ValueHolder friendPost = (ValueHolder) fifth;
					Composer composer = (Composer) composerArg;
					int flags = (Integer) flagsArg;
					if (ComposerNames.V(composer, flags & 1, (flags & 0x11) != 16)) {
						// Draws four switch rows, each with a title, a description and a state
						// read from its holder. Dividers with 16 horizontal padding go between the
						// rows, but not after the last.
						String commentTitle = Strings.resource(com.valsania.englishradio.R.string.text_push_notification, composer);
						String commentDesc = Strings.resource(com.valsania.englishradio.R.string.text_blog_comment_push_desc, composer);
						boolean commentOn = (Boolean) commentPush.getValue();
						// Each row's toggle is keyed only on settings. The tag passed to
						// ToggleReference (10, 11, 12, 13) is the only thing that differs between
						// the four callbacks.
						boolean commentChanged = composer.changedInstance(settings);
						Object onComment = composer.rememberedValue();
						if (commentChanged || onComment == empty) {
							// Wrapped as a KFunction and then cast to Function1 when passed to
							// switchRow, so the row calls it with the new switch value.
							onComment = new ToggleReference(settings, 10);
							composer.updateRememberedValue(onComment);
						}
						SettingRows.switchRow(commentTitle, commentDesc, commentOn, (Function1) (KFunction) onComment, composer, 0);
						Dividers.horizontal(LayoutKit.paddingSymmetric(base, 16.0F, 0.0F, 2), 0.0F, 0L, composer, 6, 6);
						String reviewTitle = Strings.resource(com.valsania.englishradio.R.string.text_push_notification, composer);
						String reviewDesc = Strings.resource(com.valsania.englishradio.R.string.text_blog_review_push_desc, composer);
						boolean reviewOn = (Boolean) reviewPush.getValue();
						boolean reviewChanged = composer.changedInstance(settings);
						Object onReview = composer.rememberedValue();
						if (reviewChanged || onReview == empty) {
							onReview = new ToggleReference(settings, 11);
							composer.updateRememberedValue(onReview);
						}
						SettingRows.switchRow(reviewTitle, reviewDesc, reviewOn, (Function1) (KFunction) onReview, composer, 0);
						Dividers.horizontal(LayoutKit.paddingSymmetric(base, 16.0F, 0.0F, 2), 0.0F, 0L, composer, 6, 6);
						String tipTitle = Strings.resource(com.valsania.englishradio.R.string.text_push_notification, composer);
						String tipDesc = Strings.resource(com.valsania.englishradio.R.string.text_blog_tip_push_desc, composer);
						boolean tipOn = (Boolean) tipPush.getValue();
						boolean tipChanged = composer.changedInstance(settings);
						Object onTip = composer.rememberedValue();
						if (tipChanged || onTip == empty) {
							onTip = new ToggleReference(settings, 12);
							composer.updateRememberedValue(onTip);
						}
						SettingRows.switchRow(tipTitle, tipDesc, tipOn, (Function1) (KFunction) onTip, composer, 0);
						Dividers.horizontal(LayoutKit.paddingSymmetric(base, 16.0F, 0.0F, 2), 0.0F, 0L, composer, 6, 6);
						// The friend-post row uses the message notification title, while the three
						// rows above share the push notification title.
						String friendTitle = Strings.resource(com.valsania.englishradio.R.string.text_msg_notification, composer);
						String friendDesc = Strings.resource(com.valsania.englishradio.R.string.text_blog_friendpost_desc, composer);
						boolean friendOn = (Boolean) friendPost.getValue();
						boolean friendChanged = composer.changedInstance(settings);
						Object onFriend = composer.rememberedValue();
						if (friendChanged || onFriend == empty) {
							onFriend = new ToggleReference(settings, 13);
							composer.updateRememberedValue(onFriend);
						}
						SettingRows.switchRow(friendTitle, friendDesc, friendOn, (Function1) (KFunction) onFriend, composer, 0);
					} else {
						composer.skipToGroupEnd();
					}
					return Unit.INSTANCE;
				}
			case 3:
				{
					PasswordForm form = (PasswordForm) second;
					SoftKeyboard keyboard = (SoftKeyboard) third;
					Context context = (Context) first;
					ValueHolder busy = (ValueHolder) fourth;
					DialogContext dialogContext = (DialogContext) fifth;
					// Case 3 and the default case use the scope argument. Here it supplies the
					// content insets applied as padding to the outer box.
					ContentInsets insets = (ContentInsets) scopeArg;
					Composer composer = (Composer) composerArg;
					int flags = (Integer) flagsArg;
					// When neither bit 1 nor bit 2 of the flags is set, the case asks the composer
					// whether the insets changed. It adds 4 if they changed and 2 if not, so flags
					// 0 becomes 4 or 2.
					if ((flags & 6) == 0) {
						flags |= composer.changed(insets) ? 4 : 2;
					}
					// The mask 0x13 also covers bit 1. For example, flags 18 gives 18 & 0x13 = 18,
					// so false, while flags 4 gives 0, so true.
					if (ComposerNames.V(composer, flags & 1, (flags & 0x13) != 18)) {
						// The box fills the screen and adds status bar padding, except in
						// inspection mode where the plain modifier is used. The insets are applied
						// as padding on top of that.
						Modifier boxModifier = LayoutKit.padding(SizeModifiers.fillSize(base, 1.0F).then(((Boolean) composer.consume(PreviewLocals.INSPECTION_MODE)).booleanValue() ? base : InsetModifiers.statusBarsPadding(base)), insets);
						BoxPolicy boxPolicy = BoxLayout.policy(Alignments.TOP_START, false);
						int hashCode = Long.hashCode(composer.getCompoundKeyHash());
						CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
						Modifier materialized = ModifierMaterializer.materialize(composer, boxModifier);
						Function0 factory = NodeSetters.CONSTRUCTOR;
						composer.startReusableNode();
						if (composer.getInserting()) {
							composer.createNode(factory);
						} else {
							composer.useNode();
						}
						Function2 setPolicy = NodeSetters.SET_MEASURE_POLICY;
						ComposeOps.set(composer, boxPolicy, setPolicy);
						Function2 setLocals = NodeSetters.SET_LOCALS;
						ComposeOps.set(composer, locals, setLocals);
						Integer hash = hashCode;
						Function2 setHash = NodeSetters.SET_KEY_HASH;
						ComposeOps.set(composer, hash, setHash);
						Function1 updateHash = NodeSetters.UPDATE_KEY_HASH;
						ComposeOps.update(composer, updateHash);
						Function2 setModifier = NodeSetters.SET_MODIFIER;
						ComposeOps.set(composer, materialized, setModifier);
						// The inner column scrolls vertically with a remembered scroll state,
						// moves up above the keyboard through the IME padding, and has 24 padding
						// on every side.
						Modifier columnModifier = LayoutKit.paddingAll(InsetModifiers.imePadding(Scrolling.verticalScroll(SizeModifiers.fillSize(base, 1.0F), Scrolling.rememberScroll(composer), true)), 24.0F);
						ColumnPolicy columnPolicy = ColumnLayout.columnPolicy(Arrangements.TOP, Alignments.START, composer, 0);
						int columnHash = Long.hashCode(composer.getCompoundKeyHash());
						CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
						Modifier columnMaterialized = ModifierMaterializer.materialize(composer, columnModifier);
						composer.startReusableNode();
						if (composer.getInserting()) {
							composer.createNode(factory);
						} else {
							composer.useNode();
						}
						ComposeOps.set(composer, columnPolicy, setPolicy);
						ComposeOps.set(composer, columnLocals, setLocals);
						// Sets and updates the column's key hash in one helper call, instead of
						// the separate set and update used for the box.
						NodeHelpers.setKeyHash(columnHash, composer, setHash, composer, updateHash);
						ComposeOps.set(composer, columnMaterialized, setModifier);
						// Each field reads its text from the form's state cell and is masked with
						// a new PasswordMask. Its change callback is a FieldChange tagged 0, 1 or
						// 2 for current, new and confirm.
						String currentValue = (String) ((StateCell) form.currentPassword).getValue();
						KeyboardSettings currentKeyboard = new KeyboardSettings(7, 6, 115);
						PasswordMask currentMask = new PasswordMask();
						Modifier currentModifier = SizeModifiers.fillWidth(base, 1.0F);
						boolean currentChanged = composer.changedInstance(form);
						Object onCurrent = composer.rememberedValue();
						if (currentChanged || onCurrent == empty) {
							onCurrent = new FieldChange(form, 0);
							composer.updateRememberedValue(onCurrent);
						}
						TextFields.outlined(currentValue, (Function1) onCurrent, currentModifier, false, null, PasswordSheetContent.currentLabel, null, null, null, false, currentMask, currentKeyboard, null,
								true, 0, 0, null, null, composer, 1573248, 12779520, 8208312);
						Spacers.spacer(composer, SizeModifiers.height(base, 16.0F));
						String newValue = (String) ((StateCell) form.newPassword).getValue();
						KeyboardSettings newKeyboard = new KeyboardSettings(7, 6, 115);
						PasswordMask newMask = new PasswordMask();
						Modifier newModifier = SizeModifiers.fillWidth(base, 1.0F);
						boolean newChanged = composer.changedInstance(form);
						Object onNew = composer.rememberedValue();
						if (newChanged || onNew == empty) {
							onNew = new FieldChange(form, 1);
							composer.updateRememberedValue(onNew);
						}
						TextFields.outlined(newValue, (Function1) onNew, newModifier, false, null, PasswordSheetContent.newLabel, null, null, null, false, newMask, newKeyboard, null,
								true, 0, 0, null, null, composer, 1573248, 12779520, 8208312);
						Spacers.spacer(composer, SizeModifiers.height(base, 16.0F));
						String confirmValue = (String) ((StateCell) form.confirmPassword).getValue();
						// The confirm field's keyboard settings differ from the other two only in
						// the second argument, 7 instead of 6.
						KeyboardSettings confirmKeyboard = new KeyboardSettings(7, 7, 115);
						PasswordMask confirmMask = new PasswordMask();
						Modifier confirmModifier = SizeModifiers.fillWidth(base, 1.0F);
						boolean confirmChanged = composer.changedInstance(form);
						Object onConfirm = composer.rememberedValue();
						if (confirmChanged || onConfirm == empty) {
							onConfirm = new FieldChange(form, 2);
							composer.updateRememberedValue(onConfirm);
						}
						TextFields.outlined(confirmValue, (Function1) onConfirm, confirmModifier, false, null, PasswordSheetContent.confirmLabel, null, null, null, false, confirmMask, confirmKeyboard, null,
								true, 0, 0, null, null, composer, 1573248, 12779520, 8208312);
						Spacers.spacer(composer, SizeModifiers.height(base, 24.0F));
						Modifier rowModifier = SizeModifiers.fillWidth(base, 1.0F);
						RowPolicy rowPolicy = RowLayout.rowPolicy(Arrangements.START, Alignments.TOP, composer, 6);
						int rowHash = Long.hashCode(composer.getCompoundKeyHash());
						CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
						Modifier rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier);
						composer.startReusableNode();
						if (composer.getInserting()) {
							composer.createNode(factory);
						} else {
							composer.useNode();
						}
						ComposeOps.set(composer, rowPolicy, setPolicy);
						ComposeOps.set(composer, rowLocals, setLocals);
						NodeHelpers.setKeyHash(rowHash, composer, setHash, composer, updateHash);
						ComposeOps.set(composer, rowMaterialized, setModifier);
						// The submit action is rebuilt when the keyboard, the form or the context
						// changes, and captures all three in a ClickLambda tagged 13.
						boolean submitChanged = composer.changed(keyboard) | composer.changedInstance(form) | composer.changedInstance(context);
						Object onSubmit = composer.rememberedValue();
						if (submitChanged || onSubmit == empty) {
							onSubmit = new ClickLambda(13, keyboard, form, context);
							composer.updateRememberedValue(onSubmit);
						}
						Buttons.filled((Function0) onSubmit, null, false, null, null, null, null, null, PasswordSheetContent.submitButton, composer, 805306368, 510);
						// The first end(true) closes the button row and the second closes the
						// scrolling column. The box stays open so the busy content can be layered
						// into it.
						composer.endNode();
						composer.endNode();
						// While busy holds true, a keyed group is emitted inside the box.
						// Otherwise an empty group with a different key takes its place.
						if ((Boolean) busy.getValue()) {
							ComposeShortcuts.keyedGroup(-270964388, 0, composer, composer, false);
						} else {
							composer.startReplaceGroup(-270913455);
							composer.endReplaceGroup();
						}
						// Closes the outer box node opened near the start of this case.
						composer.endNode();
						// The alert is drawn outside the box whenever the form's showDialog cell
						// is true. Dismissing it runs a DismissAction tagged 11, rebuilt only when
						// the form changes.
						if ((Boolean) ((StateCell) form.showDialog).getValue()) {
							composer.startReplaceGroup(246241575);
							boolean dismissChanged = composer.changedInstance(form);
							Object onDismiss = composer.rememberedValue();
							if (dismissChanged || onDismiss == empty) {
								onDismiss = new DismissAction(form, 11);
								composer.updateRememberedValue(onDismiss);
							}
							// The dialog buttons are a composable wrapping DialogButtons, built
							// from the form and the dialog context.
							Dialogs.alert((Function0) onDismiss, TextFields.composable(6250692, new DialogButtons(form, dialogContext, 10), composer), null, null, PasswordSheetContent.dialogIcon, PasswordSheetContent.dialogTitle,
									null, 0L, 0L, 0L, 0L, null, composer, 1769520, 16284);
							composer.endReplaceGroup();
						} else {
							composer.startReplaceGroup(246891211);
							composer.endReplaceGroup();
						}
					} else {
						composer.skipToGroupEnd();
					}
					return Unit.INSTANCE;
				}
			case 4:
				{
					List items = (List) first;
					Function1 onLoad = (Function1) third;
					List loaded = (List) fourth;
					kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) second;
					ListScrollState listState = (ListScrollState) fifth;
					Composer composer = (Composer) composerArg;
					int flags = (Integer) flagsArg;
					// Here the ternary is the same test as the other cases, because runFallback is
					// always false.
					if (ComposerNames.V(composer, flags & 1, (flags & 0x11) != 16 ? true : runFallback)) {
						Modifier rowBase = EmptyModifier.INSTANCE;
						// The row fills the width with 4 vertical padding and centres its content
						// horizontally.
						Modifier rowModifier = LayoutKit.paddingSymmetric(SizeModifiers.fillWidth(rowBase, 1.0F), 0.0F, 4.0F, 1);
						RowPolicy rowPolicy = RowLayout.rowPolicy(Arrangements.CENTER, Alignments.TOP, composer, 6);
						int hashCode = Long.hashCode(composer.getCompoundKeyHash());
						CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
						Modifier materialized = ModifierMaterializer.materialize(composer, rowModifier);
						Function0 factory = NodeSetters.CONSTRUCTOR;
						composer.startReusableNode();
						if (composer.getInserting()) {
							composer.createNode(factory);
						} else {
							composer.useNode();
						}
						ComposeOps.set(composer, rowPolicy, NodeSetters.SET_MEASURE_POLICY);
						ComposeOps.set(composer, locals, NodeSetters.SET_LOCALS);
						ComposeOps.set(composer, hashCode, NodeSetters.SET_KEY_HASH);
						ComposeOps.update(composer, NodeSetters.UPDATE_KEY_HASH);
						ComposeOps.set(composer, materialized, NodeSetters.SET_MODIFIER);
						String loadMore = Strings.resource(com.valsania.englishradio.R.string.chat_load_more, composer);
						long primary = ((Palette) composer.consume(ColorLocals.COLOR_SCHEME)).primary;
						// The load action is keyed on all five captured values, so a change in any
						// of them rebuilds it.
						boolean loadChanged = composer.changedInstance(items) | composer.changed(onLoad) | composer.changedInstance(loaded) | composer.changedInstance(scope) | composer.changed(listState);
						Object remembered = composer.rememberedValue();
						if (loadChanged || remembered == empty) {
							// The clickable text passes to this ActionLambda the list, the
							// callback, the loaded list, the scope and the list state, plus tag 8
							// and false.
							ActionLambda loadAction = new ActionLambda(items, onLoad, loaded, scope, listState, 8, false);
							composer.updateRememberedValue(loadAction);
							remembered = loadAction;
						}
						// The click handler is attached to the text's own modifier, so only the
						// text, not the whole row, responds. The text is tinted with the primary
						// colour.
						Label.text(loadMore, Clicks.clickable(rowBase, false, null, null, (Function0) remembered, 15), primary, 0L, null, null, 0L, null, 0L, 0,
								false, 0, 0, null, null, composer, 0, 0, 262136);
						composer.endNode();
					} else {
						composer.skipToGroupEnd();
					}
					return Unit.INSTANCE;
				}
			case 5:
				{
					ForYouPick pick = (ForYouPick) first;
					RadioV2Controls controls = (RadioV2Controls) second;
					Function2 onPlay = (Function2) third;
					ValueHolder detail = (MutableValueHolder) fourth;
					RadioV2ViewModel model = (RadioV2ViewModel) fifth;
					Composer composer = (Composer) composerArg;
					int flags = (Integer) flagsArg;
					String openPickKey = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
					if (ComposerNames.V(composer, flags & 1, (flags & 0x11) != 16)) {
						Modifier rowModifier = LayoutKit.paddingSymmetric(base, 20.0F, 0.0F, 2);
						VerticalAlign centered = Alignments.CENTER_VERTICALLY;
						// The row spaces its children 6 apart and centres them vertically, with 20
						// padding on both sides.
						RowPolicy rowPolicy = RowLayout.rowPolicy(new SpacedArrangement(6.0F, true, new AlignFunction(27)), centered, composer, 54);
						int hashCode = Long.hashCode(composer.getCompoundKeyHash());
						CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
						Modifier materialized = ModifierMaterializer.materialize(composer, rowModifier);
						Function0 factory = NodeSetters.CONSTRUCTOR;
						composer.startReusableNode();
						if (composer.getInserting()) {
							composer.createNode(factory);
						} else {
							composer.useNode();
						}
						ComposeOps.set(composer, rowPolicy, NodeSetters.SET_MEASURE_POLICY);
						ComposeOps.set(composer, locals, NodeSetters.SET_LOCALS);
						ComposeOps.set(composer, hashCode, NodeSetters.SET_KEY_HASH);
						ComposeOps.update(composer, NodeSetters.UPDATE_KEY_HASH);
						ComposeOps.set(composer, materialized, NodeSetters.SET_MODIFIER);
						// The play action is rebuilt when the play callback, the pick or the
						// detail holder changes.
						boolean playChanged = composer.changed(onPlay) | composer.changedInstance(pick) | composer.changed(detail);
						Object onClick = composer.rememberedValue();
						if (playChanged || onClick == empty) {
							onClick = new PlayPickAction(22, onPlay, pick, detail);
							composer.updateRememberedValue(onClick);
						}
						// The test tag "radio-v2-detail-play" is passed to the player, and the
						// flags include ForYouPick.$stable.
						RadioV2ScreenKt.PickPlayer(pick, controls, (Function0) onClick, "radio-v2-detail-play", false, true, null, composer,
								ForYouPick.$stable | 0x30c40, 80);
						PickInfo value = (PickInfo) detail.getValue();
						// When detail is null, the group opened here stays empty. The two keys
						// differ by one, so the empty case and the detail case are kept apart.
						if (value == null) {
							composer.startReplaceGroup(-1634542398);
						} else {
							composer.startReplaceGroup(-1634542397);
							// The details are drawn only when detail holds a non-null value, and
							// the view model is passed in so the details can use it.
							RadioV2ScreenKt.PickDetails(value, model, false, composer, PickInfo.$stable | RadioV2ViewModel.$stable << 3, 4);
						}
						// The first call closes whichever detail group was opened, and the second
						// closes the row node.
						composer.endReplaceGroup();
						composer.endNode();
					} else {
						composer.skipToGroupEnd();
					}
					return Unit.INSTANCE;
				}
			default:
				{
					ArrayList picks = (ArrayList) first;
					Function1 pickCallback = (Function1) second;
					List extraItems = (List) third;
					Function1 itemCallback = (Function1) fourth;
					Function1 extraCallback = (Function1) fifth;
					// The scope argument supplies the width constraints. It goes through the same
					// changed-flag step as case 3 before shouldRun.
					ConstraintScope constraints = (ConstraintScope) scopeArg;
					Composer composer = (Composer) composerArg;
					int flags = (Integer) flagsArg;
					String openPickKey = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
					if ((flags & 6) == 0) {
						flags |= composer.changed(constraints) ? 4 : 2;
					}
					if (ComposerNames.V(composer, flags & 1, (flags & 0x13) != 18)) {
						composer.startReplaceGroup(-1670383307);
						// Three columns on wide screens, two on medium ones unless the font scale is large
						int columns;
						// At 560 width or more the grid uses 3 columns. From 280 up it uses 2 when
						// the font scale is at most 1.4, and otherwise 1. For example, width 400
						// with scale 1.3 gives 2, with scale 1.5 gives 1, and width 200 gives 1.
						if (DpMath.compare(constraints.maxWidth(), 560.0F) >= 0) {
							columns = 3;
						} else {
							int twoColumns;
							if (DpMath.compare(constraints.maxWidth(), 280.0F) >= 0) {
								composer.startReplaceGroup(-1670380957);
								// The density is read only in the middle width band, inside its
								// own group. The narrow band emits an empty group with a different
								// key instead.
								twoColumns = ((Density) composer.consume(UiLocals.DENSITY)).fontScale() <= 1.4F ? 1 : 0;
								composer.endReplaceGroup();
							} else {
								composer.startReplaceGroup(-242200878);
								composer.endReplaceGroup();
								twoColumns = 0;
							}
							if (twoColumns != 0) {
								columns = 2;
							} else {
								columns = 1;
							}
						}
						composer.endReplaceGroup();
						SpacedArrangement spacing = new SpacedArrangement(10.0F, true, new AlignFunction(27));
						// Only the bottom gets 16 padding. The items are spaced 10 apart.
						Insets contentPadding = LayoutKit.insets(0.0F, 0.0F, 16.0F, 7);
						// The column count is keyed with changedInt, so crossing a width or font
						// threshold rebuilds the grid content with the new count.
						boolean contentChanged = composer.changedInstance(picks) | composer.changed(columns) | composer.changed(pickCallback) | composer.changedInstance(extraItems) | composer.changed(itemCallback)
								| composer.changed(extraCallback);
						Object content = composer.rememberedValue();
						if (contentChanged || content == empty) {
							// GridContent receives the picks, the column count, the extra items
							// and all three callbacks, and lazyColumn runs it to fill the list.
							content = new GridContent(picks, columns, extraItems, pickCallback, itemCallback, extraCallback);
							composer.updateRememberedValue(content);
						}
						LayoutKit.lazyColumn(null, null, contentPadding, false, spacing, null, null, false, null, (Function1) content, composer, 24960, 491);
					} else {
						composer.skipToGroupEnd();
					}
					return Unit.INSTANCE;
				}
		}
	}

	/**
	 * Builds a kind 1 instance. Each holder goes to the slot of the same name, and case 1 passes
	 * all five to the StateAction in the order fourth, fifth, first, second, third.
	 */
	public RadioScreenLambda2(MutableValueHolder fourth, MutableValueHolder fifth, MutableValueHolder first, MutableValueHolder second, MutableValueHolder third) {
		kind = 1;
		this.fourth = fourth;
		this.fifth = fifth;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	/**
	 * The general form, used for every kind without its own constructor. The caller must put the
	 * objects in the slot order the matching case casts them from.
	 */
	public RadioScreenLambda2(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
		this.kind = kind;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.fifth = fifth;
	}

	/**
	 * Builds a kind 4 instance. The scope goes into second and the callback into third, which
	 * matches the casts in case 4.
	 */
	public RadioScreenLambda2(List first, Function1 third, List fourth, kotlinx.coroutines.CoroutineScope second, ListScrollState fifth) {
		kind = 4;
		this.first = first;
		this.third = third;
		this.fourth = fourth;
		this.second = second;
		this.fifth = fifth;
	}
}
