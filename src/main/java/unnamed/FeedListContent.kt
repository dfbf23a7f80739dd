/*
 * Renders one lazy-list or grid item by index, choosing among three layouts by kind: an image
 * entry shown as clickable text, a catalog entry row, or a device item with a header, divider and
 * paging trigger. The items list, source and handler are untyped and are cast per kind, so each
 * kind must be built with matching types or the casts fail at runtime. Every branch first merges
 * change flags for scope and index, then either skips the item or recomposes it inside a replace
 * group. Each branch caches its click action in the composer's remembered slot, so the action is
 * rebuilt only when its inputs change.
 */
package unnamed

/**
 * The kind field selects the branch. Source is padding for kind 0, a FieldState for kind 1 and a
 * LoadMoreController otherwise. Handler is a SettableState for kinds 0 and 2 and a one-argument
 * callback for kind 1.
 */
class FeedListContent(
    val items: List<Any>,
    val source: Any,  val handler: Any,
    val kind: Int
)  : Function4<Any, Int, UiComposer, Int, Unit> {
    override fun invoke(scope: Any, index: Int, composer: UiComposer, changedFlags: Int) {
        // The composer returns this sentinel for a slot that has never been written, so an
        // identity comparison against it detects the first composition.
        val empty = RememberSentinel.EMPTY
        when (kind) {

            0 -> {
                val itemScope = scope as ListItemScope

                // Bits 1-2 record whether the scope changed, bits 4-5 whether the index changed.
                var flags: Int = changedFlags
                run {
                    // The composer is asked only when the caller left both scope bits clear. For
                    // example, changedFlags 0 with a changed scope gives 4, and an unchanged index
                    // then adds 16, for 20.
                    if (changedFlags and 6 == 0) {
                        flags = changedFlags or if (composer.changed(itemScope)) 4 else 2
                    }
                }
                run {
                    if (changedFlags and 48 == 0) {
                        flags = flags or if (composer.changedInt(index)) 32 else 16
                    }
                }
                // When the composer reports nothing to redo, the whole item is skipped and its
                // group end is reached without building any children.
                if (!composer.shouldExecute(flags and 1, flags and 147 != 146)) {

                    composer.skipToGroupEnd()
                } else {
                    val item = items[index] as ImageMetaData
                    composer.startReplaceGroup(-148354988)
                    // Prefers the thumbnail URL and falls back to the full image URL only when the
                    // thumbnail is null.
                    val text: String = item.thumbnailUrl ?: item.imageUrl
                    val modifier =
                        ModifierPadding.padding(
                            ModifierScaling.scale(
                                ModifierSizing.fill(
                                    BaseModifier.instance,
                                    1.0f
                                ),
                                1.0f
                            ),
                            source as PaddingSpec
                        )
                    val changed: Boolean = composer.changedInstance(item)
                    var onClick: Any? = composer.rememberedValue()
                    // A new click action is built only when the item instance changed or the slot
                    // is still empty. Otherwise the cached one is reused, so the clickable
                    // modifier keeps the same lambda across recompositions.
                    if (changed || onClick === empty) {
                        onClick = ActionLambda(
                            2,
                            item,
                            handler as SettableState<Any?>
                        )
                        composer.updateRememberedValue(onClick)
                    }
                    EntryPointHelper.text(
                        text,
                        null,
                        ClickableModifier.clickable(
                            modifier,
                            false,
                            null,
                            null,
                            onClick as () -> Unit,
                            15
                        ),
                        DefaultTextStyle.instance,
                        composer,
                        1572912,
                        4024
                    )
                    // Must pair with the startReplaceGroup above, because an unbalanced group
                    // corrupts the composer's slot layout for later items.
                    composer.endReplaceGroup(false)
                }
            }

            1 -> {
                val itemScope = scope as ListItemScope
                val onSelect =
                    handler as (Any) -> Unit

                var flags: Int = changedFlags
                run {
                    if (changedFlags and 6 == 0) {
                        flags = changedFlags or if (composer.changed(itemScope)) 4 else 2
                    }
                }
                run {
                    if (changedFlags and 48 == 0) {
                        flags = flags or if (composer.changedInt(index)) 32 else 16
                    }
                }
                if (!composer.shouldExecute(flags and 1, flags and 147 != 146)) {

                    composer.skipToGroupEnd()
                } else {
                    val entry = items[index] as CatalogEntry
                    composer.startReplaceGroup(-1905203930)
                    val entryStyle = (source as FieldState).entryStyle
                    // Both the callback and the entry feed the cache check, since the stored
                    // action captures both.
                    val changed: Boolean = composer.changed(onSelect) or composer.changedInstance(entry)
                    var onClick: Any? = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = ActionLambda(
                            3,
                            onSelect,
                            entry
                        )
                        composer.updateRememberedValue(onClick)
                    }
                    CollectLoop.row(
                        entry,
                        entryStyle,
                        onClick as () -> Unit,
                        composer,
                        0
                    )
                    composer.endReplaceGroup(false)
                }
            }

            else -> {
                val itemScope = scope as GridItemScope
                val controller: LoadMoreController = source as LoadMoreController

                var flags: Int = changedFlags
                run {
                    if (changedFlags and 6 == 0) {
                        flags = changedFlags or if (composer.changed(itemScope)) 4 else 2
                    }
                }
                run {
                    if (changedFlags and 48 == 0) {
                        flags = flags or if (composer.changedInt(index)) 32 else 16
                    }
                }
                if (!composer.shouldExecute(flags and 1, flags and 147 != 146)) {

                    composer.skipToGroupEnd()
                } else {
                    val item = items[index] as DeviceInfo

                    composer.startReplaceGroup(154364389)
                    val name: String = item.name

                    // Looks up the rows for the controller's current query and marks the item
                    // selected if any row has the same name. The scan stops at the first match,
                    // and an empty list leaves the item unselected.
                    val rows = controller.scheduler.entriesFor(controller.query)
                    var selected = false
                    if (!rows.isEmpty()) {
                        for (row in rows) {
                            if ((row as CategoryRow).name == name) {
                                selected = true
                                break
                            }
                        }
                    }

                    // The cached task captures both the controller and the item, so a change to
                    // either rebuilds it.
                    val changed: Boolean = composer.changedInstance(controller) or composer.changedInstance(item)
                    var onClick: Any? = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = ActionTask(
                            9,
                            controller,
                            item,
                            handler as SettableState<Any?>
                        )

                        composer.updateRememberedValue(onClick)
                    }
                    CatalogSectionHeader.header(
                        item,
                        selected,
                        onClick as () -> Unit,
                        composer,
                        8
                    )
                    ChannelFactory.divider(null, 0.0f, 0L, composer, 0, 7)
                    // Reaching the last loaded item triggers loading of the next page.
                    if (controller.endReached || index < (controller.items.value as List<*>).size - 1
                    ) {
                        // This empty group keeps slot positions consistent with the other branch.
                        // With 20 loaded items, indexes 0 to 18 land here, as does every index
                        // once endReached is set.
                        composer.startReplaceGroup(154982311)
                        composer.endReplaceGroup(false)
                    } else {
                        // Only the last loaded index, such as 19 of 20, reaches here while more
                        // pages remain.
                        composer.startReplaceGroup(154827590)
                        val changed2: Boolean = composer.changedInstance(controller)
                        var effect: Any? = composer.rememberedValue()
                        if (changed2 || effect === empty) {
                            effect =
                                LoadMoreEffect(
                                    controller,
                                    null,
                                    1
                                )
                            composer.updateRememberedValue(effect)
                        }
                        // The index is passed alongside the remembered effect, which ties the
                        // launch to this particular last position.
                        KeyedEffect.launch(
                            composer,
                            index,
                            effect as Function2<Any?, Any?, Any?>
                        )
                        composer.endReplaceGroup(false)
                    }
                    // Closes the item group opened before the name lookup, after the nested paging
                    // group has already been closed.
                    composer.endReplaceGroup(false)
                }
            }
        }
        return
    }


}
