/*
 * Offers a single ValueAdapter either for one exact class or for a whole class hierarchy, and kind
 * chooses which.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public final class TypeAdapterFactoryBinding implements AdapterFactory {
    public final ValueAdapter adapter;
    public final Class type;
    public final int kind;

    public TypeAdapterFactoryBinding(Class cls, ValueAdapter valueAdapter, int i) {
        this.kind = i;
        this.type = cls;
        this.adapter = valueAdapter;
    }

    @Override
    public final ValueAdapter create(JsonCodec2 jsonCodec2, TypeToken typeToken) {
        Class rawType = typeToken.getRawType();
        int i = this.kind;
        ValueAdapter valueAdapter = this.adapter;
        Class cls = this.type;
        // Kind 0 matches only when the raw type is exactly the bound class. Any other kind also
        // matches subclasses (a binding for Number would match Integer) and wraps this factory in
        // a HierarchyAdapter for that raw type. Returning null means this factory does not handle
        // the type.
        switch (i) {
            case 0:
                if (rawType == cls) {
                    return valueAdapter;
                }
                return null;
            default:
                if (cls.isAssignableFrom(rawType)) {
                    return new HierarchyAdapter(this, rawType);
                }
                return null;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "Factory[type=" + this.type.getName() + ",adapter=" + this.adapter + "]";
            default:
                return "Factory[typeHierarchy=" + this.type.getName() + ",adapter=" + this.adapter + "]";
        }
    }
}
