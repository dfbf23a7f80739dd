/*
 * Callback with a single method that receives each UiAction.
 */
package unnamed;

public interface EventListener2 {
    void onEvent(UiAction action);
}
