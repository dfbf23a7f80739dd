package app.playback.model

/** The queue as the player sees it: whether it has items, the cursor, its size and order. */
data class PlayMode(
    val isEnabled: Boolean = false,
    val index: Int = -1,
    val size: Int = 0,
    val order: PlayOrder = PlayOrder.IN_ORDER,
    val loop: Boolean = false,
)
