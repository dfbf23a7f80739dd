package app.net2

// Receives the outcome of one HTTP request.
abstract class ErrorListener {
    abstract fun onResponse(code: Int, body: String?)

    abstract fun onFailure(error: Exception)

    /** A transport or HTTP failure, reported as onFailure. */
    fun onError(error: Exception) = onFailure(error)
}
