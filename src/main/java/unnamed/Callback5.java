/*
 * Receives a single Result2 once some operation completes.
 */
package unnamed;

public interface Callback5 {

    void onComplete(Result2 result);
}
