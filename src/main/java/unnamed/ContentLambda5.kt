/*
 * Wraps saved render arguments as a callback that passes them to PlaceholderRenderer.
 */
package unnamed

class ContentLambda5(
    private val content: (Any?) -> Unit,
    private val state: Modifier3,
    private val onChange: (Any?) -> Unit,
    private val changed: Int,
    private val defaultFlags: Int
) : (ComposerState, Int) -> Unit {

    override fun invoke(composer: ComposerState, flags: Int) {
        // The incoming flags are ignored; the saved changed mask gets bit 0 set before
        // ChangedFlags.update.
        PlaceholderRenderer.render(content, state, onChange, composer, ChangedFlags.update(changed or 1), defaultFlags)
    }
}
