package analytics

/** The kind of network of an event, sent as "network_type". */
enum class NetworkType(val value: String) {
    UNKNOWN("unknown")
}
