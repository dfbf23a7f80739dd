/*
 * Frame holding content, built on BaseFrame from a context reference.
 */
package unnamed;

public final class ContentHolder extends BaseFrame {
    public ContentHolder(ContextRef context) {
        super(context);
    }
}
