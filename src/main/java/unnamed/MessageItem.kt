/*
 * One entry of a MessageList: the message it shows (DispatchingCallback adds a text message as one).
 */
package unnamed

class MessageItem(val message: Any?)
