/*
 * Bundles up to six captured values into a deferred action whose body is chosen by kind. Kind 0
 * reacts to a login check for a blog post, kind 1 opens a 24-hour time picker, kind 2 plays a
 * for-you pick with options, and the last kind updates a saveable value holder. Fields are cast
 * without checks, so each kind needs its values in the matching slots.
 */
package unnamed

import android.app.TimePickerDialog
import android.content.Context
import com.valsania.englishradio.views.tabviews.radio.ForYouPick
import com.valsania.englishradio.views.tabviews.radio.ForYouViewModel

/**
 * Deferred UI work that captures up to six values, selected by [kind].
 */
class DeferredAction(
    val target: Any?,
    val source: Any?,
    val payload: Any?,
    val state: Any?,
    val extra: Any?,
    val extraTwo: Any?,
    val kind: Int,
) : Function0<Any?> {

    /** Used by TimePickerDialog click listener (kind 1). */
    constructor(
        target: Context,
        source: ChatSettingsViewModel,
        state: SettableState<*>,
        extra: SettableState<*>,
        extraTwo: SettableState<*>,
        payload: SettableState<*>,
    ) : this(target, source, payload, state, extra, extraTwo, 1)

    override fun invoke(): Any? = when (kind) {
        // ── BlogPostViewModel ──────────────────────────────────────
        0 -> {
            val ch = target as BlogPostViewModel
            val pu = source as AdTracker
            val rl = payload as User
            val pj = state as SettableState<Boolean?>
            val pj1 = extra as SettableState<Int?>
            val pj2 = extraTwo as SettableState<Boolean>
            // A logged-out user only triggers the login log, and the three states change only when
            // the user is logged in.
            if (!ch.isLoggedIn()) {
                pu.logLogin(rl)
            } else {
                pj.value = false
                pj1.value = 1
                pj2.value = true
            }
            Unit
        }
        // ── time picker ────────────────────────────────────────────
        1 -> {
            val context = target as Context
            val pickerComposable = source as ChatSettingsViewModel
            val pj = state as SettableState<Int?>
            val pj1 = extra as SettableState<Int?>
            val qu = extraTwo as SettableState<Int?>
            val qu1 = payload as SettableState<Int?>
            // The initial hour comes from extraTwo and the minute from payload. The secondary
            // constructor reorders its arguments so that these values land in the fields of the
            // same names.
            TimePickerDialog(
                context,
                TimeSetListener(context, pickerComposable, pj, pj1),
                (qu.value as Number).toInt(),
                (qu1.value as Number).toInt(),
                true,
            ).show()
            Unit
        }
        // ── ForYouViewModel ────────────────────────────────────────
        2 -> {
            (target as ForYouViewModel).playWithOptions(
                source as ForYouPick,
                payload as String,
                state as RssPodcast,
                extra as List<String>,
                extraTwo as Function1<String, Unit>,
            )
            Unit
        }
        // ── saveable value holder: update registration ─────────────
        else -> {
            val f1 = target as SaveableValueHolder
            val c1 = source as StateSaver
            val j = payload as StateRegistry
            val s = state as String
            val os = extraTwo as Array<Any?>
            var i = 0

            // i marks a change. It becomes -1 when the registry differs by identity or the key
            // differs by equality.
            if (f1.registry !== j) {
                f1.registry = j
                i = -1
            }

            if (f1.key != s) {
                f1.key = s
                i = -1
            }
            // The saver, value and inputs are always replaced, but replacing them never causes
            // re-registration on its own.
            f1.saver = c1
            f1.value = extra
            f1.inputs = os
            val f2 = f1.entry
            // Re-register only when the registry or the key changed
            if (f2 != null && i != 0) {
                f2.removeListener()
                f1.entry = null
                f1.register()
            }
            Unit
        }
    }
}
