/*
 * Adds to qu7 a setValue method that accepts any Object.
 */
package unnamed;

public interface pj5 extends qu7 {
	void setValue(final Object value);
}
