// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * Stand-in for material3's Icon (a, icon, iconButton, show, draw...: icon, description, modifier, tint;
 * mask bits modifier 2, tint 3) and progress indicators, under the names the recovered files give them,
 * called with an explicit composer.
 */
public final class ProgressIndicator {
    /**
     * Holds only static forwarders, so it is never instantiated.
     */
    private ProgressIndicator() {
    }

    /**
     * Each icon name comes as an ImageVector overload and a Painter overload, chosen by the static
     * type of the first argument. Both reach the matching IconHandOn.icon with every argument
     * unchanged, including changed and mask.
     */
    public static void a(ImageVector imageVector, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int mask) {
        IconHandOn.icon(imageVector, contentDescription, modifier, tint, composer, changed, mask);
    }

    /**
     * The Painter form of a. A call whose first argument is a bare null matches both overloads and
     * will not compile without a cast that picks one.
     */
    public static void a(Painter painter, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int mask) {
        IconHandOn.icon(painter, contentDescription, modifier, tint, composer, changed, mask);
    }


    /**
     * Makes the same call as a. The names icon, iconButton, draw, drawVector, drawPainter and
     * showDrawable differ from it in name only, while show also has a progress overload further
     * down.
     */
    public static void icon(ImageVector imageVector, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int mask) {
        IconHandOn.icon(imageVector, contentDescription, modifier, tint, composer, changed, mask);
    }

    public static void icon(Painter painter, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int mask) {
        IconHandOn.icon(painter, contentDescription, modifier, tint, composer, changed, mask);
    }


    /**
     * Despite its name, this draws a plain icon, and no button or click handling is added here.
     */
    public static void iconButton(ImageVector imageVector, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int mask) {
        IconHandOn.icon(imageVector, contentDescription, modifier, tint, composer, changed, mask);
    }

    public static void iconButton(Painter painter, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int mask) {
        IconHandOn.icon(painter, contentDescription, modifier, tint, composer, changed, mask);
    }


    /**
     * One of three show overloads. The nine-argument one that starts with a Modifier draws a
     * circular progress indicator instead, so the type of the first argument decides what is
     * drawn.
     */
    public static void show(ImageVector imageVector, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int mask) {
        IconHandOn.icon(imageVector, contentDescription, modifier, tint, composer, changed, mask);
    }

    public static void show(Painter painter, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int mask) {
        IconHandOn.icon(painter, contentDescription, modifier, tint, composer, changed, mask);
    }


    /**
     * tint is a color packed into a long and is passed on unchanged, since this class does no
     * color conversion.
     */
    public static void draw(ImageVector imageVector, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int mask) {
        IconHandOn.icon(imageVector, contentDescription, modifier, tint, composer, changed, mask);
    }

    public static void draw(Painter painter, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int mask) {
        IconHandOn.icon(painter, contentDescription, modifier, tint, composer, changed, mask);
    }


    /**
     * Takes either form, like every other icon name here.
     */
    public static void drawVector(ImageVector imageVector, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int mask) {
        IconHandOn.icon(imageVector, contentDescription, modifier, tint, composer, changed, mask);
    }

    public static void drawVector(Painter painter, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int mask) {
        IconHandOn.icon(painter, contentDescription, modifier, tint, composer, changed, mask);
    }


    /**
     * drawPainter also has an ImageVector form, so the name does not limit the type.
     */
    public static void drawPainter(ImageVector imageVector, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int mask) {
        IconHandOn.icon(imageVector, contentDescription, modifier, tint, composer, changed, mask);
    }

    public static void drawPainter(Painter painter, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int mask) {
        IconHandOn.icon(painter, contentDescription, modifier, tint, composer, changed, mask);
    }


    /**
     * Takes the same arguments as the other names. No drawable resource id is accepted here.
     */
    public static void showDrawable(ImageVector imageVector, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int mask) {
        IconHandOn.icon(imageVector, contentDescription, modifier, tint, composer, changed, mask);
    }

    public static void showDrawable(Painter painter, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int mask) {
        IconHandOn.icon(painter, contentDescription, modifier, tint, composer, changed, mask);
    }


    /** Indeterminate CircularProgressIndicator; see ProgressIndicatorHandOn.CircularProgressIndicator. */
    public static void show(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap, float gapSize,
            Composer composer, int changed, int mask) {
        // Passes every argument on, including the full changed and mask values, and
        // ProgressIndicatorHandOn trims changed to bit 0 itself.
        ProgressIndicatorHandOn.CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap, gapSize, composer, changed, mask);
    }

    /** Indeterminate LinearProgressIndicator(modifier) with the library's colors, cap and gap. */
    public static void circular(Modifier modifier, long color, long trackColor, int strokeCap, float gapSize, Composer composer, int changed) {
        // Color, trackColor, strokeCap and gapSize are not used. Only modifier, the composer and
        // bit 0 of changed go on, so changed 6 passes 0 and changed 7 passes 1.
        ComposeHandOnsKt.linearIndeterminateHandOn(modifier, composer, changed & 1);
    }
}
