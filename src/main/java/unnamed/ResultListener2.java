/*
 * A callback interface that receives a LookupResult through its single onResult method.
 */
package unnamed;

public interface ResultListener2 {
    void onResult(LookupResult r);
}
