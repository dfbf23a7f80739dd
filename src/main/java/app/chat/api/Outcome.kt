package app.chat.api

sealed class Outcome<out T> {
    /**
     * The only variant, so a when over Outcome has one branch.
     */
    data class Response<out T>(val result: Result<T>) : Outcome<T>()
}
