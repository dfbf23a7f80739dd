/*
 * Renders the search page: a column with a localized header, then RadioSearchScreen wired to the
 * query and search bar state, a results slot and a select callback. Before the results are built,
 * it computes up to three recent picks by merging the play history with For You picks newer than
 * sinceState. The For You picks are used only when forYouFlagState is not "0" and they belong to
 * the current positive user id. Callbacks are reused unless an input check returns true or the
 * cached value is empty.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import unnamed.JsonCodec2
import unnamed.SearchResultAction
import unnamed.PaddingHandOn
import unnamed.ui5
import unnamed.zp7
import unnamed.S
import unnamed.T
import unnamed.V
import unnamed.g
import unnamed.q
import unnamed.MaterializeModifierHandOn
import unnamed.UpdaterHandOn
import unnamed.ComposableLambdaHandOn
import unnamed.StringResourceHandOn
import unnamed.ColumnHandOn
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import unnamed.SizeHandOn
import unnamed.NodeSetters

/**
 * forYouFlagState, userIdState, picksState, sinceState and playsState feed only the recent-picks
 * list. The remaining states are captured by the back, results and select callbacks.
 */
class RadioV2SearchLambda(
	val navState: MutableState<Any?>, val categoryState: MutableState<Any?>, val sectionState: MutableState<Any?>, val destinationState: MutableState<Any?>,
	val entryState: MutableState<Any?>, val detailState: MutableState<Any?>, val node: RadioBrowseNode, val searchState: MutableState<Any?>,
	val queryState: NavHostController, val searchBarState: NavBackStackEntry, val resultsState: State<Any?>, val scope: SoftwareKeyboardController, val pickState: MutableState<Any?>,
	val playState: MutableState<Any?>, val entry: RadioV2Entry, val pendingState: MutableState<Any?>, val host: JsonCodec2,
	val forYouFlagState: MutableState<Any?>, val userIdState: ui5, val picksState: MutableState<Any?>, val sinceState: MutableState<Any?>,
	val playsState: MutableState<Any?>, val viewModel: RadioV2ViewModel, val selectionState: MutableState<Any?>,
	) : Function2<Composer, Int, Unit> {
	override fun invoke(composer: Composer, flags: Int) {
		if (composer.V(flags and 1, (flags and 3) != 2)) {
			val columnModifier = PaddingHandOn.padding(SizeHandOn.fillMaxSize(Modifier, 1.0f), 0.0f, 0.0f, 0.0f, 16.0f, 7)
			val measurePolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
			val hashCode = composer.T.hashCode()
			val localMap = composer.currentCompositionLocalMap
			val materialized = MaterializeModifierHandOn.materializeModifier(composer, columnModifier)
			val factory = NodeSetters.Constructor
			composer.startReusableNode()
			if (composer.inserting) {
				composer.createNode(factory)
			} else {
				composer.useNode()
			}
			UpdaterHandOn.set(composer, measurePolicy, NodeSetters.SetMeasurePolicy)
			UpdaterHandOn.set(composer, localMap, NodeSetters.SetResolvedCompositionLocals)
			UpdaterHandOn.set(composer, hashCode, NodeSetters.SetCompositeKeyHash)
			UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck)
			UpdaterHandOn.set(composer, materialized, NodeSetters.SetModifier)
			val title = StringResourceHandOn.stringResource(com.valsania.englishradio.R.string.fy_search, composer)
			val backChanged = composer.changed(navState) or composer.changed(categoryState) or composer.changed(sectionState) or
				composer.changed(destinationState) or composer.changed(entryState) or composer.changed(detailState) or
				composer.changedInstance(node) or composer.changed(searchState)
			var onBack = composer.rememberedValue()
			val empty = Composer.Empty
			if (backChanged || onBack === empty) {
				val created = `RadioV2ScreenKt$RadioV2Screen$15$1$2$1$4$1$1$1`(
					node, navState, categoryState, sectionState, destinationState, entryState, detailState,
					searchState,
				)
				composer.updateRememberedValue(created)
				onBack = created
			}
			RadioV2ScreenKt.SectionHeader(title, onBack as Function0<*>, null, composer, 0, 4)
			// Up to three recent picks, newest first, unless the feature flag is "0"
			val picks: List<*>
			// A null flag, or any value other than "0", enables the list.
			if ((forYouFlagState.value as String?) != "0") {
				val userId = userIdState as zp7
				val recent: List<RadioV2Play>
				// Picks are added only for a positive user id that equals
				// ForYouState.loadedUserId(). This keeps picks loaded for another user out of the
				// list.
				if (userId.h() > 0L) {
					val loadedUserId = ForYouState.loadedUserId()
					val current = userId.h()
					if (loadedUserId != null && loadedUserId == current) {
						// Seconds are scaled to milliseconds before comparing, and the comparison
						// is strict. For example, timeSeconds 1700 becomes 1700000 and is kept
						// only when sinceState is below 1700000.
						val newPicks = (picksState.value as List<*>).filter {
							(it as ForYouPick).timeSeconds() * 1000L > (sinceState.value as Number).toLong()
						}
						recent = newPicks.map {
							val pick = it as ForYouPick
							// Wraps each pick as a play timed in milliseconds, with an empty
							// string as its third argument.
							RadioV2Play(pick.timeSeconds() * 1000L, pick, "")
						}
					} else {
						recent = emptyList()
					}
				} else {
					recent = emptyList()
				}
				// Hidden picks are removed before distinctBy, and take(3) comes last, so hidden
				// picks and repeats never use up a slot. For example, newest-first A, A, hidden B,
				// C, D gives A, C, D.
				val sorted = ((playsState.value as List<*>) + recent).sortedWith(
					`RadioV2ScreenKt$RadioV2Screen$lambda$121$0$1$0$5$0$$inlined$sortedByDescending$1`<Any?>(),
				)
				picks = sorted.map { (it as RadioV2Play).pick() }
					.filter { !it.isHidden() }
					.distinctBy { it.id() }
					.take(3)
			} else {
				picks = emptyList<Any>()
			}
			// RadioV2SearchResults receives the computed picks, together with resultsState,
			// selectionState and the navigation states.
			val results = ComposableLambdaHandOn.rememberComposableLambda(
				-1549510486,
				RadioV2SearchResults(
					picks, viewModel, resultsState, selectionState, pendingState, searchState, detailState,
					destinationState, entryState, scope, pickState, node, playState, entry, categoryState,
					sectionState, navState, host,
				),
				composer,
			)
			// These cover every value SearchResultAction captures; viewModel and the picks inputs
			// are not part of this check.
			val selectChanged = composer.changed(resultsState) or composer.changed(scope) or composer.changed(detailState) or
				composer.changed(pickState) or composer.changed(destinationState) or composer.changedInstance(node) or
				composer.changed(playState) or composer.changed(entryState) or composer.changedInstance(entry) or
				composer.changed(pendingState) or composer.changed(categoryState) or composer.changed(sectionState) or
				composer.changed(navState) or composer.changedInstance(host)
			var onSelect = composer.rememberedValue()
			if (selectChanged || onSelect === empty) {
				val created = SearchResultAction(
					resultsState, scope, node, entry, host, detailState, pickState, destinationState, playState,
					entryState, pendingState, categoryState, sectionState, navState,
				)
				composer.updateRememberedValue(created)
				onSelect = created
			}
			RadioSearchScreenKt.RadioSearchScreen(
				queryState, searchBarState, null, true, true, null, results, onSelect as Function1<*, *>,
				composer, 12610560, 100,
			)
			// Ends the column started by composer.startReusableNode, after the header and the search screen.
			composer.q(true)
		} else {
			composer.skipToGroupEnd()
		}
	}
}
