/*
 * Placeholder adapter for a type with a cyclic dependency. Reads and writes go to delegate once
 * that field has been assigned from outside. Until then each method logs an error and does
 * nothing.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public class CyclicTypeAdapter extends DelegatingTypeAdapter {
    /**
     * Stays null until assigned directly, since the class provides no setter.
     */
    public TypeAdapter delegate = null;

    @Override
    public final TypeAdapter getDelegate() {
        if (delegate == null) {
            Logger2.error(
                    "Adapter for type with cyclic dependency has been used before dependency has been resolved");
            return null;
        }
        return delegate;
    }

    @Override
    public final Object read(JsonReader in) throws MalformedURLException, UnknownHostException, MalformedContentException {
        if (delegate == null) {
            Logger2.error(
                    "Adapter for type with cyclic dependency has been used before dependency has been resolved");
            // Before the delegate is set, read returns null instead of throwing and leaves the
            // reader unconsumed.
            return null;
        }
        return delegate.read(in);
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (delegate == null) {
            Logger2.error(
                    "Adapter for type with cyclic dependency has been used before dependency has been resolved");
            // Before the delegate is set, write emits nothing for value.
            return;
        }
        delegate.write(out, value);
    }
}
