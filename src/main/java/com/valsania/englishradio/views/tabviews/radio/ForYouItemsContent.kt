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

import com.valsania.englishradio.R
import unnamed.ClickableHandOn
import unnamed.IconHandOn
import unnamed.b73
import unnamed.cq8
import unnamed.MaterializeModifierHandOn
import unnamed.TypographyLocalHandOn
import unnamed.h41
import unnamed.UpdaterHandOn
import unnamed.il3
import unnamed.ColorSchemeLocalHandOn
import unnamed.kq7
import unnamed.l14
import unnamed.RowHandOn
import unnamed.StringResourceHandOn
import unnamed.pj5
import unnamed.KeyHashHandOn
import unnamed.pu
import unnamed.qe4
import unnamed.rld
import unnamed.ColumnHandOn
import unnamed.TextHandOn
import unnamed.ut1
import unnamed.vm6
import unnamed.yz
import unnamed.zf4
import unnamed.BoxHandOn
import unnamed.S
import unnamed.T
import unnamed.V
import unnamed.Y
import unnamed.e
import unnamed.e0
import unnamed.g
import unnamed.h
import unnamed.i
import unnamed.i0
import unnamed.k
import unnamed.l
import unnamed.m
import unnamed.o0
import unnamed.q
import unnamed.r0
import unnamed.s
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import unnamed.SizeHandOn
import unnamed.NodeSetters
import androidx.compose.runtime.Composer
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
    private val libraryDetailJson: pj5<String?>,
    private val gson: il3,
    private val onStation: Function1<Any?, Any?>,
    private val controls: RadioV2Controls,
    private val taggedPicks: LinkedHashMap<String, ForYouPick>,
    private val saved: pj5<List<ForYouPick>>,
    private val episodeDetails: pj5<*>,
    private val libraryStations: kq7<String, vm6>,
    private val playing: pj5<yz>,
) : Function4<zf4, Int, b73, Int, Unit> {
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

    override fun invoke(scope: zf4, index: Int, composer: b73, changed: Int) {
        // i starts as changed and gains a scope bit and an index bit only when those slots of
        // changed are zero. For example, changed 0 with both checks true gives i = 4 or 32 = 36;
        // 36 and 0x93 is 0, not 146, so the second argument to V is true.
        var i = changed
        if ((changed and 6) == 0) {
            i = i or if (composer.g(scope)) 4 else 2
        }
        if ((i and 0x30) == 0) {
            i = i or if (composer.e(index)) 32 else 16
        }
        // When V returns false nothing is rendered, and Y is called instead.
        if (composer.V(i and 1, (i and 0x93) != 146)) {
            // index must lie inside items; an out-of-range value throws IndexOutOfBoundsException
            // before e0 is reached.
            val entry = items[index]
            // This e0 is matched by the q(false) at the end of the branch, and each path below
            // calls its own e0 and ends it with its own q(false).
            composer.e0(1885913899)
            val pick = entry.pick
            val feedId = entry.feedId
            val feedTitle = entry.feedTitle
            val empty = Composer.Empty
            // All three conditions must hold: an entry with a feedId but no feedTitle, or any
            // entry while groupedHistory is off, falls through to the pick row.
            if (feedId != null && feedTitle != null && groupedHistory) {
                // Grouped history header for a library feed
                composer.e0(1886082507)
                // The outer layout writes its policy, locals, hash and modifier through UpdaterHandOn with
                // the ComposeUiNode setters in this order, and each nested layout below repeats the same
                // sequence after its own i0.
                val alignment = Alignment.CenterVertically
                val rowPolicy = RowHandOn.rowMeasurePolicy(Arrangement.Start, alignment, composer, 48)
                val hash = composer.T.hashCode()
                val locals = composer.m()
                val modifier = Modifier
                val rowModifier = MaterializeModifierHandOn.materializeModifier(composer, modifier)
                val constructor = NodeSetters.Constructor
                composer.i0()
                if (composer.S) {
                    composer.l(constructor)
                } else {
                    composer.r0()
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
                    l14.a("invalid weight; must be greater than zero")
                }
                val weight = 1.0f.coerceAtMost(Float.MAX_VALUE)
                val weighted = SizeHandOn.heightIn(qe4(weight, true), 56.0f)
                // The header click handler is recreated when libraryDetail, libraryDetailJson,
                // gson or entry reports a change, or when the value read back is empty; otherwise
                // the earlier lambda, with its earlier captures, is reused.
                val changedHeader = composer.i(libraryDetail) or composer.g(libraryDetailJson) or composer.i(gson) or
                    composer.i(entry)
                var onHeader = composer.S()
                if (changedHeader || onHeader === empty) {
                    onHeader = { openLibraryDetail(gson, libraryDetailJson, entry, libraryDetail) }
                    composer.o0(onHeader)
                }
                // The tag joins a fixed prefix and the feed id, so feedId "42" yields
                // "radio-v2-library-feed-42"; the branch test already guarantees that feedId is
                // non-null.
                val tagged = TagClipHandOn.testTag(
                    ClickableHandOn.clickable(weighted, false, null, null, onHeader as () -> Unit, 15),
                    "radio-v2-library-feed-" + feedId,
                )
                val spacing = ut1(27)
                val innerPolicy = RowHandOn.rowMeasurePolicy(pu(12.0f, true, spacing), alignment, composer, 54)
                val innerHash = composer.T.hashCode()
                val innerLocals = composer.m()
                val innerModifier = MaterializeModifierHandOn.materializeModifier(composer, tagged)
                composer.i0()
                if (composer.S) {
                    composer.l(constructor)
                } else {
                    composer.r0()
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
                    l14.a("invalid weight; must be greater than zero")
                }
                val columnWeight = 1.0f.coerceAtMost(Float.MAX_VALUE)
                val columnModifier = qe4(columnWeight, true)
                val columnPolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val columnHash = composer.T.hashCode()
                val columnLocals = composer.m()
                val columnNode = MaterializeModifierHandOn.materializeModifier(composer, columnModifier)
                composer.i0()
                if (composer.S) {
                    composer.l(constructor)
                } else {
                    composer.r0()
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
                    (composer.k(typography) as cq8).h, composer, 0, 0, 131070,
                )
                val podcasts = StringResourceHandOn.stringResource(R.string.fy_podcasts, composer)
                val labelStyle = (composer.k(typography) as cq8).l
                TextHandOn.text(
                    podcasts, null, (composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as h41).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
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
                val changedIcon = composer.i(libraryDetail) or composer.g(libraryDetailJson) or composer.i(gson) or
                    composer.i(entry)
                var onIcon = composer.S()
                if (changedIcon || onIcon === empty) {
                    onIcon = { openLibraryDetail(gson, libraryDetailJson, entry, libraryDetail) }
                    composer.o0(onIcon)
                }
                val iconClickable = ClickableHandOn.clickable(iconModifier, false, null, null, onIcon as () -> Unit, 15)
                val boxPolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val boxHash = composer.T.hashCode()
                val boxLocals = composer.m()
                val boxModifier = MaterializeModifierHandOn.materializeModifier(composer, iconClickable)
                composer.i0()
                if (composer.S) {
                    composer.l(constructor)
                } else {
                    composer.r0()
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
                val changedEntry = composer.i(entry)
                var onHistory = composer.S()
                if (changedEntry || onHistory === empty) {
                    onHistory = { RadioV2History.remove(entry) }
                    composer.o0(onHistory)
                }
                HistoryAction(label, onHistory as () -> Unit, composer, 0)
                // The q(true) matches the outer row's i0, and the q(false) matches the header's e0
                // above.
                composer.q(true)
                composer.q(false)
            } else {
                composer.e0(1887591804)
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
                val changedOpen = composer.h(library) or composer.i(model) or composer.g(pick) or
                    composer.i(libraryDetail) or composer.g(libraryDetailJson) or composer.i(gson) or
                    composer.g(onDetails) or composer.g(onStation)
                var onOpen = composer.S()
                if (changedOpen || onOpen === empty) {
                    onOpen = {
                        openPick(
                            library, model, pick, onDetails, onStation, libraryDetail, gson, libraryDetailJson,
                            episodeDetails,
                        )
                    }
                    composer.o0(onOpen)
                }
                val open = onOpen as () -> Unit
                val changedPick = composer.g(pick)
                var onInfo = composer.S()
                // Depends only on pick and forwards its station id, name, image and site.
                if (changedPick || onInfo === empty) {
                    onInfo = {
                        RadioV2PlaybackCoordinator.notifyDisplayState(pick.stationID, pick.stationName, pick.stationImage, pick.stationSite)
                    }
                    composer.o0(onInfo)
                }
                val info = onInfo as () -> Unit
                val episodes: (() -> Unit)?
                if (library) {
                    composer.e0(1887892349)
                    val changedEpisodes = composer.h(library) or composer.i(libraryDetail) or
                        composer.g(libraryDetailJson) or composer.i(gson) or composer.g(onDetails) or
                        composer.g(onStation) or composer.g(pick)
                    var onEpisodes = composer.S()
                    if (changedEpisodes || onEpisodes === empty) {
                        onEpisodes = {
                            openEpisodes(
                                gson, libraryDetailJson, episodeDetails, pick, libraryDetail, onDetails, onStation,
                                library,
                            )
                        }
                        composer.o0(onEpisodes)
                    }
                    episodes = onEpisodes as () -> Unit
                    composer.q(false)
                } else {
                    composer.e0(1887919597)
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
                    composer.e0(1888151974)
                    val changedEntry = composer.i(entry)
                    var onHistory = composer.S()
                    if (changedEntry || onHistory === empty) {
                        onHistory = { RadioV2History.remove(entry) }
                        composer.o0(onHistory)
                    }
                    onRemove = onHistory as () -> Unit
                    composer.q(false)
                } else {
                    composer.e0(1888201325)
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
            composer.Y()
        }
    }
}
