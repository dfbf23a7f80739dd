package app.util

import kotlinx.coroutines.flow.StateFlow

/** The current value of a state flow, or null when there is none. */
fun <T> valueOrNull(flow: StateFlow<T>?): T? = flow?.value
