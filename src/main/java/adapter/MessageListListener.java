package adapter;

/**
 * What a list screen does when its list's items change: a screen takes the calls it needs.
 */
public interface MessageListListener {
    /** The delete mark of the item at index was tapped (the screen's onDeleteItem by default). */
    default void removeItem(int index) {
        onDeleteItem(index);
    }

    default void onDeleteItem(int index) {
        onDeleteImage(index);
    }

    default void onDeleteImage(int index) {
    }

    /** The list's next or first page was asked for. */
    default void onNextPage() {
    }

    default void onFirstPage() {
    }

    default void reloadCurrentPage() {
    }

    default void reloadFirstPage() {
    }

    default void onItemsChanged(int notifyType) {
    }

    default void onPurchaseChanged(int itemId) {
    }
}
