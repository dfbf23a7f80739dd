/*
 * Renders one of two screens, chosen by which constructor built the object: an opened entry's
 * detail page (kind 0) or a header plus a grid for an expanded section (kind 1). Both constructors
 * fill the same fields, but target, entryOrCategory and expandedSections hold different types per
 * kind, and invoke casts them back according to kind. Each callback is reused from the value
 * composer.rememberedValue() returns. It is rebuilt and passed to composer.updateRememberedValue only when a check on one of its
 * captured inputs returns true, or when that value is the same object as empty. The back callback
 * captures the node and the same seven navigation states in both branches.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import unnamed.ExpandedSectionContent
import unnamed.JsonCodec2
import unnamed.RadioV2EntryAction
import unnamed.bf0
import unnamed.LazyListHandOn
import unnamed.S
import unnamed.T
import unnamed.V
import unnamed.g
import unnamed.q
import unnamed.MaterializeModifierHandOn
import unnamed.UpdaterHandOn
import unnamed.ColumnHandOn
import unnamed.LazyListStateHandOn
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import unnamed.NodeSetters
import unnamed.TagClipHandOn

/**
 * Keeps every input either screen needs, so invoke can run repeatedly with the same captured
 * values. The casts inside invoke hold only for the kind its constructor set.
 */
class RadioV2ScreenLambda : Function2<Composer, Int, Unit> {
	// 0: opened entry page, 1: expanded section grid
	val kind: Int
	/**
	 * A RadioV2Destination when kind is 0 and a RadioV2Section when kind is 1. It is typed Any so
	 * both constructors can share the field.
	 */
	val target: Any
	val keyedModifier: bf0
	val entry: RadioV2Entry
	val viewModel: RadioV2ViewModel
	val controls: RadioV2Controls
	val navState: MutableState<Any?>
	val categoryState: MutableState<Any?>
	val sectionState: MutableState<Any?>
	val destinationState: MutableState<Any?>
	val entryState: MutableState<Any?>
	val detailState: MutableState<Any?>
	val node: RadioBrowseNode
	val searchState: MutableState<Any?>
	val scope: SoftwareKeyboardController
	val pickState: MutableState<Any?>
	val playState: MutableState<Any?>
	/**
	 * The opened RadioV2Entry for kind 0, or the RadioV2Category for kind 1.
	 */
	val entryOrCategory: Any
	val pendingState: MutableState<Any?>
	val host: JsonCodec2
	val pick: ForYouPick
	val forYouViewModel: ForYouViewModel
	/**
	 * A LinkedHashSet for kind 0, passed straight to RadioV2EntryDetail. For kind 1 it is a State
	 * whose value is read as a map from category id to RadioV2Load.
	 */
	val expandedSections: Any

	constructor(
		destination: RadioV2Destination,
		keyedModifier: bf0,
		entry: RadioV2Entry,
		viewModel: RadioV2ViewModel,
		controls: RadioV2Controls,
		navState: MutableState<Any?>,
		categoryState: MutableState<Any?>,
		sectionState: MutableState<Any?>,
		destinationState: MutableState<Any?>,
		entryState: MutableState<Any?>,
		detailState: MutableState<Any?>,
		node: RadioBrowseNode,
		searchState: MutableState<Any?>,
		scope: SoftwareKeyboardController,
		pickState: MutableState<Any?>,
		playState: MutableState<Any?>,
		openedEntry: RadioV2Entry,
		pendingState: MutableState<Any?>,
		host: JsonCodec2,
		pick: ForYouPick,
		forYouViewModel: ForYouViewModel,
		expandedSections: LinkedHashSet<*>,
	) {
		// Here entry and openedEntry are kept apart: entry is the one rendered by
		// RadioV2EntryDetail, while openedEntry is captured by the action and pick callbacks.
		kind = 0
		target = destination
		this.keyedModifier = keyedModifier
		this.entry = entry
		this.viewModel = viewModel
		this.controls = controls
		this.navState = navState
		this.categoryState = categoryState
		this.sectionState = sectionState
		this.destinationState = destinationState
		this.entryState = entryState
		this.detailState = detailState
		this.node = node
		this.searchState = searchState
		this.scope = scope
		this.pickState = pickState
		this.playState = playState
		entryOrCategory = openedEntry
		this.pendingState = pendingState
		this.host = host
		this.pick = pick
		this.forYouViewModel = forYouViewModel
		this.expandedSections = expandedSections
	}

	constructor(
		section: RadioV2Section,
		navState: MutableState<Any?>,
		categoryState: MutableState<Any?>,
		sectionState: MutableState<Any?>,
		destinationState: MutableState<Any?>,
		entryState: MutableState<Any?>,
		detailState: MutableState<Any?>,
		node: RadioBrowseNode,
		searchState: MutableState<Any?>,
		category: RadioV2Category,
		viewModel: RadioV2ViewModel,
		controls: RadioV2Controls,
		scope: SoftwareKeyboardController,
		pickState: MutableState<Any?>,
		playState: MutableState<Any?>,
		entry: RadioV2Entry,
		pendingState: MutableState<Any?>,
		host: JsonCodec2,
		pick: ForYouPick,
		forYouViewModel: ForYouViewModel,
		keyedModifier: bf0,
		expandedSections: State<Any?>,
	) {
		// This constructor stores the category in entryOrCategory, so the section branch can look
		// up the loaded sections by category id.
		kind = 1
		target = section
		this.navState = navState
		this.categoryState = categoryState
		this.sectionState = sectionState
		this.destinationState = destinationState
		this.entryState = entryState
		this.detailState = detailState
		this.node = node
		this.searchState = searchState
		entryOrCategory = category
		this.viewModel = viewModel
		this.controls = controls
		this.scope = scope
		this.pickState = pickState
		this.playState = playState
		this.entry = entry
		this.pendingState = pendingState
		this.host = host
		this.pick = pick
		this.forYouViewModel = forYouViewModel
		this.keyedModifier = keyedModifier
		this.expandedSections = expandedSections
	}

	/**
	 * Any kind other than 0 takes the section branch. In both branches, when the composer.V check
	 * fails, only composer.skipToGroupEnd runs and nothing below is built.
	 */
	override fun invoke(composer: Composer, flags: Int) {
		val empty = Composer.Empty
		when (kind) {
			0 -> {
				val destination = target as RadioV2Destination
				val openedEntry = entryOrCategory as RadioV2Entry
				val expanded = expandedSections as LinkedHashSet<*>
				// The check receives bit 0 of flags and whether the low two bits differ from 2.
				// For example, flags 2 gives (0, false) and flags 3 gives (1, true).
				if (composer.V(flags and 1, (flags and 3) != 2)) {
					var modifier: Modifier = Modifier
					// The modifier stays Modifier unless the destination has a shared key. Each path
					// calls composer.startReplaceGroup with its own key, and both reach the same
					// composer.q(false), so they differ only in that key and in whether
					// keyedModifier runs.
					if (destination.sharedKey() == null) {
						composer.startReplaceGroup(-1362915065)
					} else {
						composer.startReplaceGroup(-1362914602)
						modifier = keyedModifier.invoke(destination.sharedKey(), composer, 0) as Modifier
					}
					composer.q(false)
					// Kotlin's infix or does not short-circuit, so every g and i call runs even
					// after an earlier one returns true.
					val backChanged = composer.changed(navState) or composer.changed(categoryState) or
						composer.changed(sectionState) or composer.changed(destinationState) or composer.changed(entryState) or
						composer.changed(detailState) or composer.changedInstance(node) or composer.changed(searchState)
					var onBack = composer.rememberedValue()
					if (backChanged || onBack === empty) {
						onBack = `RadioV2ScreenKt$RadioV2Screen$15$1$2$1$2$1$1`(
							node, navState, categoryState, sectionState, destinationState, entryState,
							detailState, searchState,
						)
						composer.updateRememberedValue(onBack)
					}
					val actionChanged = composer.changed(scope) or composer.changed(detailState) or composer.changed(pickState) or
						composer.changed(destinationState) or composer.changedInstance(node) or composer.changed(playState) or
						composer.changed(entryState) or composer.changedInstance(openedEntry) or composer.changed(pendingState) or
						composer.changed(categoryState) or composer.changed(sectionState) or composer.changed(navState) or
						composer.changedInstance(host)
					var onAction = composer.rememberedValue()
					if (actionChanged || onAction === empty) {
						// The literal 4 is passed unchanged. The callback receives openedEntry
						// rather than entry, together with host and the playback and navigation
						// states.
						onAction = RadioV2EntryAction(
							scope, node, openedEntry, host, detailState, pickState, destinationState, playState,
							entryState, pendingState, categoryState, sectionState, navState, 4,
						)
						composer.updateRememberedValue(onAction)
					}
					// This covers the action inputs plus viewModel, pick and forYouViewModel,
					// because onPick captures those three as well.
					val pickChanged = composer.changedInstance(openedEntry) or composer.changedInstance(viewModel) or composer.changedInstance(pick) or
						composer.changed(pickState) or composer.changed(playState) or composer.changed(destinationState) or
						composer.changedInstance(node) or composer.changed(pendingState) or composer.changed(entryState) or
						composer.changedInstance(forYouViewModel) or composer.changed(scope) or composer.changed(detailState) or
						composer.changed(categoryState) or composer.changed(sectionState) or composer.changed(navState) or
						composer.changedInstance(host)
					var onPick = composer.rememberedValue()
					if (pickChanged || onPick === empty) {
						onPick = `RadioV2ScreenKt$RadioV2Screen$15$1$2$1$2$3$1`(
							openedEntry, pick, node, forYouViewModel, viewModel, pickState, playState,
							destinationState, pendingState, entryState, scope, host, detailState, categoryState,
							sectionState, navState,
						)
						composer.updateRememberedValue(onPick)
					}
					// Combines RadioV2Entry.$stable, 0x30, RadioV2ViewModel.$stable shifted left
					// by 6, and 0x1000. If both $stable values are 0, the result is 0x1030.
					val changed = RadioV2Entry.`$stable` or 0x30 or (RadioV2ViewModel.`$stable` shl 6) or 0x1000
					// The three cached callbacks are cast to their function types here; a cached
					// value of another type would throw at this point.
					RadioV2ScreenKt.RadioV2EntryDetail(
						entry, 16.0f, viewModel, controls, onBack as Function0<*>, onAction as Function1<*, *>,
						onPick as Function2<*, *, *>, expanded, modifier, composer, changed, 0,
					)
				} else {
					composer.skipToGroupEnd()
				}
			}
			else -> {
				val section = target as RadioV2Section
				val category = entryOrCategory as RadioV2Category
				val loads = expandedSections as State<Any?>
				if (composer.V(flags and 1, (flags and 3) != 2)) {
					// The composer.startReusableNode call below is paired with composer.q(true) at the end of
					// this branch, and the header and grid are emitted between them. Whether
					// factory goes to composer.createNode or composer.useNode depends on composer.inserting. After that,
					// each value is written with its own ComposeUiNode setter.
					val measurePolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
					val hashCode = composer.T.hashCode()
					val localMap = composer.currentCompositionLocalMap
					val materialized = MaterializeModifierHandOn.materializeModifier(composer, Modifier)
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
					val title = section.title()
					val backChanged = composer.changed(navState) or composer.changed(categoryState) or
						composer.changed(sectionState) or composer.changed(destinationState) or composer.changed(entryState) or
						composer.changed(detailState) or composer.changedInstance(node) or composer.changed(searchState)
					var onBack = composer.rememberedValue()
					if (backChanged || onBack === empty) {
						onBack = `RadioV2ScreenKt$RadioV2Screen$15$1$2$1$5$1$1$1`(
							node, navState, categoryState, sectionState, destinationState, entryState,
							detailState, searchState,
						)
						composer.updateRememberedValue(onBack)
					}
					RadioV2ScreenKt.SectionHeader(title, onBack as Function0<*>, null, composer, 0, 4)
					// When the category has no load, or its data is null, sections is empty. Then
					// siblings and catalogItems stay empty, and only section.items() fill the
					// grid.
					val load = (loads.value as Map<*, *>)[category.id()] as RadioV2Load?
					val sections: List<*> = (load?.data() as List<*>?) ?: emptyList<Any>()
					// A loaded section counts as a sibling when its root, looked up by its own id,
					// has this section's id. A section missing from rootsById is skipped unless
					// section.id() is itself null. The cast throws if sections holds anything
					// other than RadioV2Section.
					val rootsById = RadioV2ScreenKt.rootSectionsById(sections)
					// Loaded sections that belong under this section
					val siblings = ArrayList<Any?>()
					for (item in sections) {
						val root = rootsById[(item as RadioV2Section).id()] as RadioV2Section?
						if (root?.id() == section.id()) {
							siblings.add(item)
						}
					}
					val catalogItems = ArrayList<Any?>()
					for (sibling in siblings) {
						catalogItems.addAll((sibling as RadioV2Section).items())
					}
					// Holds the ids of entries that come from sibling sections only, not from
					// section.items(). The LinkedHashSet drops repeated ids and keeps first-seen
					// order.
					val childIds = LinkedHashSet<Any?>()
					for (item in catalogItems) {
						childIds.add((item as RadioV2CatalogItem).toEntry(category.id()).id())
					}
					// Sibling items come before the section's own items, and distinctBy keeps the
					// first entry per id. Example: sibling ids [a, b] and section ids [b, c] give
					// [a, b, c], with b taken from the sibling.
					val entries = (catalogItems + section.items()).map {
						(it as RadioV2CatalogItem).toEntry(category.id())
					}
					val uniqueEntries = entries.distinctBy { it.id() }
					val gridState = LazyListStateHandOn.rememberLazyListState(0, 3, composer)
					val padding = PaddingValues(Dp(16.0f), Dp(16.0f), Dp(16.0f), Dp(16.0f))
					val arrangement = Arrangement.spacedBy(Dp(12.0f))
					val listModifier = TagClipHandOn.testTag(Modifier, "radio-v2-expanded-section")
					// gridState and keyedModifier are checked as well, because
					// ExpandedSectionContent captures both along with the computed lists.
					val contentChanged = composer.changedInstance(uniqueEntries) or composer.changedInstance(childIds) or
						composer.changedInstance(category) or composer.changedInstance(section) or composer.changedInstance(viewModel) or
						composer.changedInstance(controls) or composer.changed(scope) or composer.changed(detailState) or
						composer.changed(pickState) or composer.changed(destinationState) or composer.changedInstance(node) or
						composer.changed(playState) or composer.changed(entryState) or composer.changedInstance(entry) or
						composer.changed(pendingState) or composer.changed(categoryState) or composer.changed(sectionState) or
						composer.changed(navState) or composer.changedInstance(host) or composer.changedInstance(pick) or
						composer.changedInstance(forYouViewModel) or composer.changed(keyedModifier) or composer.g(gridState)
					var content = composer.rememberedValue()
					if (contentChanged || content === empty) {
						val created = ExpandedSectionContent(
							uniqueEntries, childIds, category, section, viewModel, controls, scope, detailState,
							pickState, destinationState, node, playState, entryState, entry, pendingState,
							categoryState, sectionState, navState, host, pick, forYouViewModel, keyedModifier,
							gridState,
						)
						composer.updateRememberedValue(created)
						content = created
					}
					// Receives the tagged modifier, gridState, the 16 padding on each side, the 12
					// spacing arrangement, and the cached content cast to a one-argument function.
					LazyListHandOn.LazyColumn(
						listModifier, gridState, padding, false, arrangement, null, null, false, null,
						content as Function1<*, *>, composer, 24966, 488,
					)
					// Ends the block that composer.startReusableNode opened above, after both the header and the
					// grid.
					composer.q(true)
				} else {
					composer.skipToGroupEnd()
				}
			}
		}
	}
}
