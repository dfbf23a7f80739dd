/*
 * Starts animated transitions on a scene root while keeping static bookkeeping about them. The
 * default transition group chains a fade, a bounds change and another fade. A per-thread map, held
 * only through a WeakReference, records the transitions already running on each root, and a static
 * pending list keeps a root from being started twice. beginTransition pauses the root's running
 * transitions, captures values into a clone of the transition, and then registers a SceneListener,
 * holding the clone and the root, for attach-state changes and pre-draw callbacks.
 */
package unnamed;

import android.widget.FrameLayout;

import com.valsania.englishradio.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class SceneTransitionManager {
    public static final TransitionGroup DEFAULT_TRANSITION;
    public static final ThreadLocal SCENE_TRANSITIONS_LOCAL;
    public static final ArrayList sPendingTransitions;

    static {
        TransitionGroup group = new TransitionGroup();
        group.children = new ArrayList();
        group.playTogether = false;
        group.changeFlags = 0;
        group.started = false;
        group.addChild(new FadeEffect(2));
        group.addChild(new BoundsEffect());
        group.addChild(new FadeEffect(1));
        DEFAULT_TRANSITION = group;
        // Holds a WeakReference per thread, so a thread's running-transitions map can be reclaimed
        // once nothing else references it.
        SCENE_TRANSITIONS_LOCAL = new ThreadLocal();
        sPendingTransitions = new ArrayList();
    }

    /**
     * Always returns a non-null map: if this thread never created one, or it has been collected,
     * an empty map is created and stored.
     */
    public static TransitionMap getRunningTransitions() {
        TransitionMap map;
        ThreadLocal threadLocal = SCENE_TRANSITIONS_LOCAL;
        WeakReference weakReference = (WeakReference) threadLocal.get();
        if (weakReference != null && (map = (TransitionMap) weakReference.get()) != null) {
            return map;
        }
        TransitionMap created = new TransitionMap(0);
        threadLocal.set(new WeakReference(created));
        return created;
    }

    public static void beginTransition(FrameLayout frameLayout, ViewTransition transition) {
        ArrayList pending = sPendingTransitions;
        // Does nothing if the root is already pending or has not been laid out yet.
        if (!pending.contains(frameLayout) && frameLayout.isLaidOut()) {
            pending.add(frameLayout);
            if (transition == null) {
                transition = DEFAULT_TRANSITION;
            }
            // Cloned so that values captured for this root go into a copy and not into the shared
            // or caller's transition.
            ViewTransition clone = transition.clone();
            ArrayList running = (ArrayList) getRunningTransitions().get(frameLayout);
            if (running != null && running.size() > 0) {
                int size = running.size();
                // Every transition already running on this root is paused before start values are
                // captured.
                for (int i = 0; i < size; i++) {
                    ((ViewTransition) running.get(i)).pause(frameLayout);
                }
            }
            clone.captureValues(frameLayout, true);
            // The listener is attached only when the root has no current-scene tag; otherwise
            // reportError is called and no listener is added.
            if (frameLayout.getTag(R.id.transition_current_scene) == null) {
                frameLayout.setTag(R.id.transition_current_scene, null);
                SceneListener listener = new SceneListener();
                listener.transition = clone;
                listener.sceneRoot = frameLayout;
                frameLayout.addOnAttachStateChangeListener(listener);
                frameLayout.getViewTreeObserver().addOnPreDrawListener(listener);
                return;
            }
            Logger3.reportError();
        }
    }
}
