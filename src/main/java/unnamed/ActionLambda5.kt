/*
 * Runs one of five suspending actions chosen by kind, casting target and extra per branch. Kind 0
 * traces a DataStore read, 1 scrolls a list to its last item, 2 and 3 animate a Transformer, and
 * any other kind collects scroll observations into a callback. Each secondary constructor fixes
 * kind and argument order, so the casts match.
 */
package unnamed

// kind selects which of the actions runs
class ActionLambda5(
    val flag: Boolean,
    val target: Any?,
    val extra: Any?,
    val kind: Int
) : suspend (LaunchScope) -> Any? {

    constructor(scale: Transformer, flag: Boolean, spec: Friction) : this(flag, scale, spec, 3)

    constructor(host: ChannelHost, options: ReadOptions?, flag: Boolean, block: Function2<*, *, *>) : this(flag, host, block, 0)

    constructor(action: Function1<*, *>?, listState: ListScrollState, flag: Boolean) : this(flag, action, listState, 4)

    override suspend fun invoke(scope: LaunchScope): Any? {
        when (kind) {
            0 -> {
                return Tracing.trace(
                    "DataStore.readDataOrHandleCorruption",
                    null,
                    ReadDataLambda(flag, target as ChannelHost, extra as Function2<*, *, *>)
                )
            }
            1 -> {
                val list = target as ArrayList<*>
                // Nothing happens when flag is false or the list is empty, so size - 1 is never
                // -1.
                if (!flag || list.isEmpty()) return Unit
                val listState = extra as ListScrollState
                waitMillis(100L)
                listState.scrollToItem(list.size - 1)
                return Unit
            }
            2 -> {
                val scale = target as Transformer
                // True animates to 1 with a spring, false to 0 with a tween; the callback in extra
                // runs only after animateTo returns.
                val targetVal = if (flag) 1f else 0f
                val spring = if (flag) {
                    PrivacyUrl.springSpec(0.96f, 400.0f, 4, null)
                } else {
                    PrivacyUrl.tweenSpec(220, 6, null)
                }
                scale.animateTo(targetVal, spring)
                val action = extra as (() -> Unit)
                action.invoke()
                return Unit
            }
            3 -> {
                val scale = target as Transformer
                val targetVal = if (flag) 1f else 0.8f
                val spring = extra as Friction
                scale.animateTo(targetVal, spring)
                return Unit
            }
            else -> {
                // A null action ends the call without observing scrolling.
                val action = target as Function1<*, *>? ?: return Unit
                val listState = extra as ListScrollState
                val itemsFlow = StateObservers.observe(ScrollLambda(listState, 7))
                itemsFlow.collect(PixelOffsetCallback(action, flag))
                return Unit
            }
        }
    }
}
