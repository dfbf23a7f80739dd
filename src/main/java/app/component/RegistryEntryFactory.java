/*
 * Pairs the ProviderInterface class with the container's provider for MessageService, not a built
 * instance, in a ProviderSet.Entry that ProviderSetFactory can later gather.
 */
package app.component;

import components.ComponentContainer;
import components.ComponentFactory;

import messaging.MessageService;

import providers.ProviderInterface;
import providers.ProviderSet;

public final class RegistryEntryFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new ProviderSet.Entry(ProviderInterface.class, componentContainer.getProvider(MessageService.class));
    }
}
