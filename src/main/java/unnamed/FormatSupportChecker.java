/*
 * Contract for a component that reports format support, creates renderer holders and is prepared
 * with a Looper and a callback. By default, DRM support is NONE, and release and reset do nothing.
 */
package unnamed;

import android.os.Looper;

public interface FormatSupportChecker {
    NoOpSupport DEFAULT = new NoOpSupport();

    default DrmSupport getDrmSupport(ListenerBroadcaster listenerBroadcaster, androidx.media3.common.b bVar) {
        return DrmSupport.NONE;
    }

    default void release() {
    }

    default void reset() {
    }

    RendererHolder createRenderer(ListenerBroadcaster listenerBroadcaster, androidx.media3.common.b bVar);

    void prepare(Looper looper, PreparationCallback callback);

    int supportsFormat(androidx.media3.common.b bVar);
}
