package billing

import u5.j_2

/**
 * The defaults are the idle state: nothing loaded, not loading, no error.
 */
data class VipIapPreloadState(
    val products: List<j_2> = emptyList(),
    val loading: Boolean = false,
    val errorMessage: String? = null,
)
