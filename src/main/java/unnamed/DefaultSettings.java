/*
 * Exposes a shared default mode, IoDispatcher.c, fixed at class load.
 */
package unnamed;

public abstract class DefaultSettings
{
	public static final IoDispatcher defaultMode = IoDispatcher.c;
	
	static {
		int defaultAccent = dr8.b;
	}
}
