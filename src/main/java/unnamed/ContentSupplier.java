/*
 * Supplies, on each call, either the WebView of the holder's current provider (modes 0 and 1) or
 * the provider itself (any other mode).
 */
package unnamed;

import android.webkit.WebView;

public final class ContentSupplier implements SignalSource {
    public final int mode;
    public final WebViewHolder owner;

    public ContentSupplier(WebViewHolder owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        int mode = this.mode;
        WebView view = null;
        WebViewHolder owner = this.owner;
        switch (mode) {
            case 0: {
                WebViewProvider provider = (WebViewProvider) owner.provider;
                // The provider is read fresh on every call, and a holder with no provider gives
                // null in every mode.
                return provider != null ? provider.getWebView() : view;
            }
            case 1: {
                WebViewProvider provider = (WebViewProvider) owner.provider;
                return provider != null ? provider.getWebView() : view;
            }
            default: {
                return (WebViewProvider) owner.provider;
            }
        }
    }
}
