/*
 * Describes one registrable component: the type keys it provides, its dependencies, scope, type
 * code, factory and registrars, with all three sets exposed read-only. Static helpers either start
 * a ContextRef builder from a type key or class, or build a finished component around an existing
 * instance. Such a component provides its class plus any extra interfaces.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Component {
    public final String name;
    public final Set provides;
    public final Set dependencies;
    public final int scope;
    public final int componentType;
    public final ComponentCreator factory;
    public final Set registrars;

    public Component(
            final String name,
            final Set provides,
            final Set dependencies,
            final int scope,
            final int componentType,
            final ComponentCreator factory,
            final Set registrars
    ) {
        this.name = name;
        // Collections.unmodifiableSet wraps the set without copying it, so later changes to the
        // caller's set still show through these fields.
        this.provides = Collections.unmodifiableSet(provides);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.scope = scope;
        this.componentType = componentType;
        this.factory = factory;
        this.registrars = Collections.unmodifiableSet(registrars);
    }

    /**
     * Starts a builder whose provides set holds only the given key, with no name, empty
     * dependencies and registrars, and scope and type both 0.
     */
    public static ContextRef builderForInterface(TypeKey type) {
        final TypeKey[] additionalProvides = new TypeKey[0];
        ContextRef builder = new ContextRef();
        builder.name = null;
        builder.provides = new HashSet<>();
        builder.dependencies = new HashSet<>();
        builder.scope = 0;
        builder.componentType = 0;
        builder.registrars = new HashSet<>();

        builder.provides.add(type);
        for (final TypeKey additionalProvide : additionalProvides) {
            Utils.checkNotNull(additionalProvide, "Null interface");
        }
        Collections.addAll(builder.provides, additionalProvides);
        return builder;
    }

    public static ContextRef builderForClass(Class clazz) {
        return new ContextRef(clazz);
    }

    /**
     * Fails on the first null interface. Repeated interfaces collapse in the HashSet, so passing
     * clazz again among them adds nothing.
     */
    public static Component ofInstance(final Object instance, final Class clazz,
                                       final Class... interfaces) {
        final Set provides = new HashSet<>();
        final Set dependencies = new HashSet<>();
        final Set registrars = new HashSet<>();
        provides.add(TypeKey.forType(clazz));
        for (final Class anInterface : interfaces) {
            Utils.checkNotNull(anInterface, "Null interface");
            provides.add(TypeKey.forType(anInterface));
        }
        InstanceFactory newFactory = new InstanceFactory(instance, 1);

        // Provides and dependencies are copied into new sets before they are wrapped; the
        // registrars set is wrapped as it is.
        return new Component(
                null,
                new HashSet<>(provides),
                new HashSet<>(dependencies),
                0,
                0,
                newFactory,
                registrars
        );
    }

    /**
     * Example: provides {A}, scope 0, type 1 and no deps gives Component<[A]>{0, type=1, deps=[]}.
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Component");
        sb.append("<").append(Arrays.toString(provides.toArray())).append(">{");
        sb.append(scope);
        sb.append(", type=").append(componentType);
        sb.append(", deps=").append(Arrays.toString(dependencies.toArray()));
        sb.append("}");
        return sb.toString();
    }
}
