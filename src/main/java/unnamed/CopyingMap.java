/*
 * BaseMap filled at construction with the entries of another BaseMap; get reads its own map
 * directly.
 */
package unnamed;

public final class CopyingMap extends BaseMap {
    public CopyingMap(BaseMap from) {
        from.getClass();
        this.map.putAll(from.map);
    }

    @Override
    public final Object get(MapKey key) {
        Object value = this.map.get(key);
        return value;
    }

    /**
     * The int argument is ignored; entries come from DefaultMap.INSTANCE.
     */
    public CopyingMap(int i) {
        this(DefaultMap.INSTANCE);
    }
}
