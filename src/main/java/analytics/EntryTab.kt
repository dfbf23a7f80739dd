package analytics

/** The tab the user entered the app on, sent as "entry_tab". */
enum class EntryTab(val value: String) {
    UNKNOWN("unknown")
}
