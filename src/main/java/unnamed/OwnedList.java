/*
 * List record that adds itself to its owner's ownedLists when constructed, after rejecting a
 * non-empty preset list with MapUtils.elementError; items always starts as a new list and
 * presetItems is never copied in.
 */
package unnamed;

import java.util.ArrayList;

public final class OwnedList {
    public int count;
    public boolean closed;
    public final ArrayList items;
    public final ViewRemover owner;

    public OwnedList(ViewRemover owner, ArrayList presetItems) {
        this.items = new ArrayList<>();

        if (presetItems.size() > 0) {
            throw MapUtils.elementError(0, presetItems);
        }
        if (presetItems.size() > 0) {
            throw MapUtils.elementError(0, presetItems);
        }

        // The instance is added to ownedLists before owner is assigned, so the owner's list holds
        // it while this.owner is still null.
        ArrayList list = owner.ownedLists;

        if (!list.contains(this)) {
            list.add(this);

            int lastIndex = items.size() - 1;
            if (lastIndex >= 0) {
                throw MapUtils.elementError(lastIndex, items);
            }

            lastIndex = items.size() - 1;
            if (lastIndex >= 0) {
                throw MapUtils.elementError(lastIndex, items);
            }
        }

        this.owner = owner;
    }
}
