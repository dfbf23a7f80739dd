/*
 * Declares a checked exception with no fields or constructors beyond the default one.
 */
package unnamed;

public final class ProcessingException extends Exception {
}
