/*
 * Composes one section as a box padded only at the bottom that holds the section's shelf. The
 * composer's skip check decides whether anything runs. When it does, the box node is opened. Two
 * click handlers are then taken from remembered slots, or rebuilt when any input they capture has
 * changed. The shelf is emitted with the section's title, items and those handlers before the node
 * is closed.
 */
package unnamed

import com.valsania.englishradio.views.tabviews.radio.ForYouPick
import com.valsania.englishradio.views.tabviews.radio.ForYouViewModel
import com.valsania.englishradio.views.tabviews.radio.RADIO_V2_OPEN_PICK
import com.valsania.englishradio.views.tabviews.radio.RadioBrowseNode
import com.valsania.englishradio.views.tabviews.radio.RadioV2Controls
import com.valsania.englishradio.views.tabviews.radio.RadioV2Entry
import com.valsania.englishradio.views.tabviews.radio.RadioV2Section
import com.valsania.englishradio.views.tabviews.radio.RadioV2Shelf
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel

/** Item content that shows one section's shelf inside a bottom-padded box. */
class RadioV2ContentLambda2(
	@JvmField val section: RadioV2Section,
	@JvmField val items: ArrayList<*>,
	@JvmField val controls: RadioV2Controls,
	@JvmField val currentPlayableId: ObservedValue<Any?>,
	@JvmField val currentTrackId: SettableState<*>,
	@JvmField val favoriteIds: SettableState<*>,
	@JvmField val isCurrentFavorite: SettableState<*>,
	@JvmField val selectedDetail: RadioBrowseNode,
	@JvmField val pickState: SettableState<*>,
	@JvmField val loadingPick: SettableState<*>,
	@JvmField val entry: RadioV2Entry,
	@JvmField val firstShelfState: SettableState<*>,
	@JvmField val secondShelfState: SettableState<*>,
	@JvmField val thirdShelfState: SettableState<*>,
	@JvmField val fourthShelfState: SettableState<*>,
	@JvmField val onOpenSection: Navigator,
	@JvmField val viewModel: RadioV2ViewModel,
	@JvmField val onPlay: ForYouPick,
	@JvmField val forYouViewModel: ForYouViewModel,
	onOpenDetail: OpenDetailAction,
	@JvmField val sectionsById: Map<*, *>,
) : Function3<Any?, Any?, Any?, Any?> {
	/**
	 * Kept as a plain zero-argument function and passed to the shelf unchanged.
	 */
	@JvmField val onOpenDetail: Function0<*> = onOpenDetail

	override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
		val scope = p1 as ItemScope
		val composer = p2 as ComposerHandle
		val changed = p3 as Int
		val openPickKey = RADIO_V2_OPEN_PICK
		// When this check fails, the whole group is skipped and the earlier output is kept.
		if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
			// Only the bottom edge gets padding, 22 units. The box's other edges have none.
			val modifier = Paddings.padding(BaseModifier.instance, 0.0f, 0.0f, 0.0f, 22.0f, 7)
			val measurePolicy = BoxPolicies.boxPolicy(Alignments.defaultAlignment, false)
			val keyHash = composer.compoundKeyHash.hashCode()
			val locals = composer.currentCompositionLocalMap()
			val materialized = ModifierMaterializer.materialize(composer, modifier)
			val factory = NodeSetters.factory
			// Opens the box node, creating it while inserting and reusing it otherwise. It stays
			// open until end(true) after the shelf.
			composer.startReusableNode()
			if (composer.inserting) {
				composer.createNode(factory)
			} else {
				composer.useNode()
			}
			NodeUpdater.set(composer, measurePolicy, NodeSetters.measurePolicy)
			NodeUpdater.set(composer, locals, NodeSetters.localMap)
			NodeUpdater.set(composer, keyHash, NodeSetters.keyHash)
			NodeUpdater.update(composer, NodeSetters.nodeCheck)
			NodeUpdater.set(composer, materialized, NodeSetters.modifier)

			val section = this.section
			val title = section.title
			// If any of these thirteen inputs has changed, a new item handler is built. Otherwise
			// the remembered one is reused, which keeps its identity stable across recompositions.
			var invalid = composer.changed(currentPlayableId)
			invalid = invalid or composer.changed(currentTrackId)
			invalid = invalid or composer.changed(favoriteIds)
			invalid = invalid or composer.changed(isCurrentFavorite)
			invalid = invalid or composer.changedInstance(selectedDetail)
			invalid = invalid or composer.changed(pickState)
			invalid = invalid or composer.changed(loadingPick)
			invalid = invalid or composer.changedInstance(entry)
			invalid = invalid or composer.changed(firstShelfState)
			invalid = invalid or composer.changed(secondShelfState)
			invalid = invalid or composer.changed(thirdShelfState)
			invalid = invalid or composer.changed(fourthShelfState)
			invalid = invalid or composer.changedInstance(onOpenSection)
			// The two rememberedValue calls read consecutive slots, so their order must stay the
			// same for cached handlers to match up.
			var itemHandler = composer.rememberedValue()
			val empty = ComposerSentinels.empty
			// The empty sentinel means the slot was never filled, as on first composition.
			if (invalid || itemHandler === empty) {
				itemHandler = ShelfItemHandler(
					currentPlayableId,
					selectedDetail,
					entry,
					onOpenSection,
					currentTrackId,
					favoriteIds,
					isCurrentFavorite,
					pickState,
					loadingPick,
					firstShelfState,
					secondShelfState,
					thirdShelfState,
					fourthShelfState,
					1
				)
				composer.updateRememberedValue(itemHandler)
			}
			val onItem = itemHandler as Function1<*, *>

			// The pick handler also depends on viewModel, onPlay and forYouViewModel. A change to
			// those rebuilds it but leaves the item handler cached.
			var pickInvalid = composer.changedInstance(entry)
			pickInvalid = pickInvalid or composer.changedInstance(viewModel)
			pickInvalid = pickInvalid or composer.changedInstance(onPlay) or composer.changed(favoriteIds) or
				composer.changed(pickState) or composer.changed(isCurrentFavorite) or
				composer.changedInstance(selectedDetail) or composer.changed(firstShelfState) or
				composer.changed(loadingPick)
			pickInvalid = pickInvalid or composer.changedInstance(forYouViewModel) or composer.changed(currentPlayableId) or
				composer.changed(currentTrackId) or composer.changed(secondShelfState) or
				composer.changed(thirdShelfState) or composer.changed(fourthShelfState) or
				composer.changedInstance(onOpenSection)
			var pickHandler = composer.rememberedValue()
			if (pickInvalid || pickHandler === empty) {
				val handler = ShelfPickHandler(
					entry,
					onPlay,
					selectedDetail,
					forYouViewModel,
					viewModel,
					favoriteIds,
					pickState,
					isCurrentFavorite,
					firstShelfState,
					loadingPick,
					currentPlayableId,
					onOpenSection,
					currentTrackId,
					secondShelfState,
					thirdShelfState,
					fourthShelfState,
					0
				)
				composer.updateRememberedValue(handler)
				pickHandler = handler
			}
			val onPick = pickHandler as Function1<*, *>

			// Every value in sectionsById must be a RadioV2Section or the check below throws. An
			// empty map makes it true.
			val sectionId = section.id
			// True when no known section shares this section's id.
			val isNewSection = sectionsById.values.none { (it as RadioV2Section).id == section.id }
			RadioV2Shelf(
				title,
				items,
				controls,
				onItem,
				onPick,
				onOpenDetail,
				sectionId,
				null,
				isNewSection,
				null,
				null,
				0.0f,
				composer,
				512,
				0,
				3712
			)
			// Closes the box node opened before the property setters.
			composer.end(true)
		} else {
			// Skipping leaves the remembered handlers and the node untouched.
			composer.skipToGroupEnd()
		}
		return Unit
	}
}
