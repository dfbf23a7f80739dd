/*
 * Tracks one item's display state in holders created with androidx.compose.runtime.mutableStateOf, read back
 * by casting to MutableState. d registers the item with its owner ListenerHolder and the owner's manager
 * stack, b undoes that registration, and both finish by invalidating the owner's controller.
 * shouldAnimate combines canAnimate with the controller state, isActive, isReadyToShow and manager
 * readiness.
 */
package unnamed

import androidx.compose.runtime.MutableState

class GroupItemState(
    listenerHolder: ListenerHolder,
    content: ItemContent,
    animationHelper: HeroAnimationHelper,
    animationValue: HeroAnimationValue,
    stateHolder: HeroStateHolder
) : qt6 {

    val isActive = androidx.compose.runtime.mutableStateOf(
        false
    )

    val progress = androidx.compose.runtime.mutableFloatStateOf(
        0f
    )

    val isReadyToShow = androidx.compose.runtime.mutableStateOf(
        true
    )

    val ownerStateHolder = androidx.compose.runtime.mutableStateOf(listenerHolder)

    val ownerState: ListenerHolder
        get() = (ownerStateHolder as MutableState<Any?>).value as ListenerHolder

    val contentState = androidx.compose.runtime.mutableStateOf(content)

    val content: ItemContent
        get() = (contentState as MutableState<Any?>).value as ItemContent

    val animationHelper = androidx.compose.runtime.mutableStateOf(animationHelper)

    val isVisible = androidx.compose.runtime.mutableStateOf(true)

    val animationValue = androidx.compose.runtime.mutableStateOf(animationValue)

    val stateHolder = androidx.compose.runtime.mutableStateOf(stateHolder)

    val _previous = androidx.compose.runtime.mutableStateOf(null)

    var dispatcher: ItemDispatcher? = null

    var previous: GroupItemState? = null

    var painter: wi? = null

    /**
     * && binds tighter than ||, so this is true when content is enabled, when the controller has
     * started but not completed, or when isVisible is false.
     */
    fun canAnimate(): Boolean {
        return content.isEnabled() ||
            ownerState.controller.currentState().isStarted() &&
            !ownerState.controller.currentState().isCompleted() ||
            !((isVisible as MutableState<Any?>).value as Boolean)
    }

    fun shouldAnimate(): Boolean {
        return canAnimate() &&
            ownerState.controller.currentState().isStarted() &&
            isActiveState() &&
            (isReadyToShow as MutableState<Any?>).value as Boolean &&
            ownerState.manager.isReady()
    }

    override fun a() {
    }

    /**
     * Removes this from both item lists by building new collections, then from the stack; once the
     * owner has no items left, LaunchHandOn.launch starts a SuspendAction on the owner's manager scope.
     */
    override fun b() {
        val manager = ownerState.manager
        val other = ownerState

        (other.itemsState as MutableState<Any?>).value = other.items() - this
        (other.visibleItemsState as MutableState<Any?>).value = other.visibleItems() - this
        other.onItemsChanged()
        manager.update()
        manager.stack.remove(this)
        if (other.items().isEmpty()) {
            LaunchHandOn.launch(other.manager.scope, null, SuspendAction(other, this, null, 20), 3)
        }
        ownerState.controller.invalidate()
    }

    override fun d() {
        val manager = ownerState.manager
        val listenerHolder = ownerState

        (listenerHolder.itemsState as MutableState<Any?>).value = listenerHolder.items() + this
        listenerHolder.onItemsChanged()
        manager.update()

        // Insert right after the first entry of the same owner, or append
        val queue = manager.stack
        // Example: stack [A(X), B(Y), C(Y)] with owner Y stops at index 1, which is not last, so
        // this is inserted at 2, giving [A, B, this, C]; a match at the last index or no match
        // appends.
        val iterator = queue.listIterator()
        var index = 0
        while (true) {
            if (!iterator.hasNext()) {
                index = -1
                break
            }
            val item = iterator.next()
            if (item?.ownerState == ownerState) {
                break
            }
            index++
        }
        if (index != queue.size - 1 && index != -1) {
            queue.add(index + 1, this)
        } else {
            queue.add(this)
        }
        ownerState.controller.invalidate()
    }

    /**
     * stateHolder is cast to HeroStateHolder before the flag is checked, so a wrong type there
     * throws even when isActive is false.
     */
    fun isActiveState(): Boolean {
        val value = (stateHolder as MutableState<Any?>).value as HeroStateHolder
        if ((isActive as MutableState<Any?>).value as Boolean) {
            // Fails when the hero state has not been set
            (value.state as MutableState<Any?>).value as HeroState
            return true
        }
        return false
    }
}
