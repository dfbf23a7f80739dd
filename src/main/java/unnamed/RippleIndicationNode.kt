/*
 * Node that drives ripple and hover/focus indication from an interaction stream. Construction
 * attaches a pointer-input delegate. onAttached launches a job and builds the color animation
 * once, from colorProvider or, when that is null, from theme and ripple-config locals read through
 * this node. collectInteractions collects interactionSource into a local list.
 */
package unnamed

class RippleIndicationNode(
    var enabled: Boolean,
    var interactionSource: InteractionStream,
    var colorProvider: RippleColorProvider?,
    var shape: ShapeSpec?
) : FocusBaseNode(), FocusStateListener {

    var needsReset = false
    var pendingJob: JobHandle? = null
    var rippleAnimatable: AnimatedValue? = null
    var hoveredAlpha = 2.0f
    var focusedAlpha = 1.0f
    /**
     * Property initializers run in order, so needsReset is still false here and the start value is
     * always 1.0f.
     */
    val rippleColor = AnimatedValue(
        FloatValue(if (!needsReset || !enabled) 1.0f else 2.0f),
        Converters.FLOAT,
        null,
        12
    )
    val pointerInputNode: InputHandlerNode

    override fun autoInvalidates(): Boolean = false

    override fun onAttached() {
        pendingJob = Coroutines.launch(
            coroutineScope(),
            null,
            RippleNodeJob(this, null, 2),
            3
        )

        // The animation is built only on the first attach; later attaches keep it even if
        // colorProvider or the theme has changed.
        if (rippleAnimatable == null) {
            val contentColor = (colorProvider ?: RippleColorDefaults.fromTheme(
                NodeLocals.read(this, ThemeColorTokens.LOCAL) as ThemeColors,
                NodeLocals.read(this, RippleConfigs.LOCAL) as RippleConfig
            )).resolveColor(enabled, false, needsReset)
            rippleAnimatable = AnimatedValue(
                ColorValue(contentColor),
                ColorConverters.forColorSpace.invoke(ColorValue.colorSpace(contentColor)) as ValueConverter,
                null,
                12
            )
        }
    }

    fun startObservingInteractions() {
        Coroutines.launch(
            coroutineScope(),
            null,
            RippleNodeJob(this, null, 0),
            3
        )
        Coroutines.launch(
            coroutineScope(),
            null,
            RippleNodeJob(this, null, 1),
            3
        )
    }

    suspend fun collectInteractions() {
        // Reset before collection starts. The collector receives both the list and this node.
        needsReset = false
        val interactions = ArrayList<Any>()
        FlowCollect.collect(interactionSource.interactions, InteractionCollector(3, interactions, this))
    }

    /**
     * Runs after the property initializers above, so pointerInputNode is set during construction,
     * before any attach.
     */
    init {
        val callback = PointerEventCallback(this, 2)
        val node = InputHandlerNode(InputHandlerState(), callback)
        attachDelegate(node)
        pointerInputNode = node
    }
}
