// Stand-in: hands on to library members (kotlinx.coroutines, Compose graphics) under a name that the recovered files use.
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.toArgb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** Dispatchers.Main and Compose's Color factories and conversions on packed colors, under one minified class. */
object MainDispatchers {
    /** Dispatchers.Main */
    @JvmStatic val main: MainCoroutineDispatcher get() = Dispatchers.Main

    /** Color(argb: Int) */
    @JvmStatic fun fromInt(argb: Int): Long = Color(argb).packed()

    /** Color(argb: Long) */
    @JvmStatic fun fromLong(argb: Long): Long = Color(argb).packed()

    @JvmStatic fun fromArgb(argb: Long): Long = Color(argb).packed()

    /** lerp(start, stop, fraction) */
    @JvmStatic fun interpolate(start: Long, stop: Long, fraction: Float): Long =
        lerp(colorOf(start), colorOf(stop), fraction).packed()

    /** Color.toArgb() */
    @JvmStatic fun toColorInt(color: Long): Int = colorOf(color).toArgb()
}
