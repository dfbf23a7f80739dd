/*
 * Empty abstract base for SignalSource implementations, adding no members of its own.
 */
package unnamed;

public abstract class AbstractSource implements SignalSource {}
