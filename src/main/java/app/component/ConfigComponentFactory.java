/*
 * Builds a new ConfigStore on every create call and reads nothing from the container.
 */
package app.component;

import components.ComponentContainer;
import components.ComponentFactory;

import services.ConfigStore;

public final class ConfigComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new ConfigStore();
    }
}
