/*
 * Renders one of four Compose bodies from a single Function3 object, chosen by caseIndex, which
 * each constructor fixes at 0, 1, 2 or 3. The five captured values sit in generically typed fields
 * and are cast back inside invoke by case, so a field's meaning depends on which constructor built
 * the object. invoke receives the layout scope, the Composer and the changed bit mask, then either
 * emits a column or row of nodes or skips the group; every case returns Unit. Remembered callbacks
 * are read from and stored in the composer's slots in a fixed order, and replace groups with
 * distinct keys keep that order stable across recompositions.
 */
package unnamed;

import com.valsania.englishradio.R;
import com.valsania.englishradio.views.tabviews.radio.ComposableSingletons$RadioDiscoveryScreenKt;
import com.valsania.englishradio.views.tabviews.radio.ForYouPick;
import com.valsania.englishradio.views.tabviews.radio.RadioDiscoveryScreenKt;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.Typography;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.TypographyKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.material3.DividerDefaults;
import androidx.compose.ui.platform.TestTagKt;

public final class RadioComposeLambda implements Function3 {
	/**
	 * Selects the branch of invoke: 0 comment form, 1 tag and browse controls, 2 pick detail
	 * column, 3 action column; it is set only by the constructors.
	 */
	public final int caseIndex;
	/**
	 * The types of these captured values differ per case: first is a label String in case 0, a
	 * MutableState in case 1, a ForYouPick in case 2 and a Function0 in case 3.
	 */
	public final Object first;
	public final Object second;
	/**
	 * In case 0 this shows the progress indicator, in cases 1 and 2 it gates the browse row and
	 * the episode button, and in case 3 it is passed on to vw8.e.
	 */
	public final boolean flag;
	public final Object third;
	public final Object text;

	/**
	 * Builds the case 2 lambda; third must be the MutableState holding the RssPodcast that invoke
	 * reads, and text the subtitle.
	 */
	public RadioComposeLambda(ForYouPick first, boolean flag, MutableState second, String text, MutableState third) {
		caseIndex = 2;
		this.first = first;
		this.flag = flag;
		this.second = second;
		this.text = text;
		this.third = third;
	}

	@Override
	public final Object invoke(Object object, Object object2, Object object3) {
		// Values used by several cases are read once here, and each case casts only the ones it
		// needs.
		final int index = this.caseIndex;
		final Arrangement.Horizontal arrangement = Arrangement.INSTANCE.getStart();
		// The sentinel that rememberedValue returns when nothing has been stored in the current
		// slot yet.
		final Object empty = Composer.Companion.getEmpty();
		final boolean flag = this.flag;
		final nu verticalArrangement = Arrangement.INSTANCE.getTop();
		final Modifier fill = Modifier.Companion;
		final Object second = this.second;
		final Object first = this.first;
		final Object text = this.text;
		final Object third = this.third;
		// caseIndex selects which composable body this lambda runs
		switch (index) {
			case 0: {
				final String comment = (String) text;
				final Function1 onValueChange = (Function1) second;
				final String labelText = (String) first;
				final Function0 onSend = (Function0) third;
				final w41 columnScope = (w41) object;
				final Composer composer = (Composer) object2;
				final int changed = (Integer) object3;
				// V gets the lowest changed bit and whether the bits under mask 0x11 differ from
				// 0x10 (for changed equal to 0x10 that is false); when V returns false, the else
				// branch skips the whole group.
				if (ComposerNames.V(composer, changed & 0x1, (changed & 0x11) != 0x10)) {
					final Modifier modifier = Modifier.Companion;
					final Modifier padding = PaddingHandOn.padding(SizeKt.fillMaxWidth(modifier, 1.0f), 16.0f, 12.0f);
					final MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, Alignment.Companion.getStart(), composer, 0);
					final int hashCode = Long.hashCode(composer.getCompoundKeyHash());
					final CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
					final Modifier materialized = ComposedModifierKt.materializeModifier(composer, padding);
					final Function0 constructor = ComposeUiNode.Companion.getConstructor();
					// Emits the column node, creating it while the composer is inserting and
					// reusing the existing one otherwise; the setters below push the policy,
					// locals, key hash and modifier, and endNode closes it later.
					composer.startReusableNode();
					if (composer.getInserting()) {
						composer.createNode(constructor);
					}
					else {
						composer.useNode();
					}
					UpdaterHandOn.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
					UpdaterHandOn.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
					UpdaterHandOn.set(composer, hashCode, ComposeUiNode.Companion.getSetCompositeKeyHash());
					// The nodeCheck reconcile runs after the key hash is set and before the
					// modifier, in the same order as the other node setups here.
					UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck);
					UpdaterHandOn.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
					final String commentTitle = StringResources_androidKt.stringResource(R.string.text_comment, composer, 0);
					final TextStyle titleStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).h;
					final FontWeight fontWeight = FontWeight.Companion.getMedium();
					TextHandOn.text(commentTitle, PaddingHandOn.padding(modifier, 0.0f, 0.0f, 0.0f, 8.0f, 7), 0L, 0L, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 1572912, 0, 131004);
					final Modifier fieldModifier = SizeHandOn.heightIn(SizeKt.fillMaxWidth(modifier, 1.0f), 120.0f);
					// The label content is remembered under a fixed key, so the same composable
					// lambda instance is reused on recomposition.
					final ComposableLambda label = ComposableLambdaHandOn.rememberComposableLambda(1427731068, new TextContentLambda(labelText, 2), composer);
					final ac2 colorLocal = ColorSchemeKt.getLocalColorScheme();
					// The field is bound to the comment value and the onValueChange callback, and
					// both color arguments come from the p color of the current scheme.
					ira.n(comment, onValueChange, fieldModifier, false, null, null, label, null, null, null, null, false, 0, 0, null, kx8.g(((ColorScheme) composer.consume(colorLocal)).p, ((ColorScheme) composer.consume(colorLocal)).p, 0L, 0L, 0L, 0L, composer, 2147483599), composer, 12583296, 0, 4194168);
					final Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
					final Modifier rowModifier = PaddingHandOn.padding(SizeKt.fillMaxWidth(modifier, 1.0f), 0.0f, 12.0f, 0.0f, 0.0f, 13);
					final MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement, verticalAlignment, composer, 48);
					final int rowHashCode = Long.hashCode(composer.getCompoundKeyHash());
					final CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
					final Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
					composer.startReusableNode();
					if (composer.getInserting()) {
						composer.createNode(constructor);
					}
					else {
						composer.useNode();
					}
					UpdaterHandOn.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
					UpdaterHandOn.set(composer, rowLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
					// For this row, the key hash set and the reconcile are done in one helper call
					// instead of separate set and reconcile calls.
					KeyHashHandOn.setCompositeKeyHash(rowHashCode, composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, NodeSetters.nodeCheck);
					UpdaterHandOn.set(composer, rowMaterialized, ComposeUiNode.Companion.getSetModifier());
					// Emits an element with a weight-1 modifier (coerceAtMost leaves 1.0
					// unchanged) that takes the row's free space ahead of the children after it.
					haa.h(composer, new LayoutWeightHandOn(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true));
					// Both branches open a replace group with its own key, so toggling flag swaps
					// one group for the other instead of shifting the slots of the send button
					// that follows.
					if (flag) {
						composer.startReplaceGroup(396043103);
						ProgressIndicatorHandOn.CircularProgressIndicator(PaddingHandOn.padding(SizeHandOn.size(modifier, 20.0f), 0.0f, 0.0f, 8.0f, 0.0f, 11), 0L, 0.0f, 0L, 0, 0.0f, composer, 6, 62);
						composer.endReplaceGroup();
					}
					else {
						composer.startReplaceGroup(396256445);
						composer.endReplaceGroup();
					}
					final String sendText = StringResources_androidKt.stringResource(R.string.text_send, composer, 0);
					// The InvokeLambda wrapper is rebuilt only when onSend changes or nothing is
					// remembered yet; otherwise the stored one is passed again.
					final boolean sendChanged = composer.changed(onSend);
					Object o = composer.rememberedValue();
					if (sendChanged || o == empty) {
						o = new InvokeLambda(7, onSend);
						composer.updateRememberedValue(o);
					}
					lc6.a(sendText, (Function0) o, composer, 0);
					// The first endNode closes the row and the second closes the outer column,
					// matching the order in which they were opened.
					composer.endNode();
					composer.endNode();
				}
				else {
					composer.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
			case 1: {
				final Collection list = (List) text;
				final State catalogState = (MutableState) first;
				final MutableState tagState = (MutableState) second;
				final MutableState switchState = (MutableState) third;
				final LazyItemScope itemScope = (LazyItemScope) object;
				final Composer composer2 = (Composer) object2;
				final int changed = (Integer) object3;
				final int screenValue = RadioDiscoveryScreenKt.a;
				if (ComposerNames.V(composer2, changed & 0x1, (changed & 0x11) != 0x10)) {
					// Emits a 12 high element at the top of the item, before the optional
					// controls.
					haa.h(composer2, SizeHandOn.height(fill, 12.0f));
					// The clear button appears only when the catalog state holds a value, and it
					// is disabled when the tag list is empty; an empty list still shows the
					// button, with enabled false.
					if (catalogState.getValue() != null) {
						composer2.startReplaceGroup(1138128537);
						final boolean enabled = !list.isEmpty();
						final Modifier clearModifier = TestTagKt.testTag(SizeHandOn.heightIn(fill, 48.0f), "fy-clear-tags");
						// This remember has no changed key, so the StateLambda built around the
						// first tagState stays stored for as long as the slot exists.
						Object o2 = composer2.rememberedValue();
						if (o2 == empty) {
							o2 = new StateLambda(tagState, 22);
							composer2.updateRememberedValue(o2);
						}
						final Function0 onClear = (Function0) o2;
						ButtonHandOn.TextButton(onClear, clearModifier, enabled, null, null, null, ComposableSingletons$RadioDiscoveryScreenKt.b(), composer2, 805306422, 504);
						composer2.endReplaceGroup();
					}
					else {
						composer2.startReplaceGroup(1138371670);
						composer2.endReplaceGroup();
					}
					// The browse row is composed only when flag is set; the else branch keeps an
					// empty group under its own key.
					if (flag) {
						composer2.startReplaceGroup(1422196725);
						final Modifier rowModifier = SizeHandOn.heightIn(SizeKt.fillMaxWidth(fill, 1.0f), 48.0f);
						final MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(arrangement, Alignment.Companion.getCenterVertically(), composer2, 48);
						final int hashCode = Long.hashCode(composer2.getCompoundKeyHash());
						final CompositionLocalMap localMap = composer2.getCurrentCompositionLocalMap();
						final Modifier materialized = ComposedModifierKt.materializeModifier(composer2, rowModifier);
						final Function0 constructor = ComposeUiNode.Companion.getConstructor();
						composer2.startReusableNode();
						if (composer2.getInserting()) {
							composer2.createNode(constructor);
						}
						else {
							composer2.useNode();
						}
						UpdaterHandOn.set(composer2, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
						UpdaterHandOn.set(composer2, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
						UpdaterHandOn.set(composer2, hashCode, ComposeUiNode.Companion.getSetCompositeKeyHash());
						UpdaterHandOn.reconcile(composer2, NodeSetters.nodeCheck);
						UpdaterHandOn.set(composer2, materialized, ComposeUiNode.Companion.getSetModifier());
						final String browseText = StringResources_androidKt.stringResource(R.string.fy_start_browse, composer2, 0);
						// The text takes weight 1, so the control composed after it is pushed to
						// the row's end.
						TextHandOn.text(browseText, new LayoutWeightHandOn(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262140);
						// Reading switchState here during composition makes this item recompose
						// when the checked value changes.
						final boolean booleanValue = (Boolean) switchState.getValue();
						final boolean stateChanged = composer2.changed(switchState);
						Object o3 = composer2.rememberedValue();
						// The setter is rebuilt whenever switchState is a different state object,
						// so the callback always writes to the state whose value is shown.
						if (stateChanged || o3 == empty) {
							o3 = new StateSetter(switchState, 25);
							composer2.updateRememberedValue(o3);
						}
						final Function1 onCheckedChange = (Function1) o3;
						// The semantics callback is rebuilt whenever the browse string differs
						// from the remembered one.
						final boolean textChanged = composer2.changed(browseText);
						Object o4 = composer2.rememberedValue();
						if (textChanged || o4 == empty) {
							o4 = new SemanticsTextLambda(browseText, 12);
							composer2.updateRememberedValue(o4);
						}
						i18.a(booleanValue, onCheckedChange, SemanticsModifierKt.semantics(fill, false, (Function1) o4), false, null, composer2, 0, 120);
						// Closes the row node before the replace group, in the reverse of the
						// order they were opened.
						composer2.endNode();
						composer2.endReplaceGroup();
					}
					else {
						composer2.startReplaceGroup(1138833942);
						composer2.endReplaceGroup();
					}
				}
				else {
					composer2.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
			case 2: {
				final ForYouPick forYouPick = (ForYouPick) first;
				final MutableState openState = (MutableState) second;
				final String subtitle = (String) text;
				final State podcastState = (MutableState) third;
				final LazyItemScope itemScope2 = (LazyItemScope) object;
				final Composer composer3 = (Composer) object2;
				final int changed = (Integer) object3;
				final String openPickKey = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
				if (ComposerNames.V(composer3, changed & 0x1, (changed & 0x11) != 0x10)) {
					final Modifier padding = PaddingHandOn.padding(fill, 20.0f, 0.0f, 2);
					final MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, Alignment.Companion.getStart(), composer3, 0);
					final int hashCode = Long.hashCode(composer3.getCompoundKeyHash());
					final CompositionLocalMap localMap = composer3.getCurrentCompositionLocalMap();
					final Modifier materialized = ComposedModifierKt.materializeModifier(composer3, padding);
					final Function0 constructor = ComposeUiNode.Companion.getConstructor();
					composer3.startReusableNode();
					if (composer3.getInserting()) {
						composer3.createNode(constructor);
					}
					else {
						composer3.useNode();
					}
					UpdaterHandOn.set(composer3, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
					UpdaterHandOn.set(composer3, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
					UpdaterHandOn.set(composer3, hashCode, ComposeUiNode.Companion.getSetCompositeKeyHash());
					UpdaterHandOn.reconcile(composer3, NodeSetters.nodeCheck);
					UpdaterHandOn.set(composer3, materialized, ComposeUiNode.Companion.getSetModifier());
					final String title = forYouPick.getTitle();
					Object o4 = composer3.rememberedValue();
					// The semantics lambda takes no captured inputs, so it is created once and
					// then reused.
					if (o4 == empty) {
						o4 = new SemanticsLambda(21);
						composer3.updateRememberedValue(o4);
					}
					final Modifier titleModifier = TestTagKt.testTag(SemanticsModifierKt.semantics(fill, false, (Function1) o4), "radio-v2-detail-title");
					final ac2 typographyLocal = TypographyKt.getLocalTypography();
					final TextStyle titleStyle = ((Typography) composer3.consume(typographyLocal)).e;
					TextHandOn.text(title, titleModifier, 0L, 0L, FontWeight.Companion.getBold(), null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer3, 1572864, 0, 131004);
					// The podcast state is read here for the episode button and read again below
					// for the description.
					final RssPodcast rssPodcast = (RssPodcast) podcastState.getValue();
					// shows the episode button when the show id is a positive number, otherwise the subtitle text
					episodeButton: {
						// The button path needs flag, a podcast and a showId that parses to a
						// positive long: "42" gives 42 and the button, while "0", "-5" or "abc"
						// (null, counted as 0) fall through to the subtitle text.
						if (flag && rssPodcast != null) {
							final Long showId = StringsKt.toLongOrNull(rssPodcast.getShowId());
							if ((showId != null ? showId.longValue() : 0L) > 0L) {
								composer3.startReplaceGroup(-1762500746);
								// The bitwise or evaluates both changed checks, so each one is
								// recorded even when the first already reports a change.
								final boolean clickChanged = composer3.changed(openState) | composer3.changedInstance(rssPodcast);
								Object o5 = composer3.rememberedValue();
								if (clickChanged || o5 == empty) {
									o5 = new PodcastClickLambda(0, rssPodcast, openState);
									composer3.updateRememberedValue(o5);
								}
								// The button's label shows the subtitle through a remembered
								// composable lambda.
								ButtonHandOn.TextButton((Function0) o5, TestTagKt.testTag(fill, "radio-v2-episode-view-show"), false, null, null, PaddingHandOn.e(0.0f, 2), ComposableLambdaHandOn.rememberComposableLambda(958256116, new ButtonTextLambda(subtitle, 3), composer3), composer3, 817889328, 380);
								composer3.endReplaceGroup();
								// Leaves the labeled block after closing the button's own group,
								// so the shared endReplaceGroup below does not run a second time.
								break episodeButton;
							}
						}
						// A non-null, non-blank subtitle is shown as plain text; otherwise an
						// empty group with a different key keeps the group structure balanced.
						if (subtitle != null && !StringsKt.isBlank(subtitle)) {
							composer3.startReplaceGroup(-1303765787);
							TextHandOn.text(subtitle, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((Typography) composer3.consume(typographyLocal)).i, composer3, 0, 0, 131070);
						}
						else {
							composer3.startReplaceGroup(-1761978954);
						}
						// Closes whichever of the two groups above was opened.
						composer3.endReplaceGroup();
					}
					final RssPodcast rssPodcast2 = (RssPodcast) podcastState.getValue();
					String description;
					// A missing podcast, a missing description or a blank one all end as null, so
					// "  " is treated the same as having no podcast.
					if (rssPodcast2 == null || (description = rssPodcast2.getDescription()) == null || StringsKt.isBlank(description)) {
						description = null;
					}
					// Two adjacent keys separate the empty group from the text group.
					if (description == null) {
						composer3.startReplaceGroup(-1761909608);
					}
					else {
						composer3.startReplaceGroup(-1761909607);
						TextHandOn.text(description, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((Typography) composer3.consume(typographyLocal)).o, composer3, 0, 0, 131070);
					}
					composer3.endReplaceGroup();
					composer3.endNode();
				}
				else {
					composer3.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
			default: {
				// Case 3, built by the last constructor: third, text and first go to vw8.e, and
				// second goes to the footer call.
				final Function0 firstAction = (Function0) third;
				final Function0 secondAction = (Function0) text;
				final Function0 thirdAction = (Function0) first;
				final Function0 footerAction = (Function0) second;
				final w41 columnScope2 = (w41) object;
				final Composer composer4 = (Composer) object2;
				final int changed = (Integer) object3;
				if (ComposerNames.V(composer4, changed & 0x1, (changed & 0x11) != 0x10)) {
					final Modifier padding = PaddingHandOn.padding(SizeKt.fillMaxWidth(fill, 1.0f), 10.0f, 12.0f, 10.0f, 16.0f);
					final MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, Alignment.Companion.getStart(), composer4, 0);
					final int hashCode = Long.hashCode(composer4.getCompoundKeyHash());
					final CompositionLocalMap localMap = composer4.getCurrentCompositionLocalMap();
					final Modifier materialized = ComposedModifierKt.materializeModifier(composer4, padding);
					final Function0 constructor = ComposeUiNode.Companion.getConstructor();
					composer4.startReusableNode();
					if (composer4.getInserting()) {
						composer4.createNode(constructor);
					}
					else {
						composer4.useNode();
					}
					UpdaterHandOn.set(composer4, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
					UpdaterHandOn.set(composer4, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
					UpdaterHandOn.set(composer4, hashCode, ComposeUiNode.Companion.getSetCompositeKeyHash());
					UpdaterHandOn.reconcile(composer4, NodeSetters.nodeCheck);
					UpdaterHandOn.set(composer4, materialized, ComposeUiNode.Companion.getSetModifier());
					final ComposableLambda t = dd9.t;
					// vw8.e receives flag, the three actions and the shared dd9.t lambda; a
					// divider and the footer follow in the same column.
					vw8.e(this.flag, firstAction, secondAction, thirdAction, t, composer4, 24576);
					HorizontalDividerHandOn.HorizontalDivider(PaddingHandOn.padding(fill, 0.0f, 8.0f, 1), 0.0f, DividerDefaults.INSTANCE.getColor(composer4, 0), composer4, 6, 2);
					vw8.n(0, composer4, footerAction);
					composer4.endNode();
				}
				else {
					composer4.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
		}
	}

	/**
	 * Case 0: the comment text, its change callback, the label text, the busy flag and the send
	 * action.
	 */
	public RadioComposeLambda(String text, Function1 second, String first, boolean flag, Function0 third) {
		caseIndex = 0;
		this.text = text;
		this.second = second;
		this.first = first;
		this.flag = flag;
		this.third = third;
	}

	/**
	 * Case 1: the tag list, the flag for the browse row, and the catalog, tag and switch states.
	 */
	public RadioComposeLambda(List text, boolean flag, MutableState first, MutableState second, MutableState third) {
		caseIndex = 1;
		this.text = text;
		this.flag = flag;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	/**
	 * Case 3: a flag and four actions, whose field slots invoke maps to vw8.e and the footer.
	 */
	public RadioComposeLambda(boolean flag, Function0 third, Function0 text, Function0 first, Function0 second) {
		caseIndex = 3;
		this.flag = flag;
		this.third = third;
		this.text = text;
		this.first = first;
		this.second = second;
	}
}
