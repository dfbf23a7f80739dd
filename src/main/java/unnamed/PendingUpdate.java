/*
 * Mutable record of a kind code plus position and length, with a shared EMPTY instance of kind 0.
 * getFlags maps particular length values to fixed integers, updateFrom copies a view holder's left
 * and top edges into position and length, and toString formats only kind 0.
 */
package unnamed;

import android.view.View;

public final class PendingUpdate {

    public static final PendingUpdate EMPTY = new PendingUpdate(0, 0, 0);

    public final int kind;
    public int position;
    public int length;

    public PendingUpdate(UpdateSource source, int position, int length) {
        // This constructor fixes kind at 12 regardless of source.
        this.kind = 12;
        this.position = position;
        this.length = length;
    }

    public PendingUpdate(int position, int length, int kind) {
        this.kind = kind;
        this.position = position;
        this.length = length;
    }

    public PendingUpdate(int kind) {
        // Position and length keep their default of 0 here.
        this.kind = kind;
    }

    public int getFlags() {
        switch (this.length) {
            case 5:
                return 11;
            case 22:
                return 1073741824;
            case 23:
                return 15;
            case 29:
                return 12;
            case 42:
                return 16;
            case 2:
                return 10;
            default:
                // Any length not listed, including 0, yields 0; for example, length 5 yields 11.
                return 0;
        }
    }

    public void updateFrom(ViewHolder viewContent) {
        final View view = viewContent.itemView;
        this.position = view.getLeft();
        this.length = view.getTop();
        view.getRight();
        view.getBottom();
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:
                return new StringBuilder( PendingUpdate.class.getSimpleName()).append("[position = ").append(this.position)
                        .append(", length = ").append(this.length)
                        .append("]")
                        .toString();
            default:
                // Other kinds fall back to Object's identity-based toString.
                return super.toString();
        }
    }

}
