/*
 * Creates an empty EnumSet or EnumMap for a declared generic type, taking the enum class from the
 * type's first type argument. Types it cannot resolve are rejected with a JsonFailure.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.EnumSet;

public final class EnumCollectionFactory implements ObjectConstructor {
    public final Type type;
    /**
     * 0 builds an EnumSet; any other value builds an EnumMap.
     */
    public final int kind;

    public EnumCollectionFactory(Type type, int i) {
        this.kind = i;
        this.type = type;
    }

    @Override
    public final Object construct() {
        switch (this.kind) {
            case 0:
                Type type = this.type;
                if (!(type instanceof ParameterizedType)) {
                    throw new JsonFailure("Invalid EnumSet type: " + type, 5);
                }
                Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
                // Only a concrete Class argument works: EnumSet<Color> gives
                // EnumSet.noneOf(Color.class). A raw EnumSet, or a wildcard or type variable
                // argument, throws with code 5.
                if (type2 instanceof Class) {
                    return EnumSet.noneOf((Class) type2);
                }
                throw new JsonFailure("Invalid EnumSet type: " + type, 5);
            default:
                Type type3 = this.type;
                if (!(type3 instanceof ParameterizedType)) {
                    throw new JsonFailure("Invalid EnumMap type: " + type3, 5);
                }
                Type type4 = ((ParameterizedType) type3).getActualTypeArguments()[0];
                // The EnumMap branch follows the same rule, keyed by the first type argument.
                if (type4 instanceof Class) {
                    return new EnumMap((Class) type4);
                }
                throw new JsonFailure("Invalid EnumMap type: " + type3, 5);
        }
    }
}
