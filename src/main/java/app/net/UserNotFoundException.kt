package app.net

/** No account has this email address. */
class UserNotFoundException(val email: String?) : Exception(email)
