/*
 * Holds a generic static method that returns its argument unchanged, with its type kept.
 */
package app.util2;

public abstract class Identity {
    public static <T> T identity(T obj) {
        return obj;
    }
}
