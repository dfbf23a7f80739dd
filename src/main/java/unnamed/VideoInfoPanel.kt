/*
 * Draws a video trimming screen as a composable lambda: a rounded black player area hosts the
 * ExoPlayer view, and below it the trimming controls appear once progressState holds a positive
 * duration. Those controls are a range progress bar, start, range and end captions, limit text and
 * an optional size and resolution panel. A dimmed spinner overlay covers everything while
 * compressingState is true. Every layout node follows the same order: start the node, create or
 * reuse it, set the measure policy, locals, key hash and modifier, draw the children, then end it.
 * Each conditional opens and closes its own replace group, so the group structure stays balanced
 * whichever branch runs.
 */
package unnamed

import androidx.media3.exoplayer.ExoPlayer
import com.valsania.englishradio.R
import java.util.Locale

/**
 * Holds everything the content needs as constructor fields: limitSeconds and maxBytes feed the
 * limits line, and highlightSelected picks the color of the estimated size. The SettableState
 * fields are only read inside invoke, never written.
 */
class VideoInfoPanel(
    val limitSeconds:Int,val viewModel:VideoTrimmer, val player:ExoPlayer,
    val progressState: SettableState<Any?>, val rangeStartState: SettableState<Any?>,
    val rangeEndState: SettableState<Any?>, val formatsState: SettableState<Any?>,
    val maxBytes:Int, val estimatedSizeState: SettableState<Any?>,
    val videoInfoState:SettableState<Any?>,
    val highlightSelected:Boolean, val compressingState: SettableState<Any?>,
):Function3<NodeScope, Composer, Int, Unit> {
    /**
     * n supplies both change tracking and the outer padding, and changed carries the caller's
     * change flags.
     */
    override fun invoke(n:NodeScope, b: Composer, changed:Int) {
        var flags=changed
        // When no bit of mask 6 is set, the composer is asked whether n changed, giving 4 if it
        // did and 2 if not; for example changed=0 with n unchanged gives flags=2.
        if ((flags and 6)==0) {
            flags=flags or if (b.changed(n)) 4 else 2
        }
        // The body runs unless flags and 19 equals 18; with flags=2, 2 and 19 is 2, so the body
        // runs. When it does not run, skipToGroupEnd keeps the content composed earlier.
        if(b.shouldExecute(flags and 1, (flags and 19)!=18)) {
            val modifier=Modifier.INSTANCE
            // Outer box filling the available space
            val boxModifier=PaddingModifiers.padding(SizeModifiers.fillMaxSize(modifier, 1.0f), n)
            val boxPolicy=ComposeLayoutHelper.boxMeasurePolicy(Alignment0.TopStart, false)
            // These three values are read before startNode and are written into the node by the
            // updateNode calls that follow.
            val keyHash=b.compoundKeyHash.hashCode()
            val localMap=b.currentCompositionLocalMap()
            val materializedModifier = ComposeAnimatedContainer.materializeModifier(b, boxModifier)
            val nodeFactory=ComposeNodes.nodeFactory
            b.startNode()
            // On first composition a fresh node is built from nodeFactory; on later passes the
            // existing node is reused, so the setters below must run in both cases.
            if (b.inserting) b.createNode(nodeFactory) else b.useNode()
            val measurePolicySetter=ComposeNodes.measurePolicySetter
            ComposeHelper.updateNode(b, boxPolicy, measurePolicySetter)
            val localMapSetter=ComposeNodes.localMapSetter
            ComposeHelper.updateNode(b, localMap, localMapSetter)
            val keyHashSetter=ComposeNodes.keyHashSetter
            ComposeHelper.updateNode(b, keyHash, keyHashSetter)
            val keyHashApplier=ComposeNodes.keyHashApplier
            // The key hash is applied after it is set and before the modifier, and the nested
            // nodes below repeat this order through NodeHelpers.updateKeyHash.
            ComposeHelper.applyKeyHash(b, keyHashApplier)
            val modifierSetter=ComposeNodes.modifierSetter
            ComposeHelper.updateNode(b, materializedModifier, modifierSetter)
            // Main column
            val columnModifier=PaddingModifiers.paddingAll(SizeModifiers.fillMaxSize(modifier, 1.0f), 16.0f)
            val centerHorizontally=Alignment0.CenterHorizontally
            val top=Arrangement2.Top
            val columnPolicy=ColumnLayouts.columnMeasurePolicy(top, centerHorizontally, b, 48)
            val keyHash1=b.compoundKeyHash.hashCode()
            val localMap1=b.currentCompositionLocalMap()
            val materializedModifier1 = ComposeAnimatedContainer.materializeModifier(b, columnModifier)
            b.startNode()
            if (b.inserting) b.createNode(nodeFactory) else b.useNode()
            ComposeHelper.updateNode(b, columnPolicy, measurePolicySetter)
            ComposeHelper.updateNode(b, localMap1, localMapSetter)
            NodeHelpers.updateKeyHash(keyHash1, b, keyHashSetter, b, keyHashApplier)
            ComposeHelper.updateNode(b, materializedModifier1, modifierSetter)
            // Player box
            val playerModifier=ModifierTags.clip(
                SizeModifiers.height(SizeModifiers.fillMaxWidth(modifier, 1.0f), 240.0f),
                CornerShapes.rounded(8.0f))
            val black=ColorOps.black
            val rectangleShape=ResourceReleaser.rectangleShape
            // The background is drawn with rectangleShape, but the clip above already rounds the
            // 240-high box to 8-unit corners.
            val playerBoxModifier=Permissions.background(playerModifier, black, rectangleShape)
            val center=Alignment0.Center
            val playerBoxPolicy=ComposeLayoutHelper.boxMeasurePolicy(center, false)
            val keyHash2=b.compoundKeyHash.hashCode()
            val localMap2=b.currentCompositionLocalMap()
            val materializedModifier2 = ComposeAnimatedContainer.materializeModifier(b, playerBoxModifier)
            b.startNode()
            if (b.inserting) b.createNode(nodeFactory) else b.useNode()
            ComposeHelper.updateNode(b, playerBoxPolicy, measurePolicySetter)
            ComposeHelper.updateNode(b, localMap2, localMapSetter)
            NodeHelpers.updateKeyHash(keyHash2, b, keyHashSetter, b, keyHashApplier)
            ComposeHelper.updateNode(b, materializedModifier2, modifierSetter)
            var obj=b.changedInstance(player)
            var obj2=b.rememberedValue()
            val empty=Empty.value
            // The view factory is cached in the composer and rebuilt only when player is a
            // different instance or nothing has been stored yet (the Empty sentinel), so
            // recompositions hand the same factory to androidView.
            if (obj || obj2==empty) {
                obj2=PlaybackSeekLambdaS(player,1)
                b.updateRememberedValue(obj2)
            }
            // Hosts the player's platform view so it fills the black box; the cast is needed
            // because rememberedValue returns an untyped value.
            Sequences.androidView(obj2 as Function1<Any?, Unit>, SizeModifiers.fillMaxSize(modifier, 1.0f), null, b, 48, 0x4)
            // Closes the player box node.
            b.end(true)
            SpacerBlock.spacer(b, SizeModifiers.height(modifier, 24.0f))
            // The trimming controls appear only once progressState holds a positive duration; at
            // zero or below, the else branch records just an empty replace group.
            if((progressState.value as Number).toDouble()>0.0) {
                b.startReplaceGroup(-2037122957)
                // progressState is read as a Double and narrowed to Float, the type
                // renderProgressBar and formatTime take.
                val duration=(progressState.value as Number).toDouble().toFloat()
                val rangeStart=(rangeStartState.value as Number).toFloat()
                val rangeEnd=(rangeEndState.value as Number).toFloat()
                // formatsState is expected to hold a List of Browse; this cast does not check the
                // element types.
                val formats=formatsState.value as List<Browse>
                val trimmerChanged=b.changedInstance(viewModel)
                var rangeCallback=b.rememberedValue()
                // This follows the same caching rule as the player factory: the range callback is
                // recreated only when viewModel changes, so the progress bar keeps a stable
                // lambda.
                if (trimmerChanged || rangeCallback==empty) {
                    rangeCallback=PlaybackSeekLambdaS1(viewModel,22)
                    b.updateRememberedValue(rangeCallback)
                }
                // limitSeconds is passed into the bar alongside the current range and the formats
                // list.
                AppHelpers.renderProgressBar(
                    duration,rangeStart,
                    rangeEnd,limitSeconds,
                    formats,
                    rangeCallback as Function2<*, *, *>,b,0)
                SpacerBlock.spacer(b, SizeModifiers.height(modifier, 12.0f))
                // Row with start, selected range and duration
                val rowModifier=SizeModifiers.fillMaxWidth(modifier, 1.0f)
                val centerVertically=Alignment0.CenterVertically
                // SpaceBetween puts the three captions at the left edge, in the middle and at the
                // right edge.
                val rowPolicy=RowLayouts.rowMeasurePolicy(Arrangement2.SpaceBetween, centerVertically, b, 54)
                val keyHash3=b.compoundKeyHash.hashCode()
                val localMap3=b.currentCompositionLocalMap()
                val materializedModifier3 = ComposeAnimatedContainer.materializeModifier(b, rowModifier)
                b.startNode()
                if (b.inserting) b.createNode(nodeFactory) else b.useNode()
                ComposeHelper.updateNode(b, rowPolicy, measurePolicySetter)
                ComposeHelper.updateNode(b, localMap3, localMapSetter)
                NodeHelpers.updateKeyHash(keyHash3, b, keyHashSetter, b, keyHashApplier)
                ComposeHelper.updateNode(b, materializedModifier3, modifierSetter)
                // The left caption always shows formatTime of zero, the start of the clip.
                val startText=AppHelpers.formatTime(0.0f)
                val startStyle=SharedHelpers.currentTypography(b).caption
                val startColor=SharedHelpers.currentAppColors(b).textSecondary
                val medium=FontWeight3.medium
                TextBlock.text(
                    startText,
                    null,
                    startColor,
                    0L, null, medium, 0L, null, 
                    0L, 0, false, 0, 0, null,
                    startStyle,
                    b, 0, 0, 130938)
                // The range text comes from a string resource, with the formatted start and end
                // times as its two arguments.
                val rangeText=StringResourcesHelper.getFormattedStringResource(
                    R.string.string_video_selected_range,
                    arrayOf(
                        AppHelpers.formatTime((rangeStartState.value as Number).toFloat()),
                        AppHelpers.formatTime((rangeEndState.value as Number).toFloat())
                    ),
                    b
                )
                val rangeStyle=SharedHelpers.currentTypography(b).caption
                TextBlock.text(
                    rangeText,
                    null,
                    SharedHelpers.currentAppColors(b).textPrimary,
                    0L, null, medium, 0L, null, 0L, 0, 
                    false, 0, 0, null,
                    rangeStyle,
                    b, 0, 0, 130938)
                // The right caption shows the full duration from progressState, formatted like the
                // other two.
                val durationText=AppHelpers.formatTime((progressState.value as Number).toDouble().toFloat())
                val durationStyle=SharedHelpers.currentTypography(b).caption
                TextBlock.text(
                    durationText,
                    null,
                    SharedHelpers.currentAppColors(b).textSecondary,
                    0L, null, medium, 0L, null, 0L, 0, 
                    false, 0, 0, null,
                    durationStyle,
                    b, 0, 0, 130938)
                // Closes the row node.
                b.end(true)
                SpacerBlock.spacer(b, SizeModifiers.height(modifier, 16.0f))
                // This replace group wraps only the building of the styled limits text and is
                // closed by the end(false) below, before the text is drawn.
                b.startReplaceGroup(-1312578185)
                val ss=StyledTextBuilder()
                // For example, limitSeconds=60 gives "Limits: 60 secs, ".
                ss.append("Limits: $limitSeconds secs, ")
                val i=ss.pushStyle(
                    TextSpanStyle(
                        SharedHelpers.currentAppColors(b).textSecondary, 
                        0L, null, null, 
                        null, null, 
                        null, 0L, 
                        null, null, null, 
                        0L, null, null, 
                        65534
                    ))
                // The try/finally pops the pushed style even if append throws, so only the size
                // part carries the span style.
                try {
                    // Integer division into whole megabytes truncates: maxBytes=15728640 gives
                    // 15MB, and anything under 1048576 gives 0MB.
                    ss.append("${maxBytes/(1024*1024)}MB")
                }finally {
                    ss.pop(i)
                }
                val text10=ss.toStyledText()
                b.end(false)
                val limitsStyle=SharedHelpers.currentTypography(b).caption
                // annotatedText is used rather than text so the span pushed above is kept when
                // drawn.
                TextBlock.annotatedText(text10,
                    null,
                    SharedHelpers.currentAppColors(b).textSecondary,
                    0L, null, 0L, 0L,
                    0, false, 0, 0, null, null,
                    limitsStyle,
                    b, 0, 0, 262138
                )
                // spacedString receives the modifier, a 2.0 value and the VIP limit string
                // resource, and its result is shown as a plain caption.
                val vipText=HashUtils2.spacedString(
                    modifier, 2.0f, b,
                    R.string.text_video_limit_vip, b
                )
                val vipStyle=SharedHelpers.currentTypography(b).caption
                TextBlock.text(
                    vipText,
                    null,
                    SharedHelpers.currentAppColors(b).textSecondary,
                    0L, null, null, 0L, null, 0L, 0, false, 
                    0, 0, null,
                    vipStyle,
                    b, 0, 0, 131066)

                // The details panel needs both an estimated size and a VideoResolution; if either
                // is null, only an empty replace group is recorded.
                if ((estimatedSizeState.value as Long?) != null && (videoInfoState.value as VideoResolution?) != null) {
                    b.startReplaceGroup(-2034113663)
                    SpacerBlock.spacer(b, SizeModifiers.height(modifier, 8.0f))
                    // Column with the estimated size and video details
                    val infoModifier=PaddingModifiers.paddingSymmetric(
                        Permissions.background(
                            ModifierTags.clip(SizeModifiers.fillMaxWidth(modifier, 1.0f), CornerShapes.rounded(10.0f)),
                            DensityDelegateHelper.surfaceColor(
                                b
                            ), rectangleShape
                        ), 12.0f, 10.0f
                    )
                    // Children are spaced 6 units apart and aligned to the start edge.
                    val infoPolicy=ColumnLayouts.columnMeasurePolicy(
                        SpacedArrangement(6.0f, true, Dimension2(27)),
                        Alignment0.Start,
                        b,
                        6
                    )
                    val keyHash4=b.compoundKeyHash.hashCode()
                    val localMap4=b.currentCompositionLocalMap()
                    val materializedModifier4 = ComposeAnimatedContainer.materializeModifier(b, infoModifier)
                    b.startNode()
                    if (b.inserting) b.createNode(nodeFactory) else b.useNode()
                    ComposeHelper.updateNode(b, infoPolicy, measurePolicySetter)
                    ComposeHelper.updateNode(b, localMap4, localMapSetter)
                    NodeHelpers.updateKeyHash(keyHash4, b, keyHashSetter, b, keyHashApplier)
                    ComposeHelper.updateNode(b, materializedModifier4, modifierSetter)
                    val sizeLabel=StringResourcesHelper.getStringResource(
                        R.string.string_video_info_estimated_size,b)
                    val sizeBytes=estimatedSizeState.value as Long?
                    val sizeText=if (sizeBytes!! <= 0L) "0 B" else {
                        val kb = sizeBytes / 1024.0
                        if (kb < 1024) "%.0f KB".format(Locale.US, kb)
                        else "%.2f MB".format(Locale.US, kb / 1024)
                    }
                    // highlightSelected picks the color of the size value; each branch opens its
                    // own replace group, and the single end(false) after the if closes whichever
                    // one ran.
                    val highColor=if(highlightSelected){
                        b.startReplaceGroup(-1927546219)
                        SharedHelpers.currentAppColors(b).textHighlight
                    }else{
                        b.startReplaceGroup(-1927437967)
                        SharedHelpers.currentAppColors(b).textPrimary
                    }
                    b.end(false)
                    // The other three labels pass 0L as their color instead of highColor, so only
                    // the size row can be highlighted.
                    AppHelpers.renderLabel(sizeLabel,sizeText, highColor,b, 0, 0)
                    AppHelpers.renderLabel(
                        StringResourcesHelper.getStringResource(R.string.string_video_info_resolution, b),
                        StringResourcesHelper.getFormattedStringResource(
                            R.string.string_video_info_resolution_value, arrayOf(
                                (videoInfoState.value as VideoResolution).resolution), b),
                        0L, b, 0, 4
                    )
                    AppHelpers.renderLabel(
                        StringResourcesHelper.getStringResource(R.string.string_video_info_video_bitrate, b),
                        StringResourcesHelper.getFormattedStringResource(
                            R.string.string_video_info_bitrate_value, arrayOf(
                                (videoInfoState.value as VideoResolution).videoBitrate), b),
                        0L, b, 0, 4
                    )
                    AppHelpers.renderLabel(
                        StringResourcesHelper.getStringResource(R.string.string_video_info_audio_bitrate, b),
                        StringResourcesHelper.getFormattedStringResource(
                            R.string.string_video_info_bitrate_value, arrayOf(
                                (videoInfoState.value as VideoResolution).audioBitrate), b),
                        0L, b, 0, 4
                    )
                    // end(true) closes the info column node, then end(false) closes the replace
                    // group opened when the panel was shown.
                    b.end(true)
                    b.end(false)
                }else{
                    b.startReplaceGroup(-2031854352)
                    b.end(false)
                }
                // Closes the replace group opened for the trimming section.
                b.end(false)
            }else{
                b.startReplaceGroup(-2031836496)
                b.end(false)
            }
            // Closes the main column node, so the overlay that follows is a sibling of it inside
            // the outer box and sits on top of it.
            b.end(true)
            // Overlay shown while the video is compressed
            if (compressingState.value as Boolean) {
                b.startReplaceGroup(1477309067)
                // Fills the whole box with black at 50% alpha to dim everything beneath.
                val overlayModifier=Permissions.background(SizeModifiers.fillMaxSize(modifier, 1.0f),
                    ColorOps.withAlpha(0.5f, black), 
                    rectangleShape)
                val overlayPolicy=ComposeLayoutHelper.boxMeasurePolicy(center, false)
                val keyHash5=b.compoundKeyHash.hashCode()
                val localMap5=b.currentCompositionLocalMap()
                val materializedModifier5 = ComposeAnimatedContainer.materializeModifier(b, overlayModifier)
                b.startNode()
                if (b.inserting) b.createNode(nodeFactory) else b.useNode()
                ComposeHelper.updateNode(b, overlayPolicy, measurePolicySetter)
                ComposeHelper.updateNode(b, localMap5, localMapSetter)
                NodeHelpers.updateKeyHash(keyHash5, b, keyHashSetter, b, keyHashApplier)
                ComposeHelper.updateNode(b, materializedModifier5, modifierSetter)
                val overlayColumnPolicy=ColumnLayouts.columnMeasurePolicy(top, centerHorizontally, b, 48)
                val keyHash6=b.compoundKeyHash.hashCode()
                val localMap6=b.currentCompositionLocalMap()
                val materializedModifier6 = ComposeAnimatedContainer.materializeModifier(b, modifier)
                b.startNode()
                if (b.inserting) b.createNode(nodeFactory) else b.useNode()
                ComposeHelper.updateNode(b, overlayColumnPolicy, measurePolicySetter)
                ComposeHelper.updateNode(b, localMap6, localMapSetter)
                NodeHelpers.updateKeyHash(keyHash6, b, keyHashSetter, b, keyHashApplier)
                ComposeHelper.updateNode(b, materializedModifier6, modifierSetter)
                val white=ColorOps.white
                // A white spinner sits above the compressing message inside a centred column.
                ProgressIndicators.circular(
                    null,
                    white,
                    0.0f,
                    0L,
                    0, 0.0f, b, 48, 0x3d
                )
                TextBlock.text(
                    HashUtils2.spacedString(
                        modifier, 12.0f, b,
                        R.string.string_compressing_video, b
                    ),
                    null,
                    white,
                    0L, null, null, 0L, null, 0L, 0, 
                    false, 0, 0, null, ((b.consume(ThemeLocal.local) as AppTheme)).caption,
                    b, 384, 0, 131066)
                ComposeEnds.endGroups(b, true, true, false)
            }else{
                b.startReplaceGroup(1478061530)
                b.end(false)
            }
            // Closes the outer box node started at the top of the body.
            b.end(true)
        } else b.skipToGroupEnd()
    }
}
