/*
 * Renders one row of a lazy list inside a composer-driven UI, using a changed bitmask to skip rows
 * whose scope and index are unchanged. For a row that runs, it remembers a per-key item state and
 * a handler-bound action, and works out whether the row is the current video. It passes these to
 * MediaItemRow.render, then draws a divider below every row except the last. Start and end group
 * calls must stay paired in this exact order for the composer's group structure to match between
 * runs.
 */
package unnamed

import androidx.media3.exoplayer.ExoPlayer
import java.util.Date

class RowContentRenderer(
    private val items: List<CommentThread>,
    private val headerFactory: Function1<*, *>,
    private val rowContent: Function4<*, *, *, *, *>,
    private val onSkip: Function1<*, *>,
    private val handler: PlaybackController,
    private val onPlay: Function1<*, *>,
    private val overlayContent: Function4<*, *, *, *, *>,
    private val player: ExoPlayer,
    private val dateState: ObservableState<Any?>,
    private val titleState: StateRef,
    private val selectedState: StateRef,
    private val sourceState: StateRef,
    private val selectionState: StateRef,
    private val currentState: StateRef,
    private val listState: StateRef
) : Function4<ItemScope, Int, UiComposer, Int, Unit> {

    override fun invoke(scope: ItemScope, index: Int, composer: UiComposer, changed: Int) {
        var dirty: Int
        // When the caller reports nothing about scope (mask 6), the composer is asked: 4 means
        // changed, 2 means unchanged. The index uses the 0x30 bits in the same way, with 32
        // meaning changed and 16 meaning unchanged.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changedInt(index)) 32 else 16
        }
        // The body is skipped only when bit 0 is clear and the masked flags equal 146 (0x80 set,
        // plus the unchanged bits 16 and 2). Otherwise the row is recomposed.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            val item = items[index]
            composer.startReplaceGroup(1760413413)
            val meta = item.metaData
            val key = meta.key
            val date = dateState.value as Date?
            val keyChanged = composer.changed(key) or composer.changed(date)
            var itemState = composer.rememberedValue()
            val empty = ComposerSentinels.empty
            if (keyChanged || itemState === empty) {
                itemState = (handler.itemStates as ItemStateStore).stateFor(meta.key)
                composer.updateRememberedValue(itemState)
            }
            val handlerChanged = composer.changedInstance(handler)
            var action = composer.rememberedValue()
            // A new ItemAction is built only when the handler instance changes. The captured state
            // refs are not compared.
            if (handlerChanged || action === empty) {
                val itemAction = ItemAction(handler, titleState, selectedState, sourceState, selectionState)
                composer.updateRememberedValue(itemAction)
                action = itemAction
            }
            val onAction = action as Function1<*, *>
            val current = currentState.value as CommentThread?
            val isCurrentVideo = item.metaData.kind == ContentKind.VIDEO && meta.id == current?.metaData?.id
            MediaItemRow.render(
                headerFactory, rowContent, onSkip, onAction, onPlay, overlayContent, item, handler,
                isCurrentVideo, player, itemState as ItemState, composer, 18874368, ItemState.`$stable`
            )
            val palette = AppThemes.defaultScheme
            // The else branch opens an empty group, so the last row still occupies a group and
            // does not disturb the composer's slot layout.
            if (index < (listState.value as List<*>).lastIndex) {
                composer.startReplaceGroup(1761567573)
                val spacing = UiConstants.baseSpacing
                val modifier = PaddingModifiers.padding(EmptyModifier.instance, 10.0f, 0.0f, 0.0f, 0.0f, 14)
                // The divider is one physical pixel thick, converted to dp through the local
                // density.
                val thickness = (composer.consume(CompositionLocals.localDensity) as DensityInfo).pxToDp(1)
                val color = (composer.consume(ColorSchemeLocals.localColorScheme) as AppColorScheme).dividerColor
                Dividers.horizontalDivider(modifier, thickness, ColorUtils.withAlpha(UiConstants.dividerAlpha, color), composer, 0, 0)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(1762017321)
                composer.endGroup(false)
            }
            composer.endGroup(false)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
