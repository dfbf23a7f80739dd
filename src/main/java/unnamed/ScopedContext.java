/*
 * Keeps one current context per thread in the ThreadLocal pa8.b, where a null slot stands for
 * ROOT. current reads the slot, and attach swaps this context in and returns the prior one. detach
 * must be given that prior value to restore it, so calls pair as prev = ctx.attach() followed
 * later by ctx.detach(prev), in nested order.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A context kept per thread in a {@link ThreadLocal}. Attaching makes a context current and returns
 * the previous one; detaching restores that previous context.
 */
public class ScopedContext
{
    public static final Logger log = Logger.getLogger(ScopedContext.class.getName());
    public static final ScopedContext ROOT = new ScopedContext();

    /** Return the context associated with the current scope, will never return {@code null}. */
    public static ScopedContext current() {
        pa8 storage = (pa8) gi1.a;
        storage.getClass();
        // An empty slot means nothing is attached and is reported as ROOT, so callers never see
        // null.
        ScopedContext current = (ScopedContext) pa8.b.get();
        if (current == null) {
            current = ROOT;
        }
        return current;
    }

    /**
     * Attach a context and return the {@link ScopedContext} that was previously attached. The previous
     * context returned may be {@link #ROOT} if no context was attached.
     */
    public final ScopedContext attach() {
        pa8 storage = (pa8) gi1.a;
        storage.getClass();
        ThreadLocal threadLocal = pa8.b;
        // The returned prior context is what the caller must later pass to detach.
        ScopedContext prev = (ScopedContext) threadLocal.get();
        if (prev == null) {
            prev = ROOT;
        }

        threadLocal.set(this);
        return prev;
    }

    /**
     * Detach this context from the current scope, returning to the {@code previous} context. Logs an error
     * if this context is not the current one.
     */
    public final void detach(ScopedContext previous) {
        if (previous != null) {

            pa8 storage = (pa8) gi1.a;
            ThreadLocal threadLocal = pa8.b;
            storage.getClass();

            ScopedContext current = (ScopedContext) threadLocal.get();
            if (current == null) {
                current = ROOT;
            }

            // A mismatch arises when the current context is not this one at detach time. It is
            // logged with a stack trace, and the previous context is still restored.
            if (current != this) {
                // Log the error but still continue to unwind for the user
                pa8.a.log(Level.SEVERE,
                        "Context was not attached when detaching", new Throwable().fillInStackTrace());
            }

            // ROOT is stored as null rather than as itself, matching how current and attach read
            // an empty slot.
            if (previous != ROOT) {
                threadLocal.set(previous);
            } else {
                threadLocal.set(null);
            }

        } else {
            // A null previous context is thrown as a NullPointerException with the name toAttach, and the
            // thread-local slot is left untouched.
            throw new NullPointerException("toAttach");
        }
    }
}
