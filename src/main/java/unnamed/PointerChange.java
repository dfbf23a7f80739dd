/*
 * Records one pointer's state for an input event: current and previous time, position and pressed
 * flag, plus pressure, scroll, scale and pan values. It also tracks whether a handler has consumed
 * the change. Changes can be linked through nextChange, and both consume and isConsumed walk that
 * chain to its last element. As a result, every change in a chain reports the tail's consumed
 * state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PointerChange {
    public final long id;
    public final long uptimeMillis;
    public final long position;
    public final boolean pressed;
    public final float pressure;
    public final long previousUptimeMillis;
    public final long previousPosition;
    public final boolean previousPressed;
    public final int type;
    public final long scrollDelta;
    public final float scaleFactor;
    public final long panOffset;
    /**
     * Null means no history; getHistorical turns that into an empty list.
     */
    public ArrayList historical;
    public long lastUpdateTime;
    public boolean consumed;
    public boolean previouslyConsumed;
    public PointerChange nextChange;

    /**
     * Both flags start from the consumed argument, so a change created as consumed also reports
     * previouslyConsumed.
     */
    public PointerChange(long id, long uptimeMillis, long position, boolean pressed, float pressure, long previousUptimeMillis, long previousPosition, boolean previousPressed, boolean consumed, int type, long scrollDelta, float scaleFactor, long panOffset) {
        this.id = id;
        this.uptimeMillis = uptimeMillis;
        this.position = position;
        this.pressed = pressed;
        this.pressure = pressure;
        this.previousUptimeMillis = previousUptimeMillis;
        this.previousPosition = previousPosition;
        this.previousPressed = previousPressed;
        this.type = type;
        this.scrollDelta = scrollDelta;
        this.scaleFactor = scaleFactor;
        this.panOffset = panOffset;
        this.lastUpdateTime = 0L;
        this.consumed = consumed;
        this.previouslyConsumed = consumed;
    }

    /**
     * Only the tail of the chain is marked. When nextChange is set, this change's own flags stay
     * untouched.
     */
    public final void consume() {
        PointerChange pointerChange = this.nextChange;
        if (pointerChange != null) {
            pointerChange.consume();
        } else {
            this.consumed = true;
            this.previouslyConsumed = true;
        }
    }

    public final List getHistorical() {
        ArrayList arrayList = this.historical;
        return arrayList == null ? CollectionsKt.emptyList() : arrayList;
    }

    public final boolean isConsumed() {
        PointerChange pointerChange = this.nextChange;
        if (pointerChange != null) {
            return pointerChange.isConsumed();
        }
        // Either flag counts as consumed. consume sets both flags and nothing in this class clears
        // them.
        return this.consumed || this.previouslyConsumed;
    }

    @Override
    public final String toString() {
        // isConsumed and getHistorical are called instead of reading the fields directly. The text
        // therefore reflects the chain tail and shows an empty list rather than null.
        return "PointerInputChange(id=" + ListItem.pointerIdToString(this.id) + ", uptimeMillis=" + this.uptimeMillis + ", position=" + FloatOffset.offsetToString(this.position) + ", pressed=" + this.pressed + ", pressure=" + this.pressure + ", previousUptimeMillis=" + this.previousUptimeMillis + ", previousPosition=" + FloatOffset.offsetToString(this.previousPosition) + ", previousPressed=" + this.previousPressed + ", isConsumed=" + isConsumed() + ", type=" + PointerTypeNames.nameOf(this.type) + ", historical=" + getHistorical() + ", scrollDelta=" + FloatOffset.offsetToString(this.scrollDelta) + ", scaleFactor=" + this.scaleFactor + ", panOffset=" + FloatOffset.offsetToString(this.panOffset) + ')';
    }

    /**
     * Starts unconsumed, then fills in the historical list and lastUpdateTime, which the main
     * constructor leaves as null and 0.
     */
    public PointerChange(long id, long uptimeMillis, long position, boolean pressed, float pressure, long previousUptimeMillis, long previousPosition, boolean previousPressed, int type, ArrayList historical, long scrollDelta, float scaleFactor, long panOffset, long lastUpdateTime) {
        this(id, uptimeMillis, position, pressed, pressure, previousUptimeMillis, previousPosition, previousPressed, false, type, scrollDelta, scaleFactor, panOffset);
        this.historical = historical;
        this.lastUpdateTime = lastUpdateTime;
    }
}
