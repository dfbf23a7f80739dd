/*
 * Suspend helpers that start work from coroutines: one launches a thumbnail task per queued item,
 * one loads a bitmap while keeping loading and error flags current, and one runs a listener's
 * collect loop.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

suspend fun runExecutionQueue(
    scope: CoroutineScope,
    queue: ExecutionQueue,
    updater: ValueUpdater,
    firstState: SettableState<Any?>,
    secondState: SettableState<Any?>
): Any? {
    val it = queue.iterator()
    while (it.hasNext()) {
        val item = it.next()
        // Uses the value taken from the queue when there is one, else the iterated item.
        val metric = ValueWrapper.unwrapNullable(queue.tryTake())
        // tryTake is called once for every iterated item.
        CoroutineLauncher.launch(
            scope,
            null,
            ThumbnailLoadTask(metric ?: item, updater, firstState, secondState, null, 1),
            3
        )
    }
    return Unit
}

suspend fun loadBitmap(
    loadingState: SettableState<Boolean>,
    errorState: SettableState<Boolean>,
    bitmapState: SettableState<Bitmap?>,
    context: Context,
    uri: Uri
): Any? {
    // Flags are set before the load, so observers see loading with no error while it runs.
    loadingState.setValue(true)
    errorState.setValue(false)

    val loaded = CoroutineLauncher.withContext(
        MainDispatcher.instance,
        BackgroundTaskLambda(context, uri, null, 21)
    )

    bitmapState.setValue(loaded as Bitmap?)
    loadingState.setValue(false)
    // An error is flagged exactly when the load produced no bitmap.
    errorState.setValue(bitmapState.getValue() == null)

    return Unit
}

suspend fun runExtendedListener(
    listener: ExtendedListener,
    scope: CoroutineScope,
    firstCallback: (Any?) -> Any?,
    secondCallback: (Any?) -> Any?,
    updateCallback: (Any?, Any?, Any?) -> Any?,
    lastCallback: (Any?) -> Any?
): Any? {
    // The listener is passed to the loop directly and also wrapped in a DensityDelegate that the
    // block receives.
    val delegate = DensityDelegate(listener)
    CollectLoop.execute(
        listener,
        ExtendedListenerBlock(
            scope,
            delegate,
            firstCallback,
            secondCallback,
            updateCallback,
            lastCallback,
            null
        )
    )
    return Unit
}
