/*
 * Builds the Compose pieces of a radio browsing screen: a genre column, a clickable action card,
 * the rows of a subpage list, loaded artwork with a sampled backdrop colour, a plain bitmap image
 * and a text value kept in sync with an observable source. Each composable opens a restart group,
 * builds a dirty mask from the caller's flags and the composer's change checks, then either runs
 * its body or skips to the group end. Closing the group hands back a scope whose block re-invokes
 * the function with the same arguments. RadioV2Artwork and RadioV2DockPreviewArtwork share the
 * radioV2DisplayedArtwork holder, which the artwork reads by cache key, and the subpage list reads
 * the shared skeleton-preview flag.
 */
@file:JvmName("RadioV2ScreenKt")
@file:JvmMultifileClass

package com.valsania.englishradio.views.tabviews.radio

import android.content.Context
import android.graphics.Bitmap
import kotlin.collections.CollectionsKt
import unnamed.ActionCardContentLambda
import unnamed.ActionCardRecomposeLambda
import unnamed.AndroidLocals
import unnamed.Alignments
import unnamed.Animations
import unnamed.ArtworkRecomposeLambda
import unnamed.BackgroundModifiers
import unnamed.BaseModifier
import unnamed.BitmapImage
import unnamed.BoxLayout
import unnamed.CardComponents
import unnamed.ColorConversions
import unnamed.ColorPairs
import unnamed.ColorScheme
import unnamed.ColorSchemeLocals
import unnamed.ColorValue
import unnamed.ColumnLayout
import unnamed.ComposableLambda
import unnamed.ComposableLambdas
import unnamed.ComposeUi
import unnamed.Composer
import unnamed.ComposerCache
import unnamed.ContentScaleMode
import unnamed.ContentScales
import unnamed.Crossfades
import unnamed.Effects
import unnamed.GenreGridLambda
import unnamed.GenresRecomposeLambda
import unnamed.HeadingLambda
import unnamed.IconView
import unnamed.LayoutModifiers
import unnamed.LazyListScope
import unnamed.LazyState
import unnamed.ModifierExtensions
import unnamed.MutableValue
import unnamed.NodeActionLambda
import unnamed.NodeOperations
import unnamed.NodeUpdater
import unnamed.ObservableText
import unnamed.PackedSize
import unnamed.PodcastShelfLambda
import unnamed.PreviewRecomposeLambda
import unnamed.PrimaryIcons
import unnamed.ScaledImageLambda
import unnamed.SecondaryIcons
import unnamed.SectionKeyLambda
import unnamed.ShapeConstants
import unnamed.Shapes
import unnamed.SizeChangedLambda
import unnamed.SizeModifiers
import unnamed.StringConcat
import unnamed.UiModifier
import unnamed.VectorIcon
import unnamed.block
import unnamed.changedBoolean
import unnamed.changedFloat
import unnamed.currentLocals
import unnamed.endGroup
import unnamed.shouldExecute
import unnamed.inserting

/**
 * When this equals "genre", radioV2SubpageItems drops every section and emits only the genre
 * skeleton item; as a lateinit property it must be assigned before the list is built or the read
 * throws.
 */
private lateinit var radioV2SkeletonPreview: String

/**
 * Shared vector icon handed out by recentHistoryTrashIcon; it must be assigned before that
 * accessor is called.
 */
private lateinit var RecentHistoryTrash: VectorIcon

/**
 * Shared artwork holder: RadioV2Artwork looks up an initial RadioV2LoadedArtwork in it by
 * cacheKey, and RadioV2DockPreviewArtwork returns this same instance to callers.
 */
private lateinit var radioV2DisplayedArtwork: `RadioV2ScreenKt$radioV2DisplayedArtwork$1`

fun RadioMusicGenres(
    genres: ArrayList<*>?,
    selectedGenreKeys: List<*>?,
    onGenreClick: Function1<*, *>?,
    composer: Composer,
    changed: Int,
) {
    // The restart group opened here is closed at the end, and the scope it returns stores a lambda
    // that reruns this function with the same arguments.
    composer.startRestartGroup(-621784513)
    // Each parameter gets its own bit slot, ORed in as the higher value when the composer reports
    // a change. Example: with changed = 0 and nothing different, dirty = 2 | 16 | 128 = 146.
    val dirty = (if (composer.changed(genres)) 4 else 2) or changed or
        (if (composer.changed(selectedGenreKeys)) 32 else 16) or
        (if (composer.changedInstance(onGenreClick)) 256 else 128)
    // With the 146 from above, 146 and 0x93 is still 146, so the body is skipped. Any changed
    // argument removes its low bit from the mask and forces the column to be laid out again.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        // A full-width column tagged "radio-v2-music-genres"; its content lambda is remembered and
        // receives the genres, the selected keys and the click handler.
        ColumnLayout.layout(
            ModifierExtensions.testTag(SizeModifiers.fill(BaseModifier.EMPTY, 1.0f), "radio-v2-music-genres"),
            null,
            ComposableLambdas.rememberLambda(
                -431908823,
                GenreGridLambda(14, genres, selectedGenreKeys, onGenreClick),
                composer,
            ),
            composer,
            3078,
            6,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = GenresRecomposeLambda(genres, selectedGenreKeys, onGenreClick, changed, 6)
    }
}

fun RadioV2ActionCard(
    icon: VectorIcon?,
    title: String?,
    subtitle: String?,
    caption: String?,
    onClick: Function0<*>?,
    onSecondaryClick: Function0<*>?,
    composer: Composer,
    changed: Int,
) {
    // Unlike RadioMusicGenres, each slot is only checked against the composer when the caller left
    // that slot's bits at zero; otherwise the caller's bits are trusted as given.
    composer.startRestartGroup(-1877501295)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.changed(icon)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(title)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(subtitle)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(caption)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClick)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(onSecondaryClick)) 131072 else 65536)
    }
    // When no argument changed, dirty is 2+16+128+1024+8192+65536 = 74898, and 74898 and 0x12493
    // is still 74898, so the card is skipped.
    if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
        // The two colours of the remembered pair become the start and end colours passed to the
        // card content together with the icon.
        val colors = ColorPairs.rememberColorPair(composer)
        val startColor = (colors.component1() as ColorValue).value
        val endColor = (colors.component2() as ColorValue).value
        // Shifting dirty right by 12 and masking with 0xe moves onClick's slot bits down to the
        // first slot, because onClick is the card's first argument; for example 16384 shr 12 gives
        // 4.
        CardComponents.card(
            onClick, null, CardComponents.elevation(6, 2, composer, null), 0.0f, false, null,
            (composer.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME) as ColorScheme).surface, 0L, 0L, null, null,
            null,
            ComposableLambdas.rememberLambda(
                1473234031,
                ActionCardContentLambda(caption, title, subtitle, onSecondaryClick, startColor, endColor, icon),
                composer,
            ),
            composer, dirty shr 12 and 0xe, 3072,
            8122,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = ActionCardRecomposeLambda(changed, 5, icon, title, subtitle, caption, onClick, onSecondaryClick)
    }
}

/**
 * Adds the subpage rows to the lazy list scope in order: per section, either one podcast shelf
 * item or an optional heading plus one item per entry, then a trailing genre skeleton, retry row
 * or placeholder row when there is nothing to show.
 */
fun radioV2SubpageItems(
    sections: List<RadioV2Section>?,
    sectionsById: Map<String, RadioV2Section>,
    controls: RadioV2Controls,
    onEntryAction: Function2<*, *, *>,
    onEntryClick: Function1<*, *>,
    columnCount: Int,
    node: RadioBrowseNode,
    model: RadioV2ViewModel,
    callback: NodeActionLambda,
    listState: LazyState,
    loadState: MutableValue<Any?>,
    scope: LazyListScope,
): Unit {
    // A null section list is handled like an empty one, and the "genre" preview hides all real
    // sections.
    val iterator = (if (radioV2SkeletonPreview == "genre" || sections == null) emptyList() else sections).iterator()
    while (true) {
        val hasNext = iterator.hasNext()
        // Reset on every pass, so a match from an earlier section never carries over.
        var match: Any? = null
        if (!hasNext) {
            break
        }
        val section = iterator.next()
        // A visible, non-empty shelf becomes a single item keyed by the section id plus
        // ":podcast-shelf", and the heading and per-entry rows are skipped.
        if (section.type == "shelf" && !section.isHidden && !section.items.isEmpty()) {
            val shelfKey = StringConcat.concat(section.id, ":podcast-shelf")
            val shelf = PodcastShelfLambda(section, controls, onEntryAction, onEntryClick, columnCount)
            LazyListScope.itemDefault(scope, shelfKey, ComposableLambda(shelf, true, 671984475), 2)
            continue
        }
        // The target id is the mapped section's id when the section's own id is in the map, and
        // otherwise the section's own id.
        val mapped = sectionsById.get(section.id)
        // A linear scan that keeps the first entry in map iteration order whose section id equals
        // the target.
        for (candidate in sectionsById.entries) {
            val candidateId = candidate.value.id
            val targetId = mapped?.id ?: section.id
            if (candidateId == targetId) {
                match = candidate
                break
            }
        }
        // Example: if sectionsById maps both "a" and "b" to a section whose id is "a", then for
        // section "b" the scan finds entry "a", its key is not "b", and no heading is emitted.
        val entry = match as Map.Entry<String, RadioV2Section>?
        val title = mapped?.title ?: section.title
        // Only the first section that maps to the same target shows the heading
        if (!title.isBlank() && (entry == null || entry.key == section.id)) {
            // The ":heading" suffix keeps the heading key distinct from the shelf key and from the
            // entry keys of the same section.
            val headingKey = StringConcat.concat(section.id, ":heading")
            val heading = HeadingLambda(title, 4)
            LazyListScope.itemDefault(scope, headingKey, ComposableLambda(heading, true, -999662510), 2)
        }
        val items = section.items
        // Entry keys come from the section through SectionKeyLambda, so rows keep their identity
        // when the list around them changes.
        val keyLambda = SectionKeyLambda(section, 2)
        val typeLambda = `RadioV2ScreenKt$RadioV2Subpage_iWtaglI$lambda$14$0$2$0$0$$inlined$items$default$1`.INSTANCE
        val size = items.size
        val keyFactory = `RadioV2ScreenKt$RadioV2Subpage_iWtaglI$lambda$14$0$2$0$0$$inlined$items$default$2`(
            keyLambda,
            items,
        )
        val typeFactory = `RadioV2ScreenKt$RadioV2Subpage_iWtaglI$lambda$14$0$2$0$0$$inlined$items$default$3`(
            typeLambda,
            items,
        )
        // Every entry row receives the column count, the section, the node, the model, the
        // controls, both entry callbacks, the node callback and the list state.
        val itemContent = `RadioV2ScreenKt$RadioV2Subpage_iWtaglI$lambda$14$0$2$0$0$$inlined$items$default$4`(
            items,
            columnCount, section, node, model, controls, onEntryAction, onEntryClick, callback, listState,
        )
        // Registers items.size rows at once, using the key and content-type factories built above.
        scope.items(size, keyFactory, typeFactory, ComposableLambda(itemContent, true, 802480018))
    }
    // The skeleton row replaces the empty-state handling entirely while the preview flag is
    // "genre".
    if (radioV2SkeletonPreview == "genre") {
        LazyListScope.itemDefault(scope, null, `ComposableSingletons$RadioV2ScreenKt`.genreSkeletonItem(), 3)
    } else if (sections == null || sections.isEmpty()) {
        val load = loadState.value as RadioV2Load?
        if (load != null && load.isError) {
            // An errored load shows a retry row built from the model and the node.
            val retry = NodeActionLambda(16, model, node)
            LazyListScope.itemDefault(scope, null, ComposableLambda(retry, true, 1761350412), 3)
        } else {
            // With no load yet, a finished load, or a loadedAt of zero, the placeholder row is
            // shown; a load that has started but not finished adds nothing.
            val latest = loadState.value as RadioV2Load?
            if (latest == null || latest.isFinished || latest.loadedAt == 0L) {
                LazyListScope.itemDefault(scope, null, `ComposableSingletons$RadioV2ScreenKt`.placeholderItem(), 3)
            }
        }
    }
    return Unit
}

fun RadioV2Artwork(
    urls: List<String>,
    modifier: UiModifier,
    useAlternateIcon: Boolean,
    cacheKey: String?,
    forceFit: Boolean,
    cornerRadius: Float,
    sampleUrl: String?,
    animate: Boolean,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    // These locals take the built-in defaults once the defaults mask is applied inside the body,
    // and the recompose lambda receives the resolved values.
    var fit = forceFit
    var radius = cornerRadius
    var animated = animate
    composer.startRestartGroup(227352677)
    var dirty: Int
    if ((changed and 6) == 0) {
        // Bit 8 of the urls slot selects an instance comparison of the list instead of an equality
        // check.
        dirty = (if (if ((changed and 8) == 0) composer.changed(urls) else composer.changedInstance(urls)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedBoolean(useAlternateIcon)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(cacheKey)) 2048 else 1024)
    }
    // A bit set in the defaults mask means the argument was omitted, so its slot is filled with
    // both bits (for example 0x6000) and counts as unchanged.
    val fitDefault = defaults and 0x10
    if (fitDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedBoolean(fit)) 16384 else 8192)
    }
    val radiusDefault = defaults and 0x20
    if (radiusDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedFloat(radius)) 131072 else 65536)
    }
    val sampleDefault = defaults and 0x40
    var sample: String?
    if (sampleDefault != 0) {
        dirty = dirty or 0x180000
        sample = sampleUrl
    } else {
        sample = sampleUrl
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (composer.changed(sampleUrl)) 1048576 else 524288)
        }
    }
    val animateDefault = defaults and 0x80
    if (animateDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.changedBoolean(animated)) 8388608 else 4194304)
    }
    // The last slot is always marked unchanged, so only the real arguments can force the body to
    // run.
    val flags = dirty or 0x6000000
    // The mask keeps each slot's unchanged bit plus bit 0; the body is skipped only when the
    // result equals 38347922, meaning every argument is unchanged.
    if (composer.shouldExecute(flags and 1, (flags and 0x2492493) != 38347922)) {
        // Defaults: no forced fit, a corner radius of 8, no sample URL, and animation on.
        if (fitDefault != 0) {
            fit = false
        }
        radius = if (radiusDefault != 0) 8.0f else radius
        if (sampleDefault != 0) {
            sample = null
        }
        if (animateDefault != 0) {
            animated = true
        }
        val context = composer.consume(AndroidLocals.LOCAL_CONTEXT) as Context
        // The urls slot counts as changed when the caller marked it as changed, or when bit 8 is
        // set and the composer reports a new instance.
        val urlsChanged = if ((flags and 0xe) != 4 && ((flags and 8) == 0 || !composer.changed(urls))) 0 else 1
        var resolved = composer.rememberedValue()
        val empty = ComposerCache.EMPTY
        // Remembered values are read in a fixed order from the composer's slots; the EMPTY
        // sentinel marks the first composition, and keeping the order of these calls stable keeps
        // each value in its own slot.
        if (urlsChanged != 0 || resolved === empty) {
            val found = ArrayList<String>()
            // URLs for which ForYouState.artworkUrlFor returns null are dropped, so an empty
            // result is possible even when urls is not empty.
            for (url in urls) {
                val artworkUrl = ForYouState.artworkUrlFor(url)
                if (artworkUrl != null) {
                    found.add(artworkUrl)
                }
            }
            resolved = CollectionsKt.k(found)
            composer.updateRememberedValue(resolved)
        }
        val artworkUrls = resolved as List<*>
        var sizeHolder = composer.rememberedValue()
        // The measured size starts at a packed zero and is written by the onSizeChanged callback
        // below.
        if (sizeHolder === empty) {
            sizeHolder = androidx.compose.runtime.e.f(PackedSize(0L))
            composer.updateRememberedValue(sizeHolder)
        }
        val sizeState = sizeHolder as MutableValue<Any?>
        val keyFlags = flags and 0x1c00
        // A cacheKey slot of 2048 means the caller marked the key as changed, which rebuilds the
        // cached artwork state from the shared holder.
        val keyChanged = if (keyFlags == 2048) 1 else 0
        var cached = composer.rememberedValue()
        if (keyChanged != 0 || cached === empty) {
            // A null cacheKey starts with no artwork instead of consulting the shared holder.
            cached = androidx.compose.runtime.e.f(
                if (cacheKey != null) radioV2DisplayedArtwork.get(cacheKey) as RadioV2LoadedArtwork? else null,
            )
            composer.updateRememberedValue(cached)
        }
        val artworkState = cached as MutableValue<Any?>
        // The load effect restarts whenever the URL list, the measured size, the cache key or the
        // sample URL changes; after the first layout the size moves off zero, which restarts it.
        val effectKeys = arrayOfNulls<Any>(4)
        effectKeys[0] = artworkUrls
        val measuredSize = artworkSize(sizeState)
        effectKeys[1] = PackedSize(measuredSize)
        effectKeys[2] = cacheKey
        effectKeys[3] = sample
        val sampleFlags = 0x380000 and flags
        // The effect lambda is rebuilt when any captured value may differ, so a restart never runs
        // with stale URLs, fit flag, context or state holders.
        val loadChanged = composer.changedInstance(artworkUrls) or composer.changed(artworkState) or
            (sampleFlags == 1048576) or ((flags and 0xe000) == 16384) or
            composer.changedInstance(context) or (keyFlags == 2048)
        var loadEffect = composer.rememberedValue()
        if (loadChanged || loadEffect === empty) {
            loadEffect = `RadioV2ScreenKt$RadioV2Artwork$1$1`(
                artworkUrls, sample, fit, context, cacheKey, sizeState, artworkState, null,
            )
            composer.updateRememberedValue(loadEffect)
        }
        Effects.launchedEffectKeys(effectKeys, loadEffect as Function2<*, *, *>, composer)
        val current = artworkState.value as RadioV2LoadedArtwork?
        val currentUrl = current?.url
        // The second effect is keyed on the URL of the artwork now shown and restarts each time a
        // different artwork is shown.
        val urlChanged = composer.changed(artworkState) or ((flags and 0xe000000) == 67108864)
        var urlEffect = composer.rememberedValue()
        if (urlChanged || urlEffect === empty) {
            urlEffect = `RadioV2ScreenKt$RadioV2Artwork$2$1`(artworkState, null, null)
            composer.updateRememberedValue(urlEffect)
        }
        Effects.launchedEffect(composer, currentUrl, urlEffect as Function2<*, *, *>)
        val shown = artworkState.value as RadioV2LoadedArtwork?
        val matchesSample: Int
        // The sample case applies only when the shown artwork came from the sample URL.
        if (shown != null && shown.url == sample) {
            matchesSample = 1
        } else {
            matchesSample = 0
        }
        // The backdrop colour is recomputed when the shown artwork or the sample URL changes, and
        // is null in every other case.
        val colorChanged = composer.changed(shown) or (sampleFlags == 1048576)
        var backdrop = composer.rememberedValue()
        if (colorChanged || backdrop === empty) {
            // The top-left pixel of the sampled artwork fills the space around it
            val color: ColorValue?
            if (matchesSample != 0 && shown!!.bitmap.config != Bitmap.Config.HARDWARE) {
                // Bitmap.getPixel throws on HARDWARE bitmaps, which is why that config is excluded
                // above.
                val argb = ColorConversions.fromArgb(shown.bitmap.getPixel(0, 0))
                color = ColorValue(argb)
            } else {
                color = null
            }
            composer.updateRememberedValue(color)
            backdrop = color
        }
        val backdropColor = backdrop as ColorValue?
        var sizeCallback = composer.rememberedValue()
        // Created once, because it only writes into sizeState, which never changes across
        // compositions.
        if (sizeCallback === empty) {
            sizeCallback = SizeChangedLambda(sizeState, 1)
            composer.updateRememberedValue(sizeCallback)
        }
        // The size callback is attached before clipping, so it reports the caller's layout size
        // and the rounded shape then clips both backgrounds.
        val clipped = ModifierExtensions.clip(
            LayoutModifiers.onSizeChanged(modifier, sizeCallback as Function1<*, *>),
            Shapes.rounded(radius),
        )
        val colorSchemeLocal = ColorSchemeLocals.LOCAL_COLOR_SCHEME
        val surfaceVariant = (composer.consume(colorSchemeLocal) as ColorScheme).surfaceVariant
        val rectangle = ShapeConstants.RECTANGLE
        // The surfaceVariant fill goes underneath, and the sampled backdrop colour is layered on
        // top of it.
        val boxModifier = BackgroundModifiers.background(
            BackgroundModifiers.background(clipped, surfaceVariant, rectangle),
            if (backdropColor != null) backdropColor.value else ColorValue.UNSPECIFIED,
            rectangle,
        )
        val measurePolicy = BoxLayout.measurePolicy(Alignments.CENTER, false)
        val keyHash = composer.compoundKeyHash.hashCode()
        val locals = composer.currentLocals()
        val materialized = ComposeUi.materialize(composer, boxModifier)
        val factory = NodeOperations.CONSTRUCTOR
        // The box node is created on insert and reused otherwise, then receives its measure
        // policy, locals, key hash, callback and modifier; endGroup(true) further down closes it.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        NodeUpdater.updateNode(composer, measurePolicy, NodeOperations.SET_MEASURE_POLICY)
        NodeUpdater.updateNode(composer, locals, NodeOperations.SET_LOCALS)
        NodeUpdater.updateNode(composer, keyHash, NodeOperations.SET_KEY_HASH)
        NodeUpdater.applyNode(composer, NodeOperations.SET_NODE_CALLBACK)
        NodeUpdater.updateNode(composer, materialized, NodeOperations.SET_MODIFIER)
        val artwork = artworkState.value as RadioV2LoadedArtwork?
        if (artwork == null) {
            // Until artwork is available, a centred icon at a quarter of the box size is shown,
            // and useAlternateIcon picks between the two icon sets.
            composer.startReplaceGroup(1856125110)
            IconView.icon(
                if (useAlternateIcon) PrimaryIcons.primaryIcon() else SecondaryIcons.secondaryIcon(),
                null,
                SizeModifiers.fill(BaseModifier.EMPTY, 0.25f),
                (composer.consume(colorSchemeLocal) as ColorScheme).onSurfaceVariant,
                composer,
                432,
                0,
            )
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(1856331477)
            val scale: ContentScaleMode
            // Artwork is cropped to fill the box unless fit was requested or it is the sample,
            // which is fitted so the backdrop colour surrounds it.
            if (!fit && matchesSample == 0) {
                scale = ContentScales.CROP
            } else {
                scale = ContentScales.FIT
            }
            // When animated, a change of bitmap crossfades over a 200 ms tween; otherwise the
            // bitmap is drawn directly through RadioV2Preview.
            if (animated) {
                composer.startReplaceGroup(1856453431)
                Crossfades.crossfade(
                    artwork.bitmap, null, Animations.tween(200, 6, null), "Radio artwork",
                    ComposableLambdas.rememberLambda(508118022, ScaledImageLambda(scale, 10), composer),
                    composer, 28032, 2,
                )
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(1856707879)
                RadioV2Preview(artwork.bitmap, scale, composer, 0)
                composer.endGroup(false)
            }
            composer.endGroup(false)
        }
        composer.endGroup(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = ArtworkRecomposeLambda(
            urls, modifier, useAlternateIcon, cacheKey, fit, radius, sample, animated, changed, defaults,
        )
    }
}

fun RadioV2DockPreviewArtwork(): `RadioV2ScreenKt$radioV2DisplayedArtwork$1` {
    return radioV2DisplayedArtwork
}

fun RadioV2Preview(bitmap: Bitmap?, contentScale: ContentScaleMode?, composer: Composer, changed: Int) {
    composer.startRestartGroup(-751952638)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.changedInstance(bitmap)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(contentScale)) 32 else 16)
    }
    // With both arguments unchanged, dirty is 2 | 16 = 18 and 18 and 0x13 is 18, so drawing is
    // skipped.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        val bitmapChanged = composer.changed(bitmap)
        var painter = composer.rememberedValue()
        // The image wrapper is rebuilt only when the bitmap changes, so recompositions caused by
        // contentScale alone reuse it.
        if (bitmapChanged || painter === ComposerCache.EMPTY) {
            painter = BitmapImage(bitmap)
            composer.updateRememberedValue(painter)
        }
        ComposeUi.image(
            painter as BitmapImage,
            SizeModifiers.fill(BaseModifier.EMPTY, 1.0f),
            contentScale,
            composer,
            dirty shl 9 and 0xe000 or 0x1b0,
            232,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = PreviewRecomposeLambda(bitmap, contentScale, changed, 17)
    }
}

fun recentHistoryTrashIcon(): VectorIcon {
    return RecentHistoryTrash
}

/**
 * Unwraps the packed width and height kept in the size state; RadioV2Artwork reads it during
 * composition so that a resize changes the load effect's keys.
 */
fun artworkSize(sizeState: MutableValue<Any?>): Long {
    return (sizeState.value as PackedSize).value
}

/**
 * Returns a text state holder that follows source and is remembered across compositions; a new
 * source builds a new holder.
 */
fun rememberObservedText(source: ObservableText, composer: Composer): MutableValue<Any?> {
    val sourceChanged = composer.changed(source)
    var text = composer.rememberedValue()
    val empty = ComposerCache.EMPTY
    if (sourceChanged || text === empty) {
        val current = source.current() as String?
        text = androidx.compose.runtime.e.f(if (current == null) "" else current)
        composer.updateRememberedValue(text)
    }
    val textState = text as MutableValue<Any?>
    // The observer is rebuilt when the source or the state holder changes, so it never writes into
    // a holder that is no longer returned.
    val effectChanged = composer.changedInstance(source) or composer.changed(textState)
    var observer = composer.rememberedValue()
    if (effectChanged || observer === empty) {
        observer = TextStateEffectLambda(source, textState, 0)
        composer.updateRememberedValue(observer)
    }
    // Keyed on source, so the observer is disposed and registered again whenever a different
    // source is passed in.
    Effects.disposableEffect(source, observer as Function1<*, *>, composer)
    return textState
}
