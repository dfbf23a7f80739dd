package unnamed;

import android.os.Handler;

/** A factory for creating renderers. */
public interface RendererFactory {

  /** Creates the renderers. */
  MediaRenderer[] createRenderers(
      Handler eventHandler,
      RendererListener imageOutput,
      RendererListener audioOutput,
      RendererListener textOutput,
      RendererListener metadataOutput);

  /**
   * Receives a renderer; does nothing by default.
   *
   * @param renderer The renderer.
   */
  default void onCreated(MediaRenderer renderer) {
    // Do nothing.
  }
}
