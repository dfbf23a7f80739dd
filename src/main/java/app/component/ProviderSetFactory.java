/*
 * Wraps the Set of ProviderSet.Entry components returned by the container in a new ProviderSet, so
 * entries like the one RegistryEntryFactory makes end up there.
 */
package app.component;

import components.ComponentContainer;
import components.ComponentFactory;

import providers.ProviderSet;

import java.util.Set;

public final class ProviderSetFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        Set entrys = componentContainer.getSet(ProviderSet.Entry.class);
        return new ProviderSet(entrys);
    }
}
