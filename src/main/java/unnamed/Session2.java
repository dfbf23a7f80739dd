/*
 * Holds the state for one transport session: the transport, its scope, a 64-byte ring buffer and
 * the started, paused and closed flags.
 */
package unnamed;

public final class Session2 {
    public final RingBuffer buffer;
    public boolean closed;
    public boolean paused;
    public final Scope scope;
    public boolean started;
    public final Transport transport;

    public Session2(Transport transport, Scope scope) {
        this.transport = transport;
        this.scope = scope;
        this.buffer = new RingBuffer(64, new byte[64]);
    }
}
