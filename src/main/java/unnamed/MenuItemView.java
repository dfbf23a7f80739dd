package unnamed;

/**
 * Declares a setter and getter pair for a view's w85 item data.
 */
public interface MenuItemView {
    void setItemData(w85 itemData);

    w85 getItemData();
}
