package app.chat2

/** The language filter of the sticker pack list; tabId is the clang the server filters by. */
enum class LanguageTab(val tabId: String) {
    ALL(""),
    ENGLISH("en"),
    CHINESE("chs")
}
