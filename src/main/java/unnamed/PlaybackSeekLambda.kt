/*
 * Adapts a Long offset callback to SeekAnimations.updateAnimationState, reading playerRef's
 * current element as a PlayerHandle on every call and passing the stored seek settings with it.
 */
package unnamed

import kotlin.jvm.internal.Ref

class PlaybackSeekLambda(
    val playerRef:Ref.ObjectRef<Any?>,val seekScale:Float,
    val seekState: SeekState, val seekOptions: SeekOptions,
    val seekCallback:(Long)->Unit
):Function1<Long,Unit> {
    override fun invoke(offsetMs: Long) {
        SeekAnimations.updateAnimationState(playerRef.element as PlayerHandle,offsetMs,seekScale,seekState,seekOptions,seekCallback)
    }
}
