package analytics

/** How far the user has come in the app, sent as "user_stage". */
enum class UserStage(val value: String) {
    UNKNOWN("unknown"),
    CORE_SOCIAL("core_social")
}
