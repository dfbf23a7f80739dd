/*
 * Maps classes to type adapters, keeping two tables: built-in defaults for String, Boolean and
 * Date, and explicitly registered adapters. Registering an adapter puts the type in
 * `classAdapters` and removes it from `defaultAdapters`, so each type sits in at most one table.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class TypeAdapterRegistry implements TypeRegistry {
    public static final DateTypeAdapter _dateTypeAdapter;
    public static final ObjectFactory DEFAULT_TYPE_FACTORY;
    public static final PrimitiveTypeAdapter _stringTypeAdapter;
    public static final PrimitiveTypeAdapter _boolTypeAdapter;

    /**
     * Initialized at declaration, so it already exists when the constructor body removes entries
     * from it.
     */
    public final HashMap classAdapters = new HashMap();
    public final HashMap defaultAdapters;
    public final ObjectFactory defaultFactory;
    public boolean lenient;


    public TypeAdapterRegistry() {
        this.defaultAdapters = new HashMap();
        this.defaultFactory = TypeAdapterRegistry.DEFAULT_TYPE_FACTORY;
        this.lenient = false;

        // Built-in value types go to the default adapters
        defaultAdapters.put(String.class, _stringTypeAdapter);
        // `classAdapters` is still empty here, so these removals change nothing; they mirror the
        // rule that a type lives in only one table.
        classAdapters.remove(String.class);
        defaultAdapters.put(Boolean.class, _boolTypeAdapter);
        classAdapters.remove(Boolean.class);
        defaultAdapters.put(Date.class, _dateTypeAdapter);
        classAdapters.remove(Date.class);
    }

    public final TypeRegistry registerAdapter(Class type, TypeAdapter adapter) {
        // Overrides any default for the same type, e.g. a custom String adapter replaces
        // `_stringTypeAdapter`; returns `this` so calls can be chained.
        this.classAdapters.put(type, adapter);
        this.defaultAdapters.remove(type);
        return this;
    }

    static {
        // Created once per class load and shared by every registry instance.
        DEFAULT_TYPE_FACTORY = new ObjectFactory(0);
        _stringTypeAdapter = new PrimitiveTypeAdapter(0);
        _boolTypeAdapter = new PrimitiveTypeAdapter(1);
        _dateTypeAdapter = new DateTypeAdapter();
    }
}
