/*
 * Base navigator that keeps a back stack in an attached NavState. navigate maps each requested
 * entry and pushes the non-null results, and popBackStack walks the stack from the top down to a
 * given entry and pops there.
 */
package unnamed

abstract class BackStackNavigator {
    var state: NavState? = null
    var isAttached = false

    /**
     * Returns state once set; before that it reports an illegal-state error through
     * Errors.illegalState.
     */
    fun requireState(): NavState? {
        val state = this.state
        if (state != null) {
            return state
        }
        Errors.illegalState("You cannot access the Navigator's state until the Navigator is attached")
        return null
    }

    open fun prepareDestination(original: Destination): Destination {
        return original
    }

    open fun navigate(entries: List<Any?>, navOptions: NavigationOptions?) {
        for (newEntry in entries.asSequence().map(DispatchLambda(20, this, navOptions)).filterNotNull()) {
            requireState()!!.push(newEntry as StackEntry)
        }
    }

    open fun popBackStack(popUpTo: StackEntry, savedState: Boolean) {
        val backStack = requireState()!!.backStack.source.value as List<*>
        if (backStack.contains(popUpTo)) {
            val iterator = backStack.listIterator(backStack.size)
            var previousEntry: StackEntry? = null
            // The iterator starts past the last element and steps back one entry per pass,
            // stopping at popUpTo. For example, with [A, B, C] and popUpTo B it visits C, then B,
            // and pops B with savedState; if shouldPop is false at once, nothing is popped.
            while (shouldPop()) {
                previousEntry = iterator.previous() as StackEntry
                if (previousEntry == popUpTo) {
                    break
                }
            }
            if (previousEntry != null) {
                requireState()!!.pop(previousEntry, savedState)
            }
            return
        }
        // Reached only when popUpTo is absent; the message joins the entry and the whole stack.
        ArgChecks.fail(
            "popBackStack was called with ",
            popUpTo,
            " which does not exist in back stack ",
            backStack
        )
    }

    open fun shouldPop(): Boolean = true

    abstract fun createDestination(): Destination
}
