/*
 * ExtendedListener: the recovered name of Compose's pointer input scope (the receiver of pointer
 * input handlers, a Density with the pointer events); unnamed/ExtendedListener.java is the
 * minifier's copy of it without its members.
 */
package unnamed

typealias ExtendedListener = androidx.compose.ui.input.pointer.PointerInputScope
