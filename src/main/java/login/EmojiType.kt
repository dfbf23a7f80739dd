package login

// The steps of the login screen.
enum class EmojiType {
    SocialLogin,
    EmailLogin,
    SignUpAccount,
    LinkAccount,
    LoginSuccess
}
