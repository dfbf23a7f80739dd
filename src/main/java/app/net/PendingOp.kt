/*
 * Pairs a key and optional value with the kind of change to apply.
 */
package app.net

class PendingOp(
    val key: String,
    val value: Any?,
    val op: ChangeType
)
