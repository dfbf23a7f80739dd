package analytics

/** The step of an analytics event that a debug log line belongs to. */
enum class LogPhase(val value: String) {
    TRIGGER("trigger"),
    DATA_OK("data_ok"),
    SKIP("skip"),
    EMIT("emit")
}
