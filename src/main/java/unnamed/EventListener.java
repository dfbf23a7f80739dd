/*
 * Callback interface whose single method receives a playback event together with a
 * GenericTaskHandler.
 */
package unnamed;

public interface EventListener {
    void onEvent(PlaybackEvent event, GenericTaskHandler wrapper);
}
