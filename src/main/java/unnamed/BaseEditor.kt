/*
 * BaseEditor: the lifecycle view model that screens' models extend and that the view model
 * factories create (androidx.lifecycle.ViewModel).
 */
package unnamed

typealias BaseEditor = androidx.lifecycle.ViewModel
