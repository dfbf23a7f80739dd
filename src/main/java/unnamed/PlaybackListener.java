/*
 * Callback contract with one be0-carrying event method and a release method.
 */
package unnamed;

public interface PlaybackListener {
    void onEvent(be0 context);

    void onRelease();
}
