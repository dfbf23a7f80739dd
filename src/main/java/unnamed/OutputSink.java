/*
 * Contract for a component that accepts frames, reports readiness and can be reset and flushed.
 */
package unnamed;

public interface OutputSink {
    boolean isReady();

    void reset();

    void setLevel(int i);

    void setListener(Listener listener);

    void writeFrame(Frame frame);

    void flush();
}
