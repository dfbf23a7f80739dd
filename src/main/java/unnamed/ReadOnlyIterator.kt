/*
 * Iterates a MessageList's items, exposing only hasNext and next.
 */
package unnamed

class ReadOnlyIterator(messageList: MessageList) :
    Iterator<MessageItem> {
    val delegate: Iterator<MessageItem>

    override fun hasNext(): Boolean {
        return delegate.hasNext()
    }

    override fun next(): MessageItem {
        return delegate.next()
    }

    init {
        delegate = messageList.items.iterator()
    }
}
