/*
 * Adapts an android.widget.Magnifier to MagnifierCompat by unpacking the source point from a
 * packed long and repacking the magnifier's width and height into one long.
 */
package unnamed;

import android.widget.Magnifier;

public class MagnifierWrapper implements MagnifierCompat {
    public final Magnifier magnifier;

    public MagnifierWrapper(Magnifier magnifier) {
        this.magnifier = magnifier;
    }

    @Override
    public void show(long sourceCenter, long magnifierCenter, float zoom) {
        // The high 32 bits hold the float bits of the x coordinate and the low 32 bits those of y;
        // magnifierCenter and zoom are not used.
        float left = Float.intBitsToFloat((int) (sourceCenter >> 32));
        float top = Float.intBitsToFloat((int) (sourceCenter & 0xFFFFFFFFL));

        this.magnifier.show(left, top);
    }

    public final void dismiss() {
        this.magnifier.dismiss();
    }

    public final long getSize() {
        int w = this.magnifier.getWidth();
        int h = this.magnifier.getHeight();

        return (long) h & 0xFFFFFFFFL | ((long) w << 32);
    }

    public final void update() {
        this.magnifier.update();
    }
}
