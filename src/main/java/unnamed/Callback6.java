/*
 * Declares one callback, notifyChanged, with no arguments and no result.
 */
package unnamed;

public interface Callback6 {
	void notifyChanged();
}
