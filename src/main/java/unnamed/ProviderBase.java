/*
 * Base of the providers; NoOpProvider is the one that does nothing.
 */
package unnamed;

public abstract class ProviderBase {
}
