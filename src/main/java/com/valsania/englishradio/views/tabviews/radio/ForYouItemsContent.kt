/*
 * Renders one row of a For You list for a given index, choosing between two layouts. An entry that
 * has both feedId and feedTitle, shown while groupedHistory is on, becomes a library feed header
 * with artwork, a title, a podcasts label, an icon button and a history action. Every other entry
 * becomes a ForYouPickItem. Each click handler is a lambda that captures constructor state and is
 * rebuilt only when one of its inputs reports a change or the value read back is `empty`. Open,
 * episode and info actions go to openPick, openEpisodes, openLibraryDetail and
 * RadioV2PlaybackCoordinator, and removal goes through RadioV2History.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import com.valsania.englishradio.R
import unnamed.JsonCodec2
import unnamed.kq7
import unnamed.LayoutWeightHandOn
import unnamed.rld
import unnamed.vm6
import unnamed.yz
import unnamed.S
import unnamed.T
import unnamed.V
import unnamed.e
import unnamed.g
import unnamed.h
import unnamed.k
import unnamed.q
import unnamed.s
import unnamed.ClickableHandOn
import unnamed.IconHandOn
import unnamed.MaterializeModifierHandOn
import unnamed.TypographyLocalHandOn
import unnamed.UpdaterHandOn
import unnamed.ColorSchemeLocalHandOn
import unnamed.RowHandOn
import unnamed.StringResourceHandOn
import unnamed.KeyHashHandOn
import unnamed.ColumnHandOn
import unnamed.TextHandOn
import unnamed.BoxHandOn
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import unnamed.SizeHandOn
import unnamed.NodeSetters
import unnamed.TagClipHandOn

/**
 * Invoked once per list position with the item scope, the index, the composer and a changed
 * bitmask; all list data, state holders and callbacks arrive through the constructor.
 */
class ForYouItemsContent(
    private val items: List<RadioV2Entry>,
    private val groupedHistory: Boolean,
    private val model: ForYouViewModel,
    private val libraryDetail: RadioV2Entry?,
    private val libraryDetailJson: MutableState<String?>,
    private val gson: JsonCodec2,
    private val onStation: Function1<Any?, Any?>,
    private val controls: RadioV2Controls,
    private val taggedPicks: LinkedHashMap<String, ForYouPick>,
    private val saved: MutableState<List<ForYouPick>>,
    private val episodeDetails: MutableState<*>,
    private val libraryStations: kq7<String, vm6>,
    private val playing: MutableState<yz>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * Fixed at true, so in the pick row showSave is false, and the episodes handler, row controls
     * and image sources are always supplied.
     */
    private val library: Boolean = true
    /**
     * Always null here, yet it is still passed to openPick and openEpisodes and is part of their
     * change checks.
     */
    private val onDetails: Function1<Any?, Any?>? = null

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // i starts as changed and gains a scope bit and an index bit only when those slots of
        // changed are zero. For example, changed 0 with both checks true gives i = 4 or 32 = 36;
        // 36 and 0x93 is 0, not 146, so the second argument to V is true.
        var i = changed
        if ((changed and 6) == 0) {
            i = i or if (composer.changed(scope)) 4 else 2
        }
        if ((i and 0x30) == 0) {
            i = i or if (composer.changed(index)) 32 else 16
        }
        // When V returns false nothing is rendered, and Y is called instead.
        if (composer.V(i and 1, (i and 0x93) != 146)) {
            // index must lie inside items; an out-of-range value throws IndexOutOfBoundsException
            // before e0 is reached.
            val entry = items[index]
            // This e0 is matched by the q(false) at the end of the branch, and each path below
            // calls its own e0 and ends it with its own q(false).
            composer.startReplaceGroup(1885913899)
            val pick = entry.pick
            val feedId = entry.feedId
            val feedTitle = entry.feedTitle
            val empty = Composer.Empty
            // All three conditions must hold: an entry with a feedId but no feedTitle, or any
            // entry while groupedHistory is off, falls through to the pick row.
            if (feedId != null && feedTitle != null && groupedHistory) {
                // Grouped history header for a library feed
                composer.startReplaceGroup(1886082507)
                // The outer layout writes its policy, locals, hash and modifier through UpdaterHandOn with
                // the ComposeUiNode setters in this order, and each nested layout below repeats the same
                // sequence after its own i0.
                val alignment = Alignment.CenterVertically
                val rowPolicy = RowHandOn.rowMeasurePolicy(Arrangement.Start, alignment, composer, 48)
                val hash = composer.T.hashCode()
                val locals = composer.currentCompositionLocalMap
                val modifier = Modifier
                val rowModifier = MaterializeModifierHandOn.materializeModifier(composer, modifier)
                val constructor = NodeSetters.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val setPolicy = NodeSetters.SetMeasurePolicy
                UpdaterHandOn.set(composer, rowPolicy, setPolicy)
                val setLocals = NodeSetters.SetResolvedCompositionLocals
                UpdaterHandOn.set(composer, locals, setLocals)
                val setHash = NodeSetters.SetCompositeKeyHash
                UpdaterHandOn.set(composer, hash, setHash)
                val hashUpdate = NodeSetters.nodeCheck
                UpdaterHandOn.reconcile(composer, hashUpdate)
                val setModifier = NodeSetters.SetModifier
                UpdaterHandOn.set(composer, rowModifier, setModifier)
                // With the literal 1.0f the guard never reports an error, and coerceAtMost keeps
                // the weight at 1.0f.
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight; must be greater than zero")
                }
                val weight = 1.0f.coerceAtMost(Float.MAX_VALUE)
                val weighted = SizeHandOn.heightIn(LayoutWeightHandOn(weight, true), 56.0f)
                // The header click handler is recreated when libraryDetail, libraryDetailJson,
                // gson or entry reports a change, or when the value read back is empty; otherwise
                // the earlier lambda, with its earlier captures, is reused.
                val changedHeader = composer.changedInstance(libraryDetail) or composer.changed(libraryDetailJson) or composer.changedInstance(gson) or
                    composer.changedInstance(entry)
                var onHeader = composer.rememberedValue()
                if (changedHeader || onHeader === empty) {
                    onHeader = { openLibraryDetail(gson, libraryDetailJson, entry, libraryDetail) }
                    composer.updateRememberedValue(onHeader)
                }
                // The tag joins a fixed prefix and the feed id, so feedId "42" yields
                // "radio-v2-library-feed-42"; the branch test already guarantees that feedId is
                // non-null.
                val tagged = TagClipHandOn.testTag(
                    ClickableHandOn.clickable(weighted, false, null, null, onHeader as () -> Unit, 15),
                    "radio-v2-library-feed-" + feedId,
                )
                val spacing = Arrangement.spacedBy(Dp(12.0f))
                val innerPolicy = RowHandOn.rowMeasurePolicy(spacing, alignment, composer, 54)
                val innerHash = composer.T.hashCode()
                val innerLocals = composer.currentCompositionLocalMap
                val innerModifier = MaterializeModifierHandOn.materializeModifier(composer, tagged)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, innerPolicy, setPolicy)
                UpdaterHandOn.set(composer, innerLocals, setLocals)
                KeyHashHandOn.setCompositeKeyHash(innerHash, composer, setHash, composer, hashUpdate)
                UpdaterHandOn.set(composer, innerModifier, setModifier)
                StationArtwork(
                    ForYouState.imageSources(pick, feedId),
                    SizeHandOn.size(modifier, 44.0f),
                    true,
                    entry.label,
                    false,
                    0.0f,
                    null,
                    false,
                    composer,
                    432,
                    496,
                )
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight; must be greater than zero")
                }
                val columnWeight = 1.0f.coerceAtMost(Float.MAX_VALUE)
                val columnModifier = LayoutWeightHandOn(columnWeight, true)
                val columnPolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val columnHash = composer.T.hashCode()
                val columnLocals = composer.currentCompositionLocalMap
                val columnNode = MaterializeModifierHandOn.materializeModifier(composer, columnModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, columnPolicy, setPolicy)
                UpdaterHandOn.set(composer, columnLocals, setLocals)
                KeyHashHandOn.setCompositeKeyHash(columnHash, composer, setHash, composer, hashUpdate)
                UpdaterHandOn.set(composer, columnNode, setModifier)
                // The header shows the pick's title rather than feedTitle, which is only used in
                // the branch test, above the localized podcasts label.
                val title = pick.title
                val typography = TypographyLocalHandOn.LocalTypography
                TextHandOn.text(
                    title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    (composer.k(typography) as Typography).titleMedium, composer, 0, 0, 131070,
                )
                val podcasts = StringResourceHandOn.stringResource(R.string.fy_podcasts, composer)
                val labelStyle = (composer.k(typography) as Typography).bodySmall
                TextHandOn.text(
                    podcasts, null, (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    labelStyle, composer, 0, 0, 131066,
                )
                // These two q(true) calls match, in reverse order, the i0 of the text column and
                // the i0 of the inner row, so the icon box that follows becomes a child of the
                // outer row.
                composer.q(true)
                composer.q(true)
                val iconModifier = SizeHandOn.size(modifier, 48.0f)
                // The icon has its own handler with the same inputs and the same action as the
                // header, so tapping either the text area or the icon opens the library detail for
                // this entry.
                val changedIcon = composer.changedInstance(libraryDetail) or composer.changed(libraryDetailJson) or composer.changedInstance(gson) or
                    composer.changedInstance(entry)
                var onIcon = composer.rememberedValue()
                if (changedIcon || onIcon === empty) {
                    onIcon = { openLibraryDetail(gson, libraryDetailJson, entry, libraryDetail) }
                    composer.updateRememberedValue(onIcon)
                }
                val iconClickable = ClickableHandOn.clickable(iconModifier, false, null, null, onIcon as () -> Unit, 15)
                val boxPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val boxHash = composer.T.hashCode()
                val boxLocals = composer.currentCompositionLocalMap
                val boxModifier = MaterializeModifierHandOn.materializeModifier(composer, iconClickable)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                UpdaterHandOn.set(composer, boxPolicy, setPolicy)
                UpdaterHandOn.set(composer, boxLocals, setLocals)
                KeyHashHandOn.setCompositeKeyHash(boxHash, composer, setHash, composer, hashUpdate)
                UpdaterHandOn.set(composer, boxModifier, setModifier)
                IconHandOn.icon(rld.j(), null, null, 0L, composer, 48, 12)
                // Matches the box's i0; the history action that follows is the last child of the
                // outer row.
                composer.q(true)
                val label = entry.label
                // The removal handler depends only on entry, so it is rebuilt when entry changes
                // or when the value read back is empty.
                val changedEntry = composer.changedInstance(entry)
                var onHistory = composer.rememberedValue()
                if (changedEntry || onHistory === empty) {
                    onHistory = { RadioV2History.remove(entry) }
                    composer.updateRememberedValue(onHistory)
                }
                HistoryAction(label, onHistory as () -> Unit, composer, 0)
                // The q(true) matches the outer row's i0, and the q(false) matches the header's e0
                // above.
                composer.q(true)
                composer.q(false)
            } else {
                composer.startReplaceGroup(1887591804)
                // displayPick is what the row shows, but every handler below still captures the
                // original pick.
                val displayPick = taggedPick(taggedPicks, pick)
                // A saved pick with the same id marks the row as being in the library, and an
                // empty saved list gives false. The check scans the whole saved list on every
                // pass.
                val inLibrary = saved.value.any { it.id == pick.id }
                val showSave = !library
                // The open handler is rebuilt when any of eight inputs reports a change, including
                // onDetails and onStation, so swapping a callback also replaces the captured
                // lambda.
                val changedOpen = composer.changed(library) or composer.changedInstance(model) or composer.g(pick) or
                    composer.changedInstance(libraryDetail) or composer.changed(libraryDetailJson) or composer.changedInstance(gson) or
                    composer.changed(onDetails) or composer.changed(onStation)
                var onOpen = composer.rememberedValue()
                if (changedOpen || onOpen === empty) {
                    onOpen = {
                        openPick(
                            library, model, pick, onDetails, onStation, libraryDetail, gson, libraryDetailJson,
                            episodeDetails,
                        )
                    }
                    composer.updateRememberedValue(onOpen)
                }
                val open = onOpen as () -> Unit
                val changedPick = composer.g(pick)
                var onInfo = composer.rememberedValue()
                // Depends only on pick and forwards its station id, name, image and site.
                if (changedPick || onInfo === empty) {
                    onInfo = {
                        RadioV2PlaybackCoordinator.notifyDisplayState(pick.stationID, pick.stationName, pick.stationImage, pick.stationSite)
                    }
                    composer.updateRememberedValue(onInfo)
                }
                val info = onInfo as () -> Unit
                val episodes: (() -> Unit)?
                if (library) {
                    composer.startReplaceGroup(1887892349)
                    val changedEpisodes = composer.changed(library) or composer.changedInstance(libraryDetail) or
                        composer.changed(libraryDetailJson) or composer.changedInstance(gson) or composer.changed(onDetails) or
                        composer.changed(onStation) or composer.g(pick)
                    var onEpisodes = composer.rememberedValue()
                    if (changedEpisodes || onEpisodes === empty) {
                        onEpisodes = {
                            openEpisodes(
                                gson, libraryDetailJson, episodeDetails, pick, libraryDetail, onDetails, onStation,
                                library,
                            )
                        }
                        composer.updateRememberedValue(onEpisodes)
                    }
                    episodes = onEpisodes as () -> Unit
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(1887919597)
                    composer.q(false)
                    episodes = null
                }
                val rowControls = if (library) controls else null
                val sources = if (library) {
                    // station is null when libraryStations has no entry for the feedUrl, and then
                    // no station image is passed to imageSources.
                    val station = libraryStations[pick.feedUrl]
                    // A podcast pick whose stationID matches but whose feedUrl differs, or any
                    // non-podcast pick, gets null for the episode image.
                    val episodeImage = playing.value.e
                    // Only the pick that is currently playing shows the episode image
                    val current = if (pick.isPodcast && playing.value.a == pick.stationID &&
                        playing.value.c == pick.feedUrl
                    ) {
                        episodeImage
                    } else {
                        null
                    }
                    ForYouState.imageSources(pick, episodeImage = current, stationImage = station?.g())
                } else {
                    null
                }
                val onRemove: (() -> Unit)?
                if (groupedHistory) {
                    composer.startReplaceGroup(1888151974)
                    val changedEntry = composer.changedInstance(entry)
                    var onHistory = composer.rememberedValue()
                    if (changedEntry || onHistory === empty) {
                        onHistory = { RadioV2History.remove(entry) }
                        composer.updateRememberedValue(onHistory)
                    }
                    onRemove = onHistory as () -> Unit
                    composer.q(false)
                } else {
                    composer.startReplaceGroup(1888201325)
                    composer.q(false)
                    onRemove = null
                }
                // With library true, episodes, rowControls and sources are non-null here, while
                // onRemove is null outside grouped history.
                ForYouPickItem(
                    displayPick, inLibrary, showSave, open, info, episodes, rowControls, sources, onRemove, composer,
                    RadioV2Controls.`$stable` shl 18, 0,
                )
                composer.q(false)
            }
            // Matches the e0 called right after the entry is read.
            composer.q(false)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
