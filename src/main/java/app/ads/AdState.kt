package app.ads

/** Where a rewarded ad stands: none held, loading, ready to show, or failed. */
enum class AdState {
    NONE,
    LOADING,
    READY,
    FAILED
}
