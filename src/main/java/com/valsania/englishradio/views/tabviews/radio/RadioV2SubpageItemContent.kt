/*
 * Renders one row of a radio subpage lazy list. It takes items[index], converts it to an entry for
 * pageID and picks a layout. Program-section entries without a feedID become a RadioV2Program
 * bound to a browse key, a shared cover and a remembered expanded state. Every other entry becomes
 * a RadioV2StationHeader. Open and play callbacks are cached in the composer's remembered slots
 * and are rebuilt only when their inputs change.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function4

import unnamed.Composer
import unnamed.Empty
import unnamed.LazyItemScope
import unnamed.LazyListState
import unnamed.Modifier3
import unnamed.ScreenActionHandler
import unnamed.V
import unnamed.q

internal class RadioV2SubpageItemContent(
    private val items: List<RadioV2CatalogItem>,
    private val pageID: Int,
    private val section: RadioV2Section,
    private val menu: RadioBrowseNode,
    private val model: RadioV2ViewModel,
    private val controls: RadioV2Controls,
    private val open: (String, RadioV2Entry) -> Unit,
    private val play: (RadioV2Entry) -> Unit,
    private val sharedCover: ScreenActionHandler,
    private val genreScroll: LazyListState,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var changed = changed
        if ((changed and 0x6) == 0) {
            changed = changed or if (composer.changed(itemScope)) 4 else 2
        }
        if ((changed and 0x30) == 0) {
            changed = changed or if (composer.changed(index)) 32 else 16
        }
        // The row renders only when composer.V accepts the flags built above; otherwise
        // skipToGroupEnd skips the whole row group and keeps its earlier output.
        if (composer.V(changed and 0x1, (changed and 0x93) != 0x92)) {
            val item = items[index]
            composer.startReplaceGroup(-1776130556)
            val entry = item.toEntry(pageID)
            // Only the exact kind "programs" selects the program layout, and only while the entry
            // has no feedID, so a programs entry that has a feedID still gets a station header.
            val isPrograms = section.kind == "programs"
            val empty = Empty.value
            if (isPrograms && entry.feedID == null) {
                composer.startReplaceGroup(-1776027203)
                // The key joins the menu, section and source ids: menu "m", section "s" and source
                // "k" give "browse:m:s:k". The same string goes to the open callback and to the
                // sharedCover lookup, so both use one key.
                val backing = "browse:" + menu.id + ':' + section.id + ':' + entry.sourceKey
                // The key is part of the change check, so a new menu or section id rebuilds the
                // open callback even when the entry itself is unchanged.
                val openChanged = composer.changed(open) or composer.changedInstance(entry) or composer.changed(backing)
                // Remembered slots are read by position, so the open slot must stay before the
                // play slot; swapping them would hand each callback the other's cached value.
                var openAction = composer.rememberedValue()
                if (openChanged || openAction === empty) {
                    openAction = OpenBrowseEntry(open, entry, backing)
                    composer.updateRememberedValue(openAction)
                }
                val playChanged = composer.changed(play) or composer.changedInstance(entry)
                var playAction = composer.rememberedValue()
                if (playChanged || playAction === empty) {
                    playAction = PlayEntry(play, entry)
                    composer.updateRememberedValue(playAction)
                }
                RadioV2Program(
                    entry = entry,
                    model = model,
                    controls = controls,
                    open = openAction as Function0<Unit>,
                    play = playAction as Function0<Unit>,
                    cover = sharedCover.invoke(backing, composer, 0) as Modifier3,
                    expanded = rememberBooleanState(genreScroll, section.id + ':' + item.radioID, composer),
                    0.0f,
                    composer = composer,
                    0xC00000 or RadioV2Entry.`$stable` or (RadioV2ViewModel.`$stable` shl 3) or 0x200,
                    0,
                )
                composer.q(false)
            } else {
                composer.startReplaceGroup(-1775588553)
                // Station rows have no browse key, so only open and entry decide whether OpenEntry
                // is rebuilt.
                val openChanged = composer.changed(open) or composer.changedInstance(entry)
                var openAction = composer.rememberedValue()
                if (openChanged || openAction === empty) {
                    openAction = OpenEntry(open, entry)
                    composer.updateRememberedValue(openAction)
                }
                val playChanged = composer.changed(play) or composer.changedInstance(entry)
                var playAction = composer.rememberedValue()
                if (playChanged || playAction === empty) {
                    playAction = PlayStationEntry(play, entry)
                    composer.updateRememberedValue(playAction)
                }
                RadioV2StationHeader(
                    entry = entry,
                    controls = controls,
                    rowClick = openAction as Function0<Unit>,
                    play = playAction as Function0<Unit>,
                    composer = composer,
                    RadioV2Entry.`$stable` or 0x40,
                )
                composer.q(false)
            }
            composer.q(false)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
