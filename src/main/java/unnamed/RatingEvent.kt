package unnamed

/**
 * Posted on the app's event bus about the rating prompt: [active] when start counting is on,
 * [show] when enough starts have passed for the prompt to be shown.
 */
class RatingEvent {
    var active: Boolean = false
    var show: Boolean = false
}
