/*
 * Configures a media view for a product detail, as a one-argument function whose view type is
 * fixed at construction: type 0 treats the argument as a WebView showing the product's HTML, any
 * other type as a VideoView pointed at a local or remote video.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;
import android.widget.VideoView;

import app.blog.rec.Product;
import com.valsania.englishradio.views.tabviews.radio.ProductDetailViewModel;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class MediaViewUpdater implements Function1 {
    public final int type;
    public final ProductDetailViewModel viewModel;
    public final Product detail;

    public MediaViewUpdater(ProductDetailViewModel viewModel, Product detail, int type) {
        this.type = type;
        this.viewModel = viewModel;
        this.detail = detail;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = this.type;
        Product detail = this.detail;
        ProductDetailViewModel productDetailViewModel = this.viewModel;
        switch (type) {
            case 0:
                {
                    WebView content = (WebView) obj;
                    content.getSettings().setTextZoom(productDetailViewModel.getFontSizePercent());
                    String html = detail.getHtml();
                    // A null HTML body is loaded as an empty string.
                    content.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
                    return Unit.INSTANCE;
                }
            default:
                {
                    VideoView it = (VideoView) obj;
                    String path;
                    // Downloaded items play from the app's external files directory under the
                    // product's file name; others stream from the product URL.
                    if (productDetailViewModel.isDownloaded()) {
                        Context context = it.getContext();
                        String fileName = detail.getFileName();
                        path = new File(context.getExternalFilesDir(null), fileName).getAbsolutePath();
                    } else {
                        path = detail.getUrl();
                    }
                    // A null or blank path leaves the view untouched; otherwise playback is
                    // positioned 1 ms into the video.
                    if (path != null && !StringsKt.isBlank(path)) {
                        it.setVideoPath(path);
                        it.seekTo(1);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
