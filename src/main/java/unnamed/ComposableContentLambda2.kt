/*
 * A composable body that receives a composer and change flags. Mode 0 checks whether it must run
 * and otherwise skips to the end of its group. Mode 1 always forwards to the content block's own
 * render.
 */
package unnamed

import kotlin.jvm.internal.Lambda

// mode 0 renders through MultiTypeAdapter inside a replace group, mode 1 delegates to the content block
class ComposableContentLambda2 : Lambda<Unit>, Function2<UiComposer, Int, Unit> {

    constructor(viewState: ViewState, content: ContentBlock, delimiters: Delimiters) : super(2) {
        this.mode = 0
        this.composer = viewState
        this.content = content
        this.delimiters = delimiters
    }

    constructor(
        content: ContentBlock, state: ViewState, delimiters: Delimiters, factor10: Int,
    ) : super(2) {
        this.mode = 1
        this.content = content
        this.composer = state
        this.delimiters = delimiters
    }

    val mode: Int
    val content: ContentBlock
    val composer: ViewState
    val delimiters: Delimiters

    override fun invoke(b1: UiComposer, intValue: Int) {
        if (mode == 0) {
            // The first argument is bit 0 of intValue. The second is true unless the low two bits
            // equal 2. For example, 2 gives (0, false) and 3 gives (1, true).
            if (b1.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                // The replace group opened here is closed by endGroup before leaving the branch,
                // keeping group start and end balanced.
                b1.startReplaceGroup(866651995)
                MultiTypeAdapter.render(
                    composer,
                    content.body,
                    delimiters,
                    b1,
                    0
                )
                b1.endGroup(false)
            } else {
                b1.skipToGroupEnd()
            }
        } else {
            // Mode 1 ignores the incoming intValue and always passes updateFlags(1).
            content.render(composer, delimiters, b1, ComposeUiHelpers.updateFlags(1))
        }
    }
}
