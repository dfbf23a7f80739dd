/*
 * Single-method callback that receives a LayoutInfo.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(LayoutInfo layoutInfo);
}
