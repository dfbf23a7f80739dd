/*
 * Returns StaticService.getInstance() instead of building an object, so the container hands out
 * whatever that static accessor returns.
 */
package app.component;

import components.ComponentContainer;
import components.ComponentFactory;

import services.StaticService;

public final class StaticServiceFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return StaticService.getInstance();
    }
}
