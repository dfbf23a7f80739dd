/*
 * Immutable pair that ties a name to its ContentData.
 */
package unnamed;

public final class NamedValue {
    public final String name;
    public final ContentData data;

    public NamedValue(String name, ContentData data) {
        this.name = name;
        this.data = data;
    }
}
