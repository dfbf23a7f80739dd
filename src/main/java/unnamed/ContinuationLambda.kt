/*
 * Runs one of two suspending jobs, picked by the constructor used. The five-argument form sets
 * kind 0 and starts gesture tracking. The six-argument form sets kind 1, resolves a text range on
 * the resolver's dispatcher and writes the result back into an editor state. Both constructors
 * store their arguments in the same generic fields, and invoke casts them back according to kind,
 * so each field's meaning depends on kind.
 */
package unnamed

/**
 * Suspending block for two call sites, chosen by [kind]: 0 starts tracking a gesture,
 * 1 resolves a text range and pushes the mapped range into an [EditorState].
 */
class ContinuationLambda : suspend (Any?) -> Unit {
    @JvmField
    val kind: Int

    /**
     * Holds the resolver for kind 1 and null for kind 0.
     */
    @JvmField
    var holder: Any?

    @JvmField
    val primary: Any?

    @JvmField
    val packedValue: Long

    /**
     * Holds the gesture node for kind 0 and the previously applied range for kind 1.
     */
    @JvmField
    val secondary: Any?

    @JvmField
    val tertiary: Any?

    @JvmField
    val quaternary: Any?

    constructor(
        service: RangeResolver,
        text: String,
        range: Long,
        previousRange: PackedRange,
        state: EditorState,
        offsetMap: OffsetMap
    ) {
        kind = 1
        holder = service
        primary = text
        packedValue = range
        secondary = previousRange
        tertiary = state
        quaternary = offsetMap
    }

    constructor(
        tracker: GestureTracker,
        node: GestureNode,
        input: GestureInput,
        value: Long,
        listener: GestureListener
    ) {
        kind = 0
        holder = null
        primary = tracker
        secondary = node
        tertiary = input
        packedValue = value
        quaternary = listener
    }

    override suspend fun invoke(argument: Any?) {
        when (kind) {
            0 -> {
                val input = tertiary as GestureInput
                val node = secondary as GestureNode
                val tracker = primary as GestureTracker
                tracker.initialValue = node.startValueFor(input, packedValue)
                val listener = quaternary as GestureListener
                // The invoke argument is used as the pointer scope the step handler runs in; any
                // other type makes this cast throw.
                val stepHandler = TrackStepHandler(node, tracker, listener, argument as PointerTaskScope)
                val endHandler = TrackEndHandler(20, node, tracker, input)
                tracker.track(stepHandler, endHandler)
            }
            else -> {
                val offsetMap = quaternary as OffsetMap
                val text = primary as String
                val state = tertiary as EditorState
                // holder must be a RangeResolverImpl; the cast throws for any other RangeResolver.
                val service = holder as RangeResolverImpl
                val range = packedValue
                // Only a non-empty text with a non-collapsed range is looked up
                val resolved = if (text.isNotEmpty() && !PackedRange.isCollapsed(range)) {
                    val lookup = RangeLookup(text, range, service, null)
                    // The lookup is run with the resolver's dispatcher, and whatever it yields is
                    // then read as a nullable range.
                    CoroutineRunner.runWith(service.dispatcher, DispatchedLambda(service, lookup, null, 13))
                } else {
                    // Empty text or a collapsed range skips the lookup, so nothing is applied.
                    null
                }
                val result = resolved as PackedRange?
                if (result != null) {
                    val bounds = result.packedValue
                    // Both ends of the found range go through offsetMap, the high 32 bits as the
                    // first end and the low 32 bits as the second.
                    val mapped = UserIdMapper.rangeOf(
                        offsetMap.mapOffset((bounds shr 32).toInt()),
                        offsetMap.mapOffset((bounds and 0xffffffffL).toInt())
                    )
                    // Apply only if the state still shows the same text with the same mapping
                    if (!PackedRange.matches(mapped, secondary as PackedRange?) &&
                        state.current().value.text == text &&
                        offsetMap === state.offsetMap
                    ) {
                        // The new value goes out through the state's change callback, and
                        // lastRange records the range just applied.
                        state.onValueChange.invoke(EditorState.withRange(state.current().value, mapped))
                        state.lastRange = PackedRange(mapped)
                    }
                }
            }
        }
    }
}
