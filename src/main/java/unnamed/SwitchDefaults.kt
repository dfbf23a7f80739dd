/*
 * Builds a switch from theme tokens. switchControl resolves change flags, the default modifier and
 * default colors, and wraps the modifier in toggleable, centered and fixed-size steps before
 * calling switchImpl. switchImpl chooses track, border and thumb colors from the checked and
 * enabled flags and emits a track box that contains a thumb box. Both functions pack per-parameter
 * change state into an Int and open a restart group. Each skips its body when shouldExecute
 * returns false and registers a recomposer that holds its resolved arguments.
 */
package unnamed

object SwitchDefaults {
    val minSize: Float = SwitchSpecs.minSize
    val maxSize: Float = SwitchSpecs.maxSize
    val paddingStart: Float = SwitchSpecs.paddingStart
    val paddingEnd: Float = SwitchSpecs.paddingEnd
    /**
     * Half the gap between paddingEnd and minSize. For example, a paddingEnd of 32 and a minSize
     * of 16 would give 8.
     */
    val thumbTravel: Float = (paddingEnd - minSize) / 2
    val defaultInsets = PaddingInsets(0)

    fun switchControl(
        checked: Boolean,
        onCheckedChange: Function1<Boolean, Unit>?,
        modifier: UiModifier,
        enabled: Boolean,
        colors: SwitchColorSet,
        composer: UiComposer,
        changed: Int,
        defaults: Int
    ) {
        // May be overwritten in the defaults block, and that final value is what reaches
        // toggleable, switchImpl and the recomposer.
        var enabledValue = enabled
        composer.startRestartGroup(-263339167)
        // Each parameter owns a three-bit slot. When the caller left checked's slot (mask 6)
        // empty, the composer is asked, and 4 marks changed while 2 marks unchanged. For example,
        // changed = 0 with a new checked value gives dirty = 4.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(checked)) 4 else 2) or changed
        } else {
            changed
        }
        // onCheckedChange uses the next slot and is compared by instance, giving 32 or 16.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(onCheckedChange)) 32 else 16)
        }
        // When bit 4 of defaults is set, modifier is later replaced by the empty modifier, and its
        // slot is filled with 0x180 without asking the composer.
        val modifierDefault = defaults and 4
        var modifierValue: UiModifier
        if (modifierDefault != 0) {
            dirty = dirty or 0x180
            modifierValue = modifier
        } else if ((changed and 0x180) == 0) {
            modifierValue = modifier
            dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
        } else {
            modifierValue = modifier
        }
        // Fills the next two slots with fixed bits instead of consulting the composer.
        var flags = dirty or 0x6c00
        var colorSet: SwitchColorSet
        // Colors are compared only when bit 0x20 of defaults is clear. When it is set, the slot
        // gets 65536 and the colors are rebuilt from the theme below.
        if ((0x30000 and changed) == 0) {
            val colorBits: Int
            if ((defaults and 0x20) == 0) {
                colorSet = colors
                colorBits = if (composer.changed(colors)) 131072 else 65536
            } else {
                colorSet = colors
                colorBits = 65536
            }
            flags = flags or colorBits
        } else {
            colorSet = colors
        }
        var dirtyFlags = flags or 0x180000
        // The first argument is bit 0 of the flags, and the second is true when the masked bits
        // differ from 599186; a false result goes to skipToGroupEnd.
        if (composer.shouldExecute(dirtyFlags and 1, (0x92493 and dirtyFlags) != 599186)) {
            composer.startDefaults()
            var toggleModifier: UiModifier = EmptyModifier.INSTANCE
            // When bit 0 of changed is set and the defaults are still valid, defaults are not
            // recomputed and the incoming values stand. The color slot is cleared if colors came
            // from defaults.
            if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd()
                dirtyFlags = if ((defaults and 0x20) != 0) dirtyFlags and 0x70000.inv() else dirtyFlags
            } else {
                if (modifierDefault != 0) {
                    modifierValue = toggleModifier
                }
                // Default colors are built once per theme object and stored on it, so every switch
                // sharing that theme reuses the same set.
                if ((defaults and 0x20) != 0) {
                    val theme = composer.consume(ThemeColorTokens.LOCAL) as ThemeColors
                    var cachedColors = theme.cachedSwitchColors
                    val surface = theme.surface
                    if (cachedColors == null) {
                        val checkedThumb = ThemeColorTokens.colorFor(theme, SwitchSpecs.checkedThumbColor)
                        val checkedTrack = ThemeColorTokens.colorFor(theme, SwitchSpecs.checkedTrackColor)
                        val transparent = ColorValue.TRANSPARENT
                        val checkedIcon = ThemeColorTokens.colorFor(theme, SwitchSpecs.checkedIconColor)
                        val uncheckedThumb = ThemeColorTokens.colorFor(theme, SwitchSpecs.uncheckedThumbColor)
                        val uncheckedTrack = ThemeColorTokens.colorFor(theme, SwitchSpecs.uncheckedTrackColor)
                        val uncheckedBorder = ThemeColorTokens.colorFor(theme, SwitchSpecs.uncheckedBorderColor)
                        val uncheckedIcon = ThemeColorTokens.colorFor(theme, SwitchSpecs.uncheckedIconColor)
                        val disabledCheckedThumbBase = ThemeColorTokens.colorFor(theme, SwitchSpecs.disabledCheckedThumbColor)
                        // Each disabled color takes its token color at the spec alpha and
                        // composites it over surface, so the stored color is already blended.
                        val disabledCheckedThumb = ColorMath.compositeOver(
                            ColorValue.withAlpha(SwitchSpecs.disabledCheckedThumbAlpha, disabledCheckedThumbBase),
                            surface
                        )
                        val disabledCheckedTrackBase = ThemeColorTokens.colorFor(theme, SwitchSpecs.disabledCheckedTrackColor)
                        // One track alpha serves both disabled track fills and the disabled
                        // unchecked border.
                        val trackAlpha = SwitchSpecs.disabledTrackAlpha
                        val disabledCheckedTrack = ColorMath.compositeOver(
                            ColorValue.withAlpha(trackAlpha, disabledCheckedTrackBase),
                            surface
                        )
                        val disabledCheckedIconBase = ThemeColorTokens.colorFor(theme, SwitchSpecs.disabledCheckedIconColor)
                        val disabledCheckedIcon = ColorMath.compositeOver(
                            ColorValue.withAlpha(SwitchSpecs.disabledCheckedIconAlpha, disabledCheckedIconBase),
                            surface
                        )
                        val disabledUncheckedThumbBase = ThemeColorTokens.colorFor(theme, SwitchSpecs.disabledUncheckedThumbColor)
                        val disabledUncheckedThumb = ColorMath.compositeOver(
                            ColorValue.withAlpha(SwitchSpecs.disabledUncheckedThumbAlpha, disabledUncheckedThumbBase),
                            surface
                        )
                        val disabledUncheckedTrack = ColorMath.compositeOver(
                            ColorValue.withAlpha(trackAlpha, ThemeColorTokens.colorFor(theme, SwitchSpecs.disabledUncheckedTrackColor)),
                            surface
                        )
                        val disabledUncheckedBorder = ColorMath.compositeOver(
                            ColorValue.withAlpha(trackAlpha, ThemeColorTokens.colorFor(theme, SwitchSpecs.disabledUncheckedBorderColor)),
                            surface
                        )
                        val disabledUncheckedIconBase = ThemeColorTokens.colorFor(theme, SwitchSpecs.disabledUncheckedIconColor)
                        val disabledUncheckedIcon = ColorMath.compositeOver(
                            ColorValue.withAlpha(SwitchSpecs.disabledUncheckedIconAlpha, disabledUncheckedIconBase),
                            surface
                        )
                        // Arguments come in groups of four for checked, unchecked, disabled
                        // checked and disabled unchecked. transparent fills the third position in
                        // both checked groups, where the unchecked groups carry their border
                        // colors.
                        cachedColors = SwitchColorSet(
                            checkedThumb,
                            checkedTrack,
                            transparent,
                            checkedIcon,
                            uncheckedThumb,
                            uncheckedTrack,
                            uncheckedBorder,
                            uncheckedIcon,
                            disabledCheckedThumb,
                            disabledCheckedTrack,
                            transparent,
                            disabledCheckedIcon,
                            disabledUncheckedThumb,
                            disabledUncheckedTrack,
                            disabledUncheckedBorder,
                            disabledUncheckedIcon
                        )
                        theme.cachedSwitchColors = cachedColors
                    }
                    colorSet = cachedColors
                    // Clears the color slot (0x70000) because the colors were produced here rather
                    // than passed in.
                    dirtyFlags = dirtyFlags and 0x70000.inv()
                }
                // Whenever this defaults branch runs, enabledValue becomes true regardless of the
                // enabled argument.
                enabledValue = true
            }
            composer.endDefaults()
            composer.startReplaceGroup(1768604058)
            // A new interaction stream is created only when the remembered slot still holds the
            // empty marker; otherwise the remembered one is used.
            val remembered = composer.rememberedValue()
            val interactionStream = (
                if (remembered === ComposeMarkers.EMPTY) InteractionStreams.rememberNew(composer) else remembered
            ) as InteractionStream
            composer.end(false)
            // With a null onCheckedChange, toggleModifier stays empty and nothing toggles.
            // Otherwise toggleable shares the same interaction stream and enabledValue that
            // switchImpl receives.
            if (onCheckedChange != null) {
                val indication = Indications.DEFAULT
                toggleModifier = CoreUtils.toggleable(
                    checked,
                    interactionStream,
                    enabledValue,
                    SemanticRole(2),
                    onCheckedChange
                )
            }
            // Chain order is the caller modifier, then toggleable, then centered wrap-content,
            // then a size element given paddingStart and paddingEnd twice each.
            val wrapped = LayoutModifiers.wrapContent(modifierValue.then(toggleModifier), Alignments.CENTER)
            val inspector = InspectorDefaults.NONE
            val width = paddingStart
            val height = paddingEnd
            val sized = wrapped.then(SizeConstraintElement(width, height, width, height, false, inspector))
            val handleShape = ShapeTokens.resolve(SwitchSpecs.handleShape, composer)
            // Moves slots into switchImpl's layout. shl 3 carries checked into 0x70 and the fixed
            // bits at 0x1c00 into 0xe000. shr 6 carries the fixed bits at 0xe000 into 0x380 and
            // the color slot 0x70000 into 0x1c00. The modifier, stream and shape slots stay zero,
            // so switchImpl compares those itself.
            val shiftedUp = dirtyFlags shl 3
            val shiftedDown = dirtyFlags shr 6
            switchImpl(
                sized,
                checked,
                enabledValue,
                colorSet,
                interactionStream,
                handleShape,
                composer,
                (shiftedDown and 0x1c00) or ((shiftedUp and 0x70) or (shiftedDown and 0x380)) or (shiftedUp and 0xe000)
            )
        } else {
            composer.skipToGroupEnd()
        }
        // The recomposer captures modifierValue and enabledValue as resolved here rather than the
        // raw parameters.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = SwitchRecomposer(checked, onCheckedChange, modifierValue, enabledValue, colorSet, changed, defaults)
        }
    }

    /**
     * Expects slot bits laid out as switchControl produces them and emits the nodes through direct
     * composer node operations.
     */
    fun switchImpl(
        modifier: UiModifier,
        checked: Boolean,
        enabled: Boolean,
        colors: SwitchColorSet,
        interactionStream: InteractionStream,
        handleShape: ShapeSpec,
        composer: UiComposer,
        changed: Int
    ) {
        composer.startRestartGroup(-670917213)
        // Seven slots sit three bits apart, from mask 6 up to 0x180000, in parameter order; the
        // fifth slot checks a null instance rather than a parameter.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(modifier)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(checked)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(enabled)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changed(colors)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.changedInstance(null)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.changed(interactionStream)) 131072 else 65536)
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or (if (composer.changed(handleShape)) 1048576 else 524288)
        }
        if (composer.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
            // enabled chooses between the normal and disabled groups, and checked chooses within
            // the group. For example, enabled = false and checked = true gives
            // disabledCheckedTrackColor.
            val trackColor = if (enabled) {
                if (checked) colors.checkedTrackColor else colors.uncheckedTrackColor
            } else {
                if (checked) colors.disabledCheckedTrackColor else colors.disabledUncheckedTrackColor
            }
            val thumbColor: Long
            if (enabled) {
                if (checked) {
                    thumbColor = colors.checkedThumbColor
                } else {
                    thumbColor = colors.uncheckedThumbColor
                }
            } else if (checked) {
                thumbColor = colors.disabledCheckedThumbColor
            } else {
                thumbColor = colors.disabledUncheckedThumbColor
            }
            val trackShape = ShapeTokens.resolve(SwitchSpecs.trackShape, composer)
            val outlineWidth = SwitchSpecs.trackOutlineWidth
            val borderColor: Long
            if (enabled) {
                borderColor = if (checked) colors.checkedBorderColor else colors.uncheckedBorderColor
            } else {
                borderColor = if (checked) colors.disabledCheckedBorderColor else colors.disabledUncheckedBorderColor
            }
            // The border is applied to the caller's modifier first and the background after it,
            // and both use trackShape.
            val track = BackgroundModifiers.background(
                BorderModifiers.border(modifier, outlineWidth, borderColor, trackShape),
                trackColor,
                trackShape
            )
            val trackPolicy = BoxLayouts.measurePolicy(Alignments.TOP_START, false)
            val trackKeyHash = CompositionKeys.currentHash(composer)
            val trackLocals = composer.currentLocalMap()
            val trackModifier = ModifierMaterializer.materialize(composer, track)
            val factory = NodeSetters.CONSTRUCTOR
            // Creates the node when inserting and otherwise reuses the current one. It then
            // applies measure policy, local map, key hash and modifier in that order.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY
            NodeUpdates.apply(composer, trackPolicy, setMeasurePolicy)
            val setLocalMap = NodeSetters.SET_LOCAL_MAP
            NodeUpdates.apply(composer, trackLocals, setLocalMap)
            val setKeyHash = NodeSetters.SET_COMPOSITE_KEY_HASH
            // The key hash is written only on insertion or when the remembered value differs.
            if (composer.inserting || composer.rememberedValue() != trackKeyHash) {
                KeyHashes.update(trackKeyHash, composer, trackKeyHash, setKeyHash)
            }
            val setModifier = NodeSetters.SET_MODIFIER
            NodeUpdates.apply(composer, trackModifier, setModifier)
            val empty = EmptyModifier.INSTANCE
            val centerStart = Alignments.CENTER_START
            // The thumb is aligned to center-start inside the track. It then gets a ThumbElement
            // carrying the stream, checked and a fast spatial motion value, an indication sized by
            // stateLayerSize / 2, and finally thumbColor in handleShape.
            val thumb = BackgroundModifiers.background(
                IndicationModifiers.indication(
                    BoxScopes.INSTANCE.align(empty, centerStart).then(
                        ThumbElement(interactionStream, checked, MotionSchemes.valueFor(MotionToken.FastSpatial, composer))
                    ),
                    interactionStream,
                    Ripples.create(SwitchSpecs.stateLayerSize / 2.0f, 4, false)
                ),
                thumbColor,
                handleShape
            )
            val thumbPolicy = BoxLayouts.measurePolicy(Alignments.CENTER, false)
            val thumbKeyHash = CompositionKeys.currentHash(composer)
            val thumbLocals = composer.currentLocalMap()
            val thumbModifier = ModifierMaterializer.materialize(composer, thumb)
            // Emitted before the track node is ended, so the thumb becomes the track's child,
            // built with the same factory and setters.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUpdates.apply(composer, thumbPolicy, setMeasurePolicy)
            NodeUpdates.apply(composer, thumbLocals, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != thumbKeyHash) {
                KeyHashes.update(thumbKeyHash, composer, thumbKeyHash, setKeyHash)
            }
            NodeUpdates.apply(composer, thumbModifier, setModifier)
            // An empty replace group stands in for thumb content. The two end(true) calls then
            // close the thumb node first and the track node second.
            composer.startReplaceGroup(1236071411)
            composer.end(false)
            composer.end(true)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // Registers a recomposer that reruns switchImpl with these same arguments.
            scope.block = SwitchImplRecomposer(modifier, checked, enabled, colors, interactionStream, handleShape, changed)
        }
    }
}
