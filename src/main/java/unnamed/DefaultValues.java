/*
 * Holds one shared PlatformStyle, created once when the class loads.
 */
package unnamed;

public abstract class DefaultValues {
	public static final PlatformStyle DEFAULT = new PlatformStyle();
}
