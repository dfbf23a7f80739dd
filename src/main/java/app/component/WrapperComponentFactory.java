/*
 * Builds a WrapperService around the StaticService the container resolves, which
 * StaticServiceFactory can supply from StaticService.getInstance().
 */
package app.component;

import components.ComponentContainer;
import components.ComponentFactory;

import services.StaticService;
import services.WrapperService;

public final class WrapperComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new WrapperService((StaticService)componentContainer.get(StaticService.class));
    }
}
