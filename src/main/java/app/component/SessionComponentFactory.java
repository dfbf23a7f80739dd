/*
 * Builds a SessionRepository around the SessionConfig the container resolves, which is the same
 * dependency MessageComponentFactory resolves for MessageService.
 */
package app.component;

import components.ComponentContainer;
import components.ComponentFactory;

import services.SessionConfig;

import repository.SessionRepository;

public final class SessionComponentFactory implements ComponentFactory {
    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new SessionRepository((SessionConfig)componentContainer.get(SessionConfig.class));
    }
}
