/*
 * ShelfLambda is a single Function1 whose invoke runs one of several branches picked by selector.
 * Each branch casts the six untyped slots, primary to senary, to the types it expects. The
 * secondary constructors either fix the selector (2, 7, 8, 9) or take it from the caller, and
 * place their arguments into slots, so a slot's meaning depends only on the selector. Most
 * branches cast p1 to ei4 and hand ei.f an item count, a key provider, a type provider and a
 * ComposableLambda-wrapped renderer, all built from one list. Branches 1 and 4 register listeners and return a
 * holder object, and branch 3 walks two parallel sequences.
 */
package unnamed

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import com.valsania.englishradio.views.tabviews.radio.RADIO_V2_OPEN_PICK
import com.valsania.englishradio.views.tabviews.radio.RadioV2Controls
import kotlin.jvm.internal.Ref

/**
 * No slot is type-checked when it is stored; a wrong type only fails with a ClassCastException
 * when invoke runs the branch that casts it.
 */
class ShelfLambda private constructor(
    val selector: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
    val quinary: Any?,
    val senary: Any?
) : Function1<Any?, Any?> {
    /**
     * The parameters are declared out of slot order, but each goes to the slot with the same name,
     * and the caller supplies the selector.
     */
    constructor(
        primary: State<Any?>,
        quaternary: AdTracker,
        quinary: User,
        secondary: Any?,
        tertiary: State<Any?>,
        senary: State<Any?>,
        selector: Int
    ) : this(selector, primary, secondary, tertiary, quaternary, quinary, senary) {

    }

    /**
     * Fixes selector 2. Tertiary and quaternary are swapped in the parameter list, which matches
     * branch 2: it reads its Function2 from quaternary and its Function1 from tertiary.
     */
    constructor(
        primary: State<Any?>,
        secondary: SelectionHolder,
        quaternary: Function2<Any?, Any?, Any?>,
        tertiary: Function1<Any?, Any?>,
        quinary: State<Any?>,
        senary: State<Any?>
    ) : this(2, primary, secondary, tertiary, quaternary, quinary, senary)

    /**
     * This is fully untyped, so the caller alone must make the slot contents match the branch that
     * the selector picks.
     */
    constructor(
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        quaternary: Any?,
        quinary: Any?,
        senary: Any?,
        selector: Int
    ) : this(selector, primary, secondary, tertiary, quaternary, quinary, senary)

    /**
     * Fixes selector 7, and takes primary last. Branch 7 reads tertiary's value as the first
     * section and secondary as the second section.
     */
    constructor(
        secondary: List<Any?>,
        tertiary: MutableState<Any?>,
        senary: WordTextResolver,
        quaternary: AdTracker,
        quinary: User,
        primary: MutableState<Any?>
    ) : this(7, primary, secondary, tertiary, quaternary, quinary, senary)

    constructor(
        primary: List<Any?>,
        tertiary: Function1<Any?, Any?>,
        secondary: Function1<Any?, Any?>,
        quaternary: RadioV2Controls,
        quinary: Function1<Any?, Any?>,
        senary: Function1<Any?, Any?>
    ) : this(8, primary, secondary, tertiary, quaternary, quinary, senary)

    /**
     * Fixes selector 9, which has no case of its own, so invoke runs the else branch for it, as it
     * does for any other unmatched selector.
     */
    constructor(
        secondary: ShelfState,
        primary: MutableState<Any?>,
        tertiary: UserMetaData,
        quaternary: Function0<Unit>,
        quinary: Function0<Unit>,
        senary: MutableState<Any?>
    ) : this(9, primary, secondary, tertiary, quaternary, quinary, senary)
    /**
     * Returns Unit from every list-building branch, a PlayerHolder from branch 1 and an Action
     * from branch 4.
     */
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> {
                val qu = primary as State<Any?>
                val ax1 = secondary as ListViewModel
                val function = tertiary as Function1<Any?, Any?>
                val pu = quaternary as AdTracker
                val rl = quinary as User
                val gy = senary as AppContext2
                val ei = p1 as ei4
                // qu.value is read once, so the count and both providers all see the same list
                // snapshot: a three-element list gives ei.f a count of 3 and providers over those
                // same three items.
                val value = qu.value as List<Any?>
                ei.f(
                    value.size,
                    ItemKeyProvider(0, ItemKeyFactory(4), value),
                    ItemTypeProvider(0, value),
                    ComposableLambda( ListItemRenderer3(value, ax1, function, pu, rl, gy, 0), true, 2039820996)
                )
                Unit
            }
            1 -> {
                val player = primary as ExoPlayer
                val tk = secondary as tk4
                val pj = tertiary as MutableState<Any?>
                val pj1 = quaternary as MutableState<Any?>
                val ek = quinary as BlogBaseViewModel
                val qh = senary as CommentActionMenu
                p1 as j62
                val wj = VolumeListener(player, pj)
                player as an2
                // The VolumeListener is registered on the player through player.Q before the
                // PlaybackListener is registered through tk, and both listeners, the player and tk
                // are then passed into the returned PlayerHolder.
                player.Q.a(wj)
                val nj = PlaybackListener(0, player, pj1)
                tk.j().a(nj)
                PlayerHolder(tk, nj, player, wj, ek, qh)
            }
            2 -> {
                val qu = primary as State<Any?>
                val nk = secondary as SelectionHolder
                val function = quaternary as Function2<Any?, Any?, Any?>
                val function1 = tertiary as Function1<Any?, Any?>
                val qu1 = quinary as State<Any?>
                val qu2 = senary as State<Any?>
                val ei = p1 as ei4
                val value = qu.value as List<Any?>
                ei.f(
                    value.size,
                    ItemKeyProvider(6, ItemKeyFactory(8), value),
                    ItemTypeProvider(6, value),
                    ComposableLambda( ShelfRowRenderer(value, nk, function, function1, qu1, 0), true, 2039820996)
                )
                // The cast to a non-null Boolean throws if qu2 holds null. When the flag is true,
                // one trailing item is added after the list items.
                if (qu2.value as Boolean) {
                    ei4.e(ei, null, ComposableSingletons9.trailingItem, 3)
                }
                Unit
            }
            3 -> {
                val ms = primary as Array<m76?>
                val list = secondary as List<Any?>
                val measureScope = tertiary as oy4
                val ref = quaternary as Ref.IntRef
                val ref1 = quinary as Ref.IntRef
                val toggle = senary as bn0
                val layoutScope = p1 as l76
                val length = ms.size
                var i = 0
                var i1 = 0
                // i and i1 advance together, so list must be at least as long as ms, and every
                // entry of ms must be non-null because of the !!. For example, with two entries in
                // ms and three in list, zm0.d runs twice, with list[0] and list[1], and list[2] is
                // ignored. The ref elements and toggle.a are re-read on each pass.
                while (i < length) {
                    val m = ms[i]!!
                    val next = list[i1] as hy4
                    zm0.d(
                        layoutScope,
                        m,
                        next,
                        measureScope.layoutDirection,
                        ref.element,
                        ref1.element,
                        toggle.a
                    )
                    i++
                    i1++
                }
                Unit
            }
            4 -> {
                val tk = primary as tk4
                val sy = secondary as ChatViewModel
                val preferences = tertiary as SharedPreferences
                val pj = quaternary as MutableState<Any?>
                val pj1 = quinary as MutableState<Any?>
                val pj2 = senary as MutableState<Any?>
                p1 as j62
                // The handler is registered with tk.j().a before being wrapped, together with tk,
                // in the returned Action.
                val hx = SettingsClickHandler(sy, preferences, pj, pj1, pj2)
                tk.j().a(hx)
                Action(2, tk, hx)
            }
            5 -> {
                val qu = primary as State<Any?>
                val pu = quaternary as AdTracker
                val rl = quinary as User
                val hs = secondary as KeywordSearchViewModel
                val qu1 = tertiary as State<Any?>
                val qu2 = senary as State<Any?>
                val ei = p1 as ei4
                // qu is read here for the items and again below for the checks. The primary slot
                // is also passed into ShelfPageRenderer.
                val value = qu.value as List<Any?>
                ei.f(
                    value.size,
                    ItemKeyProvider(13, LambdaDispatcher3(25, 0), value),
                    ItemTypeProvider(13, value),
                    ComposableLambda( ShelfPageRenderer(value, pu, rl, hs, qu, qu1, qu2), true, 2039820996)
                )
                // The empty item and the trailing item exclude each other. An empty list gives
                // only the empty item, and qu2 is never read then because && short-circuits. A
                // non-empty list gets the trailing item only when qu2's value is true.
                if ((qu.value as List<Any?>).isEmpty()) {
                    ei4.e(ei, null, DefaultEasing.emptyItem, 3)
                }
                if ((qu.value as List<Any?>).isNotEmpty() && qu2.value as Boolean) {
                    ei4.e(ei, null, DefaultEasing.trailingItem, 3)
                }
                Unit
            }
            6 -> {
                val qu = primary as State<Any?>
                val pu = quaternary as AdTracker
                val rl = quinary as User
                val pj = secondary as MutableState<Any?>
                val pj1 = tertiary as MutableState<Any?>
                val pj2 = senary as MutableState<Any?>
                val ei = p1 as ei4
                val value = qu.value as List<Any?>
                ei.f(
                    value.size,
                    ItemKeyProvider(14, LambdaDispatcher3(27, 0), value),
                    ItemTypeProvider(14, value),
                    ComposableLambda( ListItemRenderer3(value, pu, rl, pj, pj1, pj2), true, 2039820996)
                )
                Unit
            }
            7 -> {
                val list = secondary as List<Any?>
                val qu = tertiary as MutableState<Any?>
                val wb = senary as WordTextResolver
                val pu = quaternary as AdTracker
                val rl = quinary as User
                val qu1 = primary as State<Any?>
                val ei = p1 as ei4
                // Each section header is emitted only when its own list is non-empty. For example,
                // an empty first list and a two-element second list produce only the second header
                // followed by two items.
                if ((qu.value as List<Any?>).isNotEmpty()) {
                    ei4.e(ei, null, SectionHeaders.firstHeader, 3)
                    val value = qu.value as List<Any?>
                    ei.f(
                        value.size,
                        ItemKeyProvider(24, KeyFactory3(10), value),
                        ItemTypeProvider(20, value),
                        ComposableLambda( ShelfRowRenderer(value, wb, pu, rl, qu1, 2), true, 2039820996)
                    )
                }
                if (list.isNotEmpty()) {
                    ei4.e(ei, null, SectionHeaders.secondHeader, 3)
                    ei.f(
                        list.size,
                        ItemKeyProvider(25, KeyFactory3(11), list),
                        ItemTypeProvider(21, list),
                        ComposableLambda( ListItemRenderer(list, wb, pu, rl, 3), true, 2039820996)
                    )
                }
                Unit
            }
            8 -> {
                val list = primary as List<Any?>
                val function = tertiary as Function1<Any?, Any?>
                val function1 = secondary as Function1<Any?, Any?>
                val controls = quaternary as RadioV2Controls
                val function2 = quinary as Function1<Any?, Any?>
                val function3 = senary as Function1<Any?, Any?>
                val ei = p1 as ei4
                // static read of RadioV2ScreenKt, the value itself is not used
                RADIO_V2_OPEN_PICK
                ei.f(
                    list.size,
                    ShelfKeyProvider(SectionItemKeyFactory(28), list),
                    ShelfTypeProvider(ShelfKeyFactory, list),
                    ComposableLambda(
                        ShelfItemContent(list, function, function1, controls, function2, function3),
                        true,
                        802480018
                    )
                )
                Unit
            }
            else -> {
                // Items are emitted in a fixed order: the action handler, the empty-state renderer
                // with function, then the empty-state renderer with function1 only when either
                // option is available, and the RadioScreenLambda last.
                val cv = secondary as ShelfState
                val qu = primary as State<Any?>
                val ew = tertiary as UserMetaData
                val function = quaternary as Function0<Unit>
                val function1 = quinary as Function0<Unit>
                val qu1 = senary as State<Any?>
                val ei = p1 as ei4
                ei4.e(ei, null, ComposableLambda(ScreenActionHandler(27, cv, qu), true, 352844161), 3)
                ei4.e(ei, null, ComposableLambda(EmptyStateRenderer(ew, function, 0), true, 2147313528), 3)
                if (cv.isFirstOptionAvailable() || cv.isSecondOptionAvailable()) {
                    ei4.e(
                        ei,
                        null,
                        ComposableLambda(EmptyStateRenderer(ew, function1, 1), true, 535692956),
                        3
                    )
                }
                ei4.e(
                    ei,
                    null,
                    ComposableLambda(
                        RadioScreenLambda(23, cv, qu1, qu),
                        true,
                        141822649
                    ),
                    3
                )
                Unit
            }
        }
    }

}
