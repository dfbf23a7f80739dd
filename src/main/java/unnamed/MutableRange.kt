/*
 * Describes a tagged span over an item whose end can be filled in later, and converts it to an un
 * once that end is known.
 */
package unnamed

/**
 * Range of [item] from [start] to [end], marked with [tag]; [end] may be set after creation.
 */
class MutableRange(
    val tag: String,
    val start: Int,
    var end: Int,
    val item: Any?,
) {
    // Bit 4 of [mask] leaves [end] unset, bit 8 leaves [tag] empty.
    constructor(item: rn, start: Int, end: Int, mask: Int) : this(
        if ((mask and 8) != 0) "" else "reply_mention",
        start,
        if ((mask and 4) != 0) Int.MIN_VALUE else end,
        item,
    )

    /**
     * The stored end takes priority over the argument, which is used only while the stored end is
     * still Int.MIN_VALUE. If both are unset, IllegalStateException is thrown with a message before the un is
     * built.
     */
    fun build(end: Int): un {
        var finalEnd = end
        if (this.end != Int.MIN_VALUE) {
            finalEnd = this.end
        }
        if (finalEnd == Int.MIN_VALUE) {
            throw IllegalStateException("Item.end should be set first")
        }
        return un(tag, start, finalEnd, item)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MutableRange) return false
        if (item != other.item) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (tag != other.tag) return false
        return true
    }

    /**
     * Combines item, start, end and tag with the multiplier 31, which are the same fields equals
     * compares, so equal ranges hash the same.
     */
    override fun hashCode(): Int {
        var result = (item?.hashCode() ?: 0) * 31
        result = (start.hashCode() + result) * 31
        result = (end.hashCode() + result) * 31
        return tag.hashCode() + result
    }

    override fun toString(): String {
        return "MutableRange(item=$item, start=$start, end=$end, tag=$tag)"
    }
}
