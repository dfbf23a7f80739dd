/*
 * FrameLayout subclass created from a Context that exposes setters for media content and an image
 * scale type.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class AdMediaFrame extends FrameLayout {
    public AdMediaFrame(Context context) {
        super(context);
    }

    public void setMediaContent(AdMediaContent mediaContent) {
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {

    }
}
