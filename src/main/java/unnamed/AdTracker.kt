/*
 * AdTracker: the compiled screens' name for the program's navigator (app.state.UserNavigator):
 * the same routes behind the same resumed-entry check (unnamed/AdTracker.java is its compiled
 * form). Java callers name UserNavigator itself.
 */
package unnamed

typealias AdTracker = app.state.UserNavigator
