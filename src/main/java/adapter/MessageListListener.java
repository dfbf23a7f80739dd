package adapter;

/**
 * What a list screen does when its list's items change: a screen takes the calls it needs.
 */
public interface MessageListListener {
    default void removeItem(int index) {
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
