/*
 * Stores searched radio IDs, with add, remove and a way to read the history list.
 */
package unnamed;

public interface SearchHistoryStore {
    void addEntry(String radioId);

    kotlinx.coroutines.flow.StateFlow getHistory();

    void removeEntry(String radioId);
}
