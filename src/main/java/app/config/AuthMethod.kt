/*
 * AppAuthMethodConverter.toValue stores each method by its ordinal, so this order is the stored
 * order.
 */
package app.config

enum class AuthMethod {
    PASSWORD,
    GOOGLE,
    FACEBOOK,
    APPLE
}
