/*
 * The input type that ResultProcessor.process takes; no caller reads a member of it.
 */
package unnamed;

public interface ResultSource {
}
