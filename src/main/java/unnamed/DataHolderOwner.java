package unnamed;

/**
 * Single-method interface for objects that expose a DataHolder.
 */
public interface DataHolderOwner {
    DataHolder getDataHolder();
}
