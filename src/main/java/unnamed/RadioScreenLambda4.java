/*
 * One Function2 class holding ten separate composable bodies, selected by caseIndex. Each body
 * reads six untyped captured fields and casts them to the types its case needs. When invoked with
 * a composer and a changed-flags int, several cases render only if composer.V agrees and otherwise
 * call Y. The other cases forward the fields straight to a render function with a fixed flag
 * value. Field names do not match the roles they play: each constructor decides which value lands
 * in which field, and the matching case reads them back in that same layout.
 */
package unnamed;

import androidx.navigation.NavBackStackEntry;
import android.content.Context;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.valsania.englishradio.views.tabviews.radio.ForYouPick;
import com.valsania.englishradio.views.tabviews.radio.ForYouViewModel;
import com.valsania.englishradio.views.tabviews.radio.ProductListViewModel;
import com.valsania.englishradio.views.tabviews.radio.RadioV2Controls;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.material3.ColorScheme;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.draw.ClipKt;

public final class RadioScreenLambda4 implements Function2 {
	@Override
	public final Object invoke(Object p1, Object p2) {
		// empty is compared with the composer's remembered value from S to decide whether a cached
		// handler must be built.
		Object empty = Composer.Companion.getEmpty();
		Modifier companion = Modifier.Companion;
		switch (this.caseIndex) {
			case 0: {
				// Forwards the captured values to ul9.i with the fixed flag value 196617 passed
				// through RecomposeScopeImplKt.updateChangedFlags. The incoming changed flags are unboxed but unused.
				si0 postViewModel = (si0) this.state;
				Function0 onAction = (Function0) this.onAction;
				Function0 onDismiss = (Function0) this.onDismiss;
				Function0 onSelect = (Function0) this.onSelect;
				Function0 onBack = (Function0) this.onBack;
				Modifier modifier = (Modifier) this.viewModel;
				Composer composer = (Composer) p1;
				((Integer) p2).intValue();
				ul9.i(postViewModel, onAction, onDismiss, onSelect, onBack, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(196617));
				return Unit.INSTANCE;
			}
			case 1: {
				si0 postViewModel = (si0) this.state;
				qm5 tracker = (qm5) this.onAction;
				ro7 postTime = (ro7) this.onDismiss;
				dt4 affiliateLink = (dt4) this.onSelect;
				dt4 productTags = (dt4) this.onBack;
				MutableState showTagSelector = (MutableState) this.viewModel;
				Composer composer = (Composer) p1;
				int changed = (Integer) p2;
				// V is given the low bit and whether bits 0-1 differ from 2; for example, changed
				// = 2 passes false and changed = 3 passes true.
				if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
					// Supplies three lambda slots built with ComposableLambdaHandOn.rememberComposableLambda, each keyed by a fixed integer.
					// The remaining slots are null or zero, followed by the composer and two flag
					// words.
					g45.f(null,
							ComposableLambdaHandOn.rememberComposableLambda(1900550416, new d0(postViewModel, tracker, 4), composer),
							null,
							ComposableLambdaHandOn.rememberComposableLambda(1932187538, new ow(postTime, 1), composer),
							null, 0, 0L, 0L, null,
							ComposableLambdaHandOn.rememberComposableLambda(-2006768229, new ComposeLambdaHost(2, postViewModel, affiliateLink, productTags, showTagSelector), composer),
							composer, 805309488, 501);
				} else {
					composer.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
			case 2: {
				// Forwards the four strings and two callbacks unchanged to g45.b, with RecomposeScopeImplKt.updateChangedFlags(49)
				// as flags.
				String userId = (String) this.state;
				Function0 onBadgesClick = (Function0) this.onAction;
				Function0 onKidsClick = (Function0) this.onDismiss;
				String userName = (String) this.onSelect;
				String handle = (String) this.onBack;
				String avatarUrl = (String) this.viewModel;
				Composer composer = (Composer) p1;
				((Integer) p2).intValue();
				g45.b(userId, onBadgesClick, onKidsClick, userName, handle, avatarUrl, composer, RecomposeScopeImplKt.updateChangedFlags(49));
				return Unit.INSTANCE;
			}
			case 3: {
				String title = (String) this.state;
				Function1 onKidsClick = (Function1) this.onAction;
				List itemTitles = (List) this.onDismiss;
				Set selectedIndices = (Set) this.onSelect;
				Function1 onItemSelected = (Function1) this.onBack;
				Function1 onCheckboxToggle = (Function1) this.viewModel;
				Composer composer = (Composer) p1;
				int changed = (Integer) p2;
				if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
					// Emits one layout node by hand. It first computes the measure policy, the
					// composer's hash of T and the current locals, then the modifier.
					MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
					int hash = Long.hashCode(composer.getCompoundKeyHash());
					CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
					Modifier modifier = ComposedModifierKt.materializeModifier(composer, companion);
					ta1.j.getClass();
					Function0 factory = ComposeUiNode.Companion.getConstructor();
					// i0 opens the node. When composer.S is set, the node is created from factory
					// through l; otherwise r0 is called instead.
					composer.startReusableNode();
					if (composer.getInserting()) {
						composer.createNode(factory);
					} else {
						composer.useNode();
					}
					// Writes the policy, locals and hash into the node through the ComposeUiNode setters,
					// applies NodeSetters.nodeCheck, and then writes the modifier, in that order.
					UpdaterHandOn.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
					UpdaterHandOn.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
					UpdaterHandOn.set(composer, hash, ComposeUiNode.Companion.getSetCompositeKeyHash());
					UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck);
					UpdaterHandOn.set(composer, modifier, ComposeUiNode.Companion.getSetModifier());
					lv3.c(title, onKidsClick, SizeKt.fillMaxWidth(companion, 1.0F), false, null,
							null, fv0.v, null,
							null, false, null, null, null,
							true, 0, 0, null, null,
							composer, 12583296, 12582912, 8257400);
					haa.h(composer, SizeHandOn.height(companion, 8.0F));
					// List height grows with the item count, clamped to 1..6 rows
					Modifier listModifier = SizeHandOn.height(SizeKt.fillMaxWidth(companion, 1.0F), RangesKt.coerceIn(itemTitles.size(), 1, 6) * 52);
					// The handler is rebuilt only when one of the four inputs changed or nothing
					// is cached yet. Otherwise the instance remembered in S is reused, so the list
					// receives the same callback across recompositions.
					boolean dirty = composer.changedInstance(itemTitles) | composer.changedInstance(selectedIndices) | composer.changed(onItemSelected) | composer.changed(onCheckboxToggle);
					Object cached = composer.rememberedValue();
					if (dirty || cached == empty) {
						LambdaDispatcher2 handler = new LambdaDispatcher2(9, itemTitles, selectedIndices, onItemSelected, onCheckboxToggle);
						composer.updateRememberedValue(handler);
						cached = handler;
					}
					LazyListHandOn.LazyColumn(listModifier, null, null, false, null,
							null, null, false,
							null, (Function1) cached, composer, 0, 510);
					// Closes the node opened by i0 above.
					composer.endNode();
				} else {
					composer.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
			case 4: {
				State onNavigate = (State) this.state;
				String currentRoute = (String) this.onAction;
				qm5 navController = (qm5) this.onDismiss;
				State drawerState = (State) this.onSelect;
				pu8 scope = (pu8) this.onBack;
				NavBackStackEntry authViewModel = (NavBackStackEntry) this.viewModel;
				Composer composer = (Composer) p1;
				int changed = (Integer) p2;
				if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
					// Passes three lambdas, keyed by fixed ints, to ep.c. The route, navigation
					// objects and view model are captured inside those lambdas rather than passed
					// directly.
					ep.c(ComposableLambdaHandOn.rememberComposableLambda(-200267074, new be3(0, onNavigate, currentRoute), composer), null, ComposableLambdaHandOn.rememberComposableLambda(690807548, new be3(navController, drawerState), composer), ComposableLambdaHandOn.rememberComposableLambda(-129836941, new RadioScreenLambda(7, scope, currentRoute, authViewModel), composer), 0.0F, null, null, composer, 3462, 242);
				} else {
					composer.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
			case 5: {
				String title = (String) this.state;
				qm5 onBack = (qm5) this.onAction;
				// Same scaffold call shape as case 1: a title lambda, a view-model lambda and a
				// content lambda that also captures the click and paging callbacks.
				ProductListViewModel viewModel = (ProductListViewModel) this.onDismiss;
				km6 onProductClick = (km6) this.onSelect;
				NavBackStackEntry onSeeAllClick = (NavBackStackEntry) this.onBack;
				State loadNextPage = (State) this.viewModel;
				Composer composer = (Composer) p1;
				int changed = (Integer) p2;
				if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
					g45.f(null,
							ComposableLambdaHandOn.rememberComposableLambda(-231265359, new qg6(title, onBack, 0), composer),
							null,
							ComposableLambdaHandOn.rememberComposableLambda(1622244147, new MultiLambdaDispatcher(viewModel, 0), composer),
							null, 0, 0L, 0L, null,
							ComposableLambdaHandOn.rememberComposableLambda(-1907608132, new ComposeLambdaHost(13, viewModel, onProductClick, onSeeAllClick, loadNextPage), composer),
							composer, 805309488, 501);
				} else {
					composer.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
			case 6: {
				ForYouPick forYou = (ForYouPick) this.state;
				RadioV2ViewModel radioViewModel = (RadioV2ViewModel) this.onDismiss;
				ForYouViewModel forYouViewModel = (ForYouViewModel) this.onSelect;
				RadioV2Controls radioControls = (RadioV2Controls) this.onBack;
				Function0 playAction = (Function0) this.onAction;
				Function2 podcastLoader = (Function2) this.viewModel;
				Composer composer = (Composer) p1;
				int changed = (Integer) p2;
				String openPick = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
				if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
					// The flags word is built by OR-ing each argument's $stable bits, shifted into
					// its slot (0, 3, 9, 12), with the fixed bits 0x180 and 0x40000.
					RadioV2ScreenKt.k(forYou, radioViewModel.A(forYou), 0.0F, radioViewModel, forYouViewModel, radioControls, playAction, podcastLoader,
						null, false, composer,
						ForYouPick.$stable | 0x180 | w07.$stable << 3 | RadioV2ViewModel.$stable << 9
								| ForYouViewModel.$stable << 12 | 0x40000, 768);
				} else {
					composer.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
			case 7: {
				// The case 7 constructor stores placeholder in onBack and onValueChange in
				// viewModel, so these reads follow that layout rather than the field names.
				String title = (String) this.state;
				String placeholder = (String) this.onBack;
				Function1 onValueChange = (Function1) this.viewModel;
				Function0 onDismiss = (Function0) this.onAction;
				Function0 onConfirm = (Function0) this.onDismiss;
				Function0 onCancel = (Function0) this.onSelect;
				Composer composer = (Composer) p1;
				((Integer) p2).intValue();
				sl1.e(title, placeholder, onValueChange, onDismiss, onConfirm, onCancel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
				return Unit.INSTANCE;
			}
			case 8: {
				String selectedDate = (String) this.state;
				qm5 datePickerState = (qm5) this.onAction;
				MutableState showDatePicker = (MutableState) this.onDismiss;
				State onDateSelected = (State) this.onSelect;
				State onDismiss = (State) this.onBack;
				Context context = (Context) this.viewModel;
				Composer composer = (Composer) p1;
				int changed = (Integer) p2;
				if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
					// The container color comes from the theme value read through ColorSchemeKt.getLocalColorScheme() and passed
					// to ig7.b. The indication comes from ig7.c. Both are passed into the g45.f
					// slots that cases 1 and 5 leave at zero or null.
					long containerColor = ig7.b(((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())).n, composer);
					n89 indication = ig7.c(composer);
					g45.f(null,
							ComposableLambdaHandOn.rememberComposableLambda(-1353760057, new qg6(selectedDate, datePickerState, 1), composer),
							null,
							null,
							null, 0, containerColor, 0L, indication,
							ComposableLambdaHandOn.rememberComposableLambda(835097682, new ComposeLambdaHost(showDatePicker, onDateSelected, onDismiss, context, 19), composer),
							composer, 805306416, 189);
				} else {
					composer.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
			default: {
				// Only the first constructor sets caseIndex 9. It supplies the four Function0
				// callbacks and the two pj5 holders that this branch reads.
				Function0 onPrevious = (Function0) this.onAction;
				Function0 onPlayPause = (Function0) this.onDismiss;
				Function0 onNext = (Function0) this.onSelect;
				Function0 onRepeat = (Function0) this.onBack;
				MutableState showControls = (MutableState) this.state;
				MutableState speedText = (MutableState) this.viewModel;
				Composer composer = (Composer) p1;
				int changed = (Integer) p2;
				if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
					// Same hand-built node sequence as case 3, here with RowKt.rowMeasurePolicy, Arrangement.INSTANCE.getStart() and alignment
					// Alignment.Companion.getCenterVertically(), and with the padded modifier from PaddingHandOn.padding.
					Alignment.Vertical alignment = Alignment.Companion.getCenterVertically();
					Modifier modifier = PaddingHandOn.padding(companion, 8.0F, 6.0F);
					MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), alignment, composer, 48);
					int hashCode = Long.hashCode(composer.getCompoundKeyHash());
					CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
					Modifier modifier_2 = ComposedModifierKt.materializeModifier(composer, modifier);
					ta1.j.getClass();
					Function0 factory = ComposeUiNode.Companion.getConstructor();
					composer.startReusableNode();
					if (composer.getInserting()) {
						composer.createNode(factory);
					} else {
						composer.useNode();
					}
					UpdaterHandOn.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
					UpdaterHandOn.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
					UpdaterHandOn.set(composer, hashCode, ComposeUiNode.Companion.getSetCompositeKeyHash());
					UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck);
					UpdaterHandOn.set(composer, modifier_2, ComposeUiNode.Companion.getSetModifier());
					IconButtonHandOn.IconButton(onPrevious,
							SizeHandOn.size(companion, 36.0F),
							false, null, null,
							ds.g,
							composer, 1572912, 60);
					f07 shape = ShapeHandOn.roundedCornerShape(8.0F);
					final long toggleColor;
					// The toggle color is x31.b(0.2F, theme color w) only when showControls is
					// true and speedText is false; otherwise it is theme color h. Each branch
					// opens its own e0 group with a distinct key and closes it with q(false).
					if ((Boolean) showControls.getValue() && !(Boolean) speedText.getValue()) {
						composer.startReplaceGroup(-1995056369);
						toggleColor = ColorOps.b(0.2F, ((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())).w);
						composer.endReplaceGroup();
					} else {
						composer.startReplaceGroup(-1994961323);
						toggleColor = ((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())).h;
						composer.endReplaceGroup();
					}
					// coerceAtMost(1.0F, Float.MAX_VALUE) always yields 1.0F. The modifier then
					// gets height 48, padding 8 through PaddingHandOn.padding, and the same ShapeHandOn.roundedCornerShape(8) shape through
					// ClipKt.clip.
					Modifier sliderModifier = ClipKt.clip(PaddingHandOn.padding(SizeHandOn.height(new LayoutWeightHandOn(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), 48.0F),
							8.0F, 0.0F, 2), ShapeHandOn.roundedCornerShape(8.0F));
					Unit unit = Unit.INSTANCE;
					// Only the three callbacks take part in the change check. The two state
					// holders are captured when the handler is first built.
					boolean dirty = composer.changed(onPlayPause) | composer.changed(onNext) | composer.changed(onRepeat);
					Object cached = composer.rememberedValue();
					if (dirty || cached == empty) {
						ht7 handler_ = new ht7(onPlayPause, onNext, onRepeat, showControls, speedText, 1);
						composer.updateRememberedValue(handler_);
						cached = handler_;
					}
					SurfaceHandOn.Surface(a18.a(sliderModifier, unit, (PointerInputEventHandler) cached),
							shape,
							toggleColor, 0L, 0.0F, 0.0F, null,
							ComposableLambdaHandOn.rememberComposableLambda(-641617420, new lj0(1, showControls, speedText), composer),
							composer, 12582912, 120);
					composer.endNode();
				} else {
					composer.skipToGroupEnd();
				}
				return Unit.INSTANCE;
			}
		}
	}

	/**
	 * Sets caseIndex 9, which falls through to the default branch.
	 */
	public RadioScreenLambda4(Function0 onAction, Function0 onDismiss,
			Function0 onSelect, Function0 onBack, MutableState state, MutableState viewModel) {
		this.onAction = onAction;
		this.onDismiss = onDismiss;
		this.onSelect = onSelect;
		this.onBack = onBack;
		this.state = state;
		this.viewModel = viewModel;
		this.caseIndex = 9;
	}

	/**
	 * Untyped slots shared by all cases. Each case casts them to its own types, so a constructor
	 * that stores the wrong type for a case fails with ClassCastException when invoke runs.
	 */
	public final Object state;
	public final Object onAction;
	public final Object onDismiss;
	public final Object onSelect;
	public final Object onBack;

	/**
	 * General constructor: stores each argument in the field of the same name, and the case is
	 * taken as given.
	 */
	public RadioScreenLambda4(Object state, Object onAction, Object onDismiss, Object onSelect, Object onBack, Object viewModel, int caseIndex) {
		this.state = state;
		this.onAction = onAction;
		this.onDismiss = onDismiss;
		this.onSelect = onSelect;
		this.onBack = onBack;
		this.viewModel = viewModel;
		this.caseIndex = caseIndex;
	}

	public final Object viewModel;

	public final int caseIndex;

	/**
	 * Ignores its seventh argument and takes the case from secondCaseIndex instead.
	 */
	public RadioScreenLambda4(Object state, Function0 onAction, Function0 onDismiss, Object onSelect, Object onBack, Object viewModel, int caseIndex /*dummy*/, int secondCaseIndex) {
		this.state = state;
		this.onAction = onAction;
		this.onDismiss = onDismiss;
		this.onSelect = onSelect;
		this.onBack = onBack;
		this.viewModel = viewModel;
		this.caseIndex = secondCaseIndex;
	}

	/** Case 6 constructor. */
	public RadioScreenLambda4(ForYouPick forYou, RadioV2ViewModel radioViewModel, ForYouViewModel forYouViewModel, RadioV2Controls radioControls, Function0 playAction, Function2 podcastLoader) {
		// Note that radioViewModel goes into onDismiss and playAction into onAction, which is the
		// layout case 6 reads.
		this.caseIndex = 6;
		this.state = forYou;
		this.onDismiss = radioViewModel;
		this.onSelect = forYouViewModel;
		this.onBack = radioControls;
		this.onAction = playAction;
		this.viewModel = podcastLoader;
	}

	/** Case 7 constructor: String/String/Function1/Function0/Function0/Function0 */
	public RadioScreenLambda4(String title, String placeholder, Function1 onValueChange, Function0 onDismiss, Function0 onConfirm, Function0 onCancel, int caseIndex) {
		// The caseIndex argument is ignored; this constructor always builds case 7.
		this.caseIndex = 7;
		this.state = title;
		this.onBack = placeholder;
		this.viewModel = onValueChange;
		this.onAction = onDismiss;
		this.onDismiss = onConfirm;
		this.onSelect = onCancel;
	}
}
