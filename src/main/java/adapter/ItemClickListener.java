package adapter;

/**
 * Taps inside a row of a user or item list (adapter.AccountAdapter): a screen takes the calls it
 * needs.
 */
public interface ItemClickListener {
    /** The row's picture was tapped. */
    default void onItemClick(int position) {
    }

    /** The row's action button was tapped. */
    default void onItemSelected(int position) {
    }

    /** The row's remove button was tapped. */
    default void onItemDismissed(int position) {
    }

    default void onItemChanged(int itemType) {
    }

    /** The list's page (tab) with this index was chosen. */
    default void onPageSelected(int position) {
    }
}
