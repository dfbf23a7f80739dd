package app.net

// What happened to the item that a PendingOp carries.
enum class ChangeType {
    ADD,
    UPDATE
}
