/*
 * Composes one episode row of the station detail list. It takes the podcast at the row index,
 * copies a history pick with the RSS ID, source title and genre added, emits a row node, and hands
 * title, flags and callbacks to drawEpisodeRow. The content and actions slots capture that same
 * pick, so opening and playing use the same data.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlin.Unit
import unnamed.ArrangementHolder
import unnamed.ChannelFactory
import unnamed.Composer
import unnamed.ComposeAnimatedContainer
import unnamed.ComposeHelper
import unnamed.ComposeNode
import unnamed.Empty
import unnamed.Formatter
import unnamed.LazyItemScope
import unnamed.Logger3
import app.blog.section.MimeType as MediaFormat
import unnamed.ModeHandler
import unnamed.Modifier3
import unnamed.RowLayout
import unnamed.RssPodcast
import unnamed.SettingsToggle
import unnamed.compositeKeyHash
import unnamed.shouldExecute
import unnamed.currentCompositionLocalMap
import unnamed.inserting

/** Renders one lazy row of the station detail sheet. */
internal class RadioV2StationDetailItemContentLambda(
    private val items: List<RssPodcast>,
    private val feed: String?,
    private val pick: ForYouPick,
    private val state: RadioV2RssState?,
    private val title: String?,
    private val playedEpisodeIDs: Set<String>,
    private val openEpisode: (ForYouPick) -> Unit,
    private val controls: RadioV2Controls,
    private val play: (ForYouPick, String?) -> Unit,
    private val model: RadioV2ViewModel,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        var dirty: Int
        // When the scope bits of changed (mask 6) are unset, the composer compares scope itself
        // and records 4 if it changed, 2 if not.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // The index is handled the same way in the 0x30 slice: 32 if changed, 16 if not, so an
        // unchanged scope and index leave bits 2 and 16 set.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The body runs when dirty masked by 0x93 differs from 146, or per the dirty and 1
        // argument; otherwise the row skips to its group end.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            // This throws if index is outside items.
            val podcast = items[index]
            composer.startReplaceGroup(1604835963)
            // With feed set, art comes from the opened pick; otherwise it is looked up by the
            // podcast's RSS ID in state, and is null if state or its content is null.
            val image = if (feed != null) pick.art
                else state?.content?.getRssUrl(podcast.getRssId())
            val source = if (feed != null) title
                else state?.content?.getRssName(podcast.getRssId())
            // The copy takes its genre from pick, and its source title falls back to the podcast's
            // own title when the lookup gave null.
            val associatedPick =
                toHistoryForYouPick(podcast, image).copy(
                    rssId = podcast.getRssId(),
                    sourceTitle = source ?: podcast.getSourceTitle(),
                    genre = pick.genre
                )
            val modifier = Logger3.E(Modifier3.Companion, 20.0f, 0.0f, 2)
            val arrangement0 = ArrangementHolder.c
            val alignment0 = ModeHandler.LEFT_EDGE
            val measurePolicy = RowLayout.a(arrangement0, alignment0, composer, 0)
            val compositeKeyHash = composer.compositeKeyHash.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val modifier1 = ComposeAnimatedContainer.B(composer, modifier)
            val factory = ComposeNode.b
            composer.startDefaults()
            // The row node is created when inserting; otherwise the existing one is reused.
            if (composer.inserting) {
                composer.createNode(factory)
            } else composer.useNode()
            ComposeHelper.u(composer, measurePolicy, ComposeNode.f)
            ComposeHelper.u(composer, localMap, ComposeNode.e)
            ComposeHelper.u(composer, compositeKeyHash, ComposeNode.g)
            ComposeHelper.t(composer, ComposeNode.h)
            ComposeHelper.u(composer, modifier1, ComposeNode.d)
            val podcastTitle = podcast.getTitle()
            // Unlike source, this row subtitle is null whenever feed is set or state is null.
            val sourceTitle =
                if (feed == null && state != null) state.content?.getRssName(podcast.getRssId()) else null
            val mediaUrl = podcast.getMediaUrl()
            // Only MPEG4 counts as video, and any other MIME type gives false.
            val isVideo = podcast.getMimeType() == MediaFormat.MPEG4
            val isPlayed = podcast.getPodcastId() in playedEpisodeIDs
            // The open callback is rebuilt only when openEpisode or associatedPick changed or the
            // remembered value equals Empty.a, so unchanged rows keep the same lambda.
            val invalid = composer.changed(openEpisode) or composer.changedInstance(associatedPick)
            var onOpen = composer.rememberedValue()
            if (invalid || onOpen == Empty.a) {
                onOpen = { openEpisode(associatedPick) }
                composer.updateRememberedValue(onOpen)
            }
            drawEpisodeRow(
                podcastTitle,
                sourceTitle,
                mediaUrl,
                isVideo,
                isPlayed,
                onOpen as Function0<Unit>,
                Formatter.k(
                    "radio-v2-associated-detail-",
                    podcast.getPodcastId()
                ),
                SettingsToggle.K(
                    -2078804393,
                    RadioV2StationDetailEpisodeContentLambda(
                        associatedPick,
                        podcast,
                    ),
                    composer,
                ),
                SettingsToggle.K(
                    -348957214,
                    RadioV2StationDetailEpisodeActionsLambda(
                        podcast,
                        associatedPick,
                        controls,
                        play,
                        model,
                    ),
                    composer,
                ),
                composer,
                113246208
            )
            ChannelFactory.f(null, 0.0f, 0L, composer, 0, 7)
            composer.endReplaceableGroup(true)
            composer.endReplaceableGroup(false)
        } else composer.skipToGroupEnd()
    }
}
