/*
 * Builds a SessionStore that receives the container's provider for ConfigStore, not a resolved
 * ConfigStore, whose instances ConfigComponentFactory creates.
 */
package app.component;

import components.ComponentContainer;
import components.ComponentFactory;

import services.ConfigStore;
import services.SessionStore;

public final class SessionStoreFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new SessionStore(componentContainer.getProvider(ConfigStore.class));
    }
}
