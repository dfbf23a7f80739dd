/*
 * A BaseHandler whose isEnabled always returns true; the constructor only forwards scope and
 * options.
 */
package unnamed;

public final class AlwaysEnabledHandler extends BaseHandler {
    @Override
    public final boolean isEnabled() {
        return true;
    }

    public AlwaysEnabledHandler(HandlerScope handlerScope, HandlerOptions options) {
        super(handlerScope, options);
    }
}
