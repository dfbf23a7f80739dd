/*
 * Derives a window flag bitmask from focusability, secure policy and clipping, and fixes the other
 * properties. A non-focusable window's base value differs from a focusable one's by the bit 8.
 * SecureOn adds 8192 and disabled clipping adds 512. So a focusable window with SecureOn and
 * clipping disabled gets 262144 | 8192 | 512 = 270848.
 */
package unnamed

class WindowFlags(
    isFocusable: Boolean,
    securePolicy: SecurePolicy,
    clippingEnabled: Boolean,
    mode: Int
) {
    val flags: Int
    val inherit: Boolean
    val clickable: Boolean
    val focusable: Boolean
    val dismissable: Boolean
    val windowType: Int

    /**
     * Defaults to the Inherit policy, clipping enabled and mode 0.
     */
    constructor(isFocusable: Boolean) : this(isFocusable, SecurePolicy.Inherit, true, 0)

    init {
        var baseFlags = if (!isFocusable) 262152 else 262144
        if (securePolicy == SecurePolicy.SecureOn) baseFlags = baseFlags or 8192
        val inheritsPolicy = securePolicy == SecurePolicy.Inherit
        val resolvedFlags = if (!clippingEnabled) baseFlags or 512 else baseFlags
        this.flags = resolvedFlags
        this.inherit = inheritsPolicy
        this.clickable = true
        this.focusable = true
        this.dismissable = true
        this.windowType = 1002
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WindowFlags) return false
        return flags == other.flags &&
            inherit == other.inherit &&
            dismissable == other.dismissable &&
            windowType == other.windowType &&
            focusable == other.focusable &&
            clickable == other.clickable
    }

    /**
     * The constant false slot adds the same amount for every instance, so it never separates two
     * values.
     */
    override fun hashCode(): Int {
        var result = flags * 31
        result = (result + inherit.hashCode()) * 31
        result = (result + clickable.hashCode()) * 31
        result = (result + focusable.hashCode()) * 31
        result = (result + dismissable.hashCode()) * 31
        result = (result + false.hashCode()) * 31
        return (result + windowType) * 31
    }
}
