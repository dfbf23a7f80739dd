package app.config

// The "om" code of a sign-in method that the account requests send: as AppAuthMethodConverter stores it.
object OmConverter {
    @JvmStatic
    fun convert(method: AuthMethod?): Int? = AppAuthMethodConverter.toValue(method)
}
