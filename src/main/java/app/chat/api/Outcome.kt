package app.chat.api

sealed class Outcome {
    /**
     * The only variant, so a when over Outcome has one branch. Callers must cast the Any? value
     * themselves.
     */
    data class Response(val result: Result<Any?>) : Outcome()
}
