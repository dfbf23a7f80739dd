/*
 * Argument error built from the index of an unpaired surrogate and the length of the text.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int length) {
        super(Cursors.concat("Unpaired surrogate at index ", index, length, " of "));
    }
}
