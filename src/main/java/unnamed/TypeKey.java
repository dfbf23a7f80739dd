/*
 * Value key pairing a value class with a wrapper class, where Unqualified marks a key that has no
 * wrapper. equals and hashCode both use the two classes, so keys behave correctly in hash maps.
 * toString prints the bare value class name for unqualified keys, and an @-prefixed wrapper name
 * followed by the value class name otherwise.
 */
package unnamed;

public final class TypeKey {
    public final Class wrapperClass;
    public final Class valueClass;

    public TypeKey(Class cls, Class cls2) {
        this.wrapperClass = cls;
        this.valueClass = cls2;
    }

    /**
     * Builds a key for cls marked with Unqualified, meaning it has no wrapper.
     */
    public static TypeKey forType(Class cls) {
        return new TypeKey(Unqualified.class, cls);
    }

    @Override // java.lang.Object
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses an exact class comparison, so no subclass instance can ever equal a TypeKey.
        if (o == null || TypeKey.class != o.getClass()) {
            return false;
        }
        TypeKey typeKey = (TypeKey) o;
        return this.valueClass.equals(typeKey.valueClass) && this.wrapperClass.equals(typeKey.wrapperClass);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Computed as wrapperClass hash plus 31 times valueClass hash, which stays consistent with
        // equals because both use the same two classes.
        return this.wrapperClass.hashCode() + (this.valueClass.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        Class cls = this.wrapperClass;
        if (cls == Unqualified.class) {
            return this.valueClass.getName();
        }
        return "@" + cls.getName() + " " + this.valueClass.getName();
    }
}
