/*
 * The result type that ResultListener2.onResult receives; no caller reads a member of it.
 */
package unnamed;

public class LookupResult {
}
