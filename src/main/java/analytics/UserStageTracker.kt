package analytics

/**
 * Lazily created singleton exposing the current entry tab, which starts as UNKNOWN;
 * AnalyticsLogger reports it as entry_tab.
 */
class UserStageTracker {
    companion object Factory {
    private val lazyInstance: Lazy<UserStageTracker> = lazy { createInstance() }

    fun getInstance(): UserStageTracker = lazyInstance.value

    private fun createInstance(): UserStageTracker = UserStageTracker()
    }

@Volatile
    private var stage: EntryTab = EntryTab.UNKNOWN

fun getStage(): EntryTab = stage
}
