/*
 * Composable content lambda that captures its arguments at construction and replays them into one
 * of two renderers when invoked. The first constructor sets kind 0 and forwards to
 * ComposableSingletons.invoke. The second sets kind 1 and forwards to StringChecks.render. In both
 * cases the captured slot and dataSource are cast back to the types that constructor accepted.
 */
package unnamed

internal class ContentLambda4 : Function2<UiComposer, Int, Unit> {
    val kind: Int
    val state: Density2
    val onChange: Function1<Any?, Unit>
    val modifier: Modifier3
    /**
     * Declared as Any? because the two constructors store different types here, and invoke casts
     * them back according to kind.
     */
    val slot: Any?
    val dataSource: Any?
    val content: ContentBlock
    val changedFlags: Int

    constructor(
        state: Density2,
        modifier: Modifier3,
        onChange: Function1<Any?, Unit>,
        dataSource: ContextKey,
        slot: Function1<Any?, Unit>,
        content: ContentBlock,
        changedFlags: Int
    ) {
        this.kind = 0
        this.state = state
        this.modifier = modifier
        this.onChange = onChange
        this.dataSource = dataSource
        this.slot = slot
        this.content = content
        this.changedFlags = changedFlags
    }

    /**
     * Takes onChange before modifier and an ArrayResult slot, matching the argument order of
     * StringChecks.render.
     */
    constructor(
        state: Density2,
        onChange: Function1<Any?, Unit>,
        modifier: Modifier3,
        slot: ArrayResult,
        dataSource: ListResult,
        content: ContentBlock,
        changedFlags: Int
    ) {
        this.kind = 1
        this.state = state
        this.onChange = onChange
        this.modifier = modifier
        this.slot = slot
        this.dataSource = dataSource
        this.content = content
        this.changedFlags = changedFlags
    }

    override fun invoke(composer: UiComposer, changed: Int) {
        when (kind) {
            0 -> {
                // Bit 1 is forced on in the captured flags before ChangedFlags.update, and the
                // result becomes the callee's change flags.
                val flags = ChangedFlags.update(changedFlags or 1)
                ComposableSingletons.invoke(
                    state,
                    modifier,
                    onChange,
                    (dataSource as ContextKey),
                    slot as Function1<Any?, Unit>,
                    content,
                    composer,
                    flags
                )
            }
            else -> {
                val flags = ChangedFlags.update(changedFlags or 1)
                StringChecks.render(
                    state,
                    onChange,
                    modifier,
                    (slot as ArrayResult),
                    (dataSource as ListResult),
                    content,
                    composer,
                    flags
                )
            }
        }
    }
}
