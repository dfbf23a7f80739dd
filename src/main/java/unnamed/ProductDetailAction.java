/*
 * Wraps one ProductDetailViewModel call as a no-argument function chosen by kind. The progress
 * readers return a Float, while the download, font size and playback actions run for their side
 * effect and return Unit.
 */
package unnamed;

import com.valsania.englishradio.views.tabviews.radio.ProductDetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class ProductDetailAction implements Function0 {
    public final int kind;
    public final ProductDetailViewModel viewModel;

    public ProductDetailAction(ProductDetailViewModel productDetailViewModel, int i) {
        this.kind = i;
        this.viewModel = productDetailViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Download progress is clamped to 0..1, so a reading of 1.3 returns 1.0 and -0.2
                // returns 0.0.
                return RangesKt.coerceIn(this.viewModel.getDownloadProgress(), 0.0f, 1.0f);
            case 1:
                this.viewModel.startDownload();
                return Unit.INSTANCE;
            case 2:
                this.viewModel.decreaseFontSize();
                return Unit.INSTANCE;
            case 3:
                this.viewModel.increaseFontSize();
                return Unit.INSTANCE;
            case 4:
                this.viewModel.resetFontSize();
                return Unit.INSTANCE;
            case 5:
                this.viewModel.togglePlayback();
                return Unit.INSTANCE;
            case 6:
                // Playback progress is returned without clamping.
                return this.viewModel.getPlaybackProgress();
            default:
                ProductDetailViewModel productDetailViewModel = this.viewModel;
                // Reports 0 whenever no download is running, whatever the stored progress is;
                // otherwise it returns the clamped value as in kind 0.
                return !productDetailViewModel.isDownloading() ? Float.valueOf(0.0f) : RangesKt.coerceIn(productDetailViewModel.getDownloadProgress(), 0.0f, 1.0f);
        }
    }
}
