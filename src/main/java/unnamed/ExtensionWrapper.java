/*
 * Adds nothing to WrapperBase; both constructors defer to its constructors.
 */
package unnamed;

public final class ExtensionWrapper extends WrapperBase {
    public ExtensionWrapper() {
    }

    public ExtensionWrapper(WrapperSource source) {
        super(source);
    }


}
