/*
 * ThemeMode: the program's theme setting (app.theme.ThemeMode), read back from its stored value by parse.
 */
package unnamed

typealias ThemeMode = app.theme.ThemeMode

fun app.theme.ThemeMode.Companion.parse(value: String?): ThemeMode = fromPrefValue(value)
