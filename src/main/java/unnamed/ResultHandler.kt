/*
 * A single function class whose kind selects one of many unrelated one-argument callbacks. Many
 * only cast their argument and return Unit. Others unwrap a context, release resources, map items
 * to keys or values, or build an animated content transform. A cast to the wrong type throws
 * ClassCastException. Kinds 26 and 27 negate an int and serve as offset functions for the slides
 * built in kind 25.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.os.RemoteException

import com.valsania.englishradio.views.tabviews.radio.ForYouPage
import com.valsania.englishradio.views.tabviews.radio.ForYouState

import kotlin.jvm.functions.Function1

internal class ResultHandler(private val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(a: Any?): Any? {
        when (kind) {
            0 -> {
                val target = a as ContentScope
            }
            1 -> {
                val target2 = a as ContentScope
            }
            2 -> {
                val context: Context = a as Context
                // Gives the base context of a ContextWrapper, or null for any other Context.
                return (context as? ContextWrapper)?.let { it.baseContext }
            }
            3 -> {
                val target = a as ResourceHandle
                target.release()
            }
            4 -> {
                val target2 = a as NativeAdLayout
                // The layout is marked destroyed first, then its ad view is destroyed and dropped,
                // then the native ad. A RemoteException from the last step is logged, not thrown.
                target2.destroyed = true
                target2.adView?.destroy()
                target2.adView = null
                target2.adHolder.nativeAd?.let { target ->
                    try {
                        target.destroy()
                    } catch (e: RemoteException) {
                        AdLog.error("Unable to destroy native ad view", e)
                    }
                }
            }
            5 -> {
                a as ForYouPage
            }
            6 -> {
                a as Long
            }
            7 -> {
                // True for every item except placeholders.
                return a !is PlaceholderItem
            }
            8 -> {
                val c: String = a as String
                // Any exception from resolveMediaUrl yields null instead of propagating.
                val result = runCatching { ForYouState.resolveMediaUrl(c) }
                return result.getOrNull() as String?
            }
            9 -> {
                val v = a as ContentScope
            }
            10 -> {
                val target = a as ContentScope
                ContentRenderer.render(target)
            }
            11 -> {
                val view = a as ContentScope
                ContentRenderer.render(view)
            }
            12 -> {
                a as UnitHolder
            }
            13 -> {
                return a as MediaSource
            }
            14 -> {
                val throwable = a as Throwable
            }
            15 -> {
                val section = a as PlacedAnnotationContent
            }
            16 -> {
                val section = a as PlacedAnnotationContent
            }
            17 -> {
                return a as Long
            }
            18 -> {
                a as String
            }
            19 -> {
                a as Throwable
            }
            20 -> {
                val response = a as CoinProductUi
                // Maps a product item to its product id.
                return response.productDetails.productId
            }
            21 -> {
                a as LoadState
            }
            22 -> {
                a as String
            }
            23 -> {
                val organization = a as BlogInfoWrapper
                // Compares the metadata id with a fixed string.
                return organization.metaData.id == "8888"
            }
            24 -> {
                val time = a as SessionItem
                return time.value
            }
            25 -> {
                val result = a as NodePair
                val from = result.initialState() as String
                val to = result.targetState() as String
                // The slide direction depends on how the two strings compare.
                val transform: ConfigSource
                // This branch runs when from is at least as long as to and sorts at or after it,
                // e.g. "ab" to "a"; "a" to "ab" takes the else branch.
                if (from.length >= to.length && from.compareTo(to) >= 0) {
                    val enterSpec = AnimationSpecs.tween(220, 6, null)
                    // Here enter uses OffsetFunction(24) and exit uses kind 26's negation. The
                    // else branch swaps the two, so the directions mirror each other.
                    val enterOffset = SlideOffset(6, OffsetFunction(24))
                    val enter = EnterAnimation(
                        TransitionSpecData(null, SlideSpec(enterOffset, enterSpec), null, null, null, 125)
                    )
                    val exitSpec = AnimationSpecs.tween(220, 6, null)
                    val exitOffset = SlideOffset(8, ResultHandler(26))
                    transform = ContentTransforms.together(
                        enter,
                        ExitAnimation(TransitionSpecData(null, SlideSpec(exitOffset, exitSpec), null, null, null, 125))
                    )
                } else {
                    val enterSpec = AnimationSpecs.tween(220, 6, null)
                    val enterOffset = SlideOffset(6, ResultHandler(27))
                    val enter = EnterAnimation(
                        TransitionSpecData(null, SlideSpec(enterOffset, enterSpec), null, null, null, 125)
                    )
                    val exitSpec = AnimationSpecs.tween(220, 6, null)
                    val exitOffset = SlideOffset(8, OffsetFunction(24))
                    transform = ContentTransforms.together(
                        enter,
                        ExitAnimation(TransitionSpecData(null, SlideSpec(exitOffset, exitSpec), null, null, null, 125))
                    )
                }
                // The same size transform is applied whichever branch built the transform.
                transform.sizeTransform = NmSetter(true, ComposeNodeSlot.DEFAULT)
                return transform
            }
            26 -> {
                // Negates the offset, e.g. 40 becomes -40, which mirrors the slide.
                return -(a as Int)
            }
            27 -> {
                return -(a as Int)
            }
            28 -> {
                val response = a as UserMetaData
                return response.userId
            }
            else -> {
                a as Boolean
            }
        }
        // Kinds that don't return early yield Unit.
        return Unit
    }
}
