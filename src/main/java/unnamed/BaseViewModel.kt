/*
 * BaseViewModel: the base of the screens' view models, with their snackbar messages, loading flag
 * and disposables. The class is MessagesViewModel (the same base under its recovered name).
 */
package unnamed

typealias BaseViewModel = MessagesViewModel
