/*
 * Saves the current bitmap to a file once a save has been requested through busyState. It then
 * clears busyState and passes any produced file to callback.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import java.io.File

suspend fun BitmapFileSaveLambda(
    scope: TaskScope,
    callback: (File) -> Unit,
    busyState: SettableState<Any?>,
    bitmapState: SettableState<Any?>,
    context: Context,
    options: OptionsHolder,
    overlay: ValueSlider,
    border: ValueSlider,
    stamp: ValueSlider
) {
    // Does nothing unless a save is pending.
    if (!(busyState.value as Boolean)) return
    val bitmap = bitmapState.value as Bitmap?
    if (bitmap == null) {
        busyState.value = false
    } else {
        val file = StaticMethods.runWith(
            MainDispatcher.instance,
            SaveBitmapBlock(context, bitmap, options, overlay, border, stamp, null, 1)
        ) as File?
        busyState.value = false
        if (file != null) callback(file)
    }
}
