/*
 * The entries of a message list, in order; ReadOnlyIterator walks them.
 */
package unnamed

class MessageList(val items: List<MessageItem>)
