package app.api

// The request time sent as seq_no and mixed into sec_key: seconds since the epoch.
object TimeProvider {
    fun now(): Long = System.currentTimeMillis() / 1000
}
