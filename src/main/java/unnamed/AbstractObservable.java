/*
 * Base for chained sources that wrap and keep an upstream ChainedSource.
 */
package unnamed;

public abstract class AbstractObservable extends ChainedSource {
    public final ChainedSource source;

    public AbstractObservable(ChainedSource source) {
        this.source = source;
    }
}
