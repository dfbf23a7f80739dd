/*
 * create looks up SessionConfig in the container and passes it to a new MessageService on each
 * call.
 */
package app.component;

import components.ComponentContainer;
import components.ComponentFactory;

import messaging.MessageService;

import services.SessionConfig;

public final class MessageComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new MessageService((SessionConfig) componentContainer.get(SessionConfig.class));
    }
}
