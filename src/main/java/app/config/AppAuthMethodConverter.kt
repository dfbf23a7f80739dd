package app.config

// The stored code of a sign-in method: "0" password, "1" Google, "2" Facebook, "3" Apple.
object AppAuthMethodConverter {
    @JvmStatic
    fun fromValue(value: String?): AuthMethod? = when (value) {
        "0" -> AuthMethod.PASSWORD
        "1" -> AuthMethod.GOOGLE
        "2" -> AuthMethod.FACEBOOK
        "3" -> AuthMethod.APPLE
        else -> null
    }

    @JvmStatic
    fun toValue(method: AuthMethod?): Int? = method?.ordinal
}
