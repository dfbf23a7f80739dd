/*
 * Holds an entry's id, its item and tag lists, and its label.
 */
package unnamed;

import java.util.ArrayList;

public final class ContentEntry {
    public final String id;
    public final ArrayList items;
    public final ArrayList tags;
    public final String label;

    /**
     * Rejects null strings, and zero for idtype or kind, by throwing NullPointerException. Only
     * id, items, tags and label are kept, and items and tags are stored without a null check.
     */
    public ContentEntry(String id, int idtype, int kind, String title, ArrayList items, ArrayList tags, String subtitle, String description, String label) {
        id.getClass();
        if (idtype == 0) {
            throw null;
        }
        if (kind == 0) {
            throw null;
        }
        title.getClass();
        subtitle.getClass();
        description.getClass();
        label.getClass();
        this.id = id;
        this.items = items;
        this.tags = tags;
        this.label = label;
    }
}
