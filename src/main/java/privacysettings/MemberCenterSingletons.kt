/*
 * Holds five fixed composable lambdas that a member center screen can reuse as slot content: a
 * text read from a string resource, a back icon, a snackbar, and two that both call EnglishNTitle.
 * Each is built once, when the object initializes, by composableLambdaInstance with its own
 * integer key, so every recomposition receives the same instance. All bodies follow one pattern:
 * test the changed bits and the composer's skipping state, then either emit content between
 * optional trace events or skip to the end of the group.
 */
package privacysettings

import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import com.valsania.englishradio.R
import app.ui.components.EnglishRadioSnackbar

// Composable lambda instances shared by the member center screen.
internal object MemberCenterSingletons {
    /**
     * The first argument is the group key and reappears in traceEventStart; false marks the lambda
     * as untracked.
     */
    val lambda_1: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-2007738818, false, object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                // Runs the body unless the low two bits equal 2 and the composer may skip. For
                // example, changed=2 while skipping jumps to skipToGroupEnd, but changed=3 always
                // runs.
                if ((changed and 0x3) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        // Trace events are only emitted while a trace is being recorded, and every
                        // start is paired with the traceEventEnd below.
                        traceEventStart(-2007738818, changed, -1, "com.valsania.englishradio.views.tabviews.settings.membercenter.ComposableSingletons\$MemberCenterScreenKt.lambda-1.<anonymous> (MemberCenterScreen.kt:49)")
                    }
                    Text(stringResource(R.string.email_rate_settings, composer, 6), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else { composer.skipToGroupEnd() }
            }
        })

    val lambda_2: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-902706786, false, object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                if ((changed and 0x3) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(-902706786, changed, -1, "com.valsania.englishradio.views.tabviews.settings.membercenter.ComposableSingletons\$MemberCenterScreenKt.lambda-2.<anonymous> (MemberCenterScreen.kt:52)")
                    }
                    // The content description is "Back", which accessibility services announce for
                    // this icon.
                    Icon(i0.a_2.a(h0.a_2.a), "Back", null, 0L, composer, 48, 12)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else { composer.skipToGroupEnd() }
            }
        })

    /**
     * Unlike the other lambdas, this one takes the SnackbarData, so the composer must also check
     * whether that argument changed before it can skip.
     */
    val lambda_3: Function3<SnackbarData, Composer, Int, Any?> =
        composableLambdaInstance(714752404, false, object : Function3<SnackbarData, Composer, Int, Unit> {
            override fun invoke(data: SnackbarData, composer: Composer, changed: Int) {
                var dirty = changed
                // When the caller leaves data's change state unknown, the composer compares it and
                // sets bit 2 for changed or bit 1 for unchanged.
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.changed(data)) 4 else 2)
                }
                // Skipping needs the masked bits to equal 18. Starting from changed=16 with
                // unchanged data gives dirty=18, so this can skip; with changed data, dirty=20 and
                // 20 and 0x13 is 16, so it redraws.
                if ((dirty and 0x13) != 18 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(714752404, dirty, -1, "com.valsania.englishradio.views.tabviews.settings.membercenter.ComposableSingletons\$MemberCenterScreenKt.lambda-3.<anonymous> (MemberCenterScreen.kt:64)")
                    }
                    // dirty and 14 keeps only data's three-bit slot and passes it on, so the
                    // snackbar can reuse the change result computed above.
                    EnglishRadioSnackbar(data, null, false, null, composer, (dirty and 14), 14)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else { composer.skipToGroupEnd() }
            }
        })

    val lambda_4: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-79166964, false, object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                if ((changed and 0x3) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(-79166964, changed, -1, "com.valsania.englishradio.views.tabviews.settings.membercenter.ComposableSingletons\$MemberCenterScreenKt.lambda-4.<anonymous> (MemberCenterScreen.kt:129)")
                    }
                    EnglishNTitle(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else { composer.skipToGroupEnd() }
            }
        })

    /**
     * Has the same body as lambda_4 but a different key, so each call site keeps its own
     * composition group.
     */
    val lambda_5: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-738233045, false, object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                if ((changed and 0x3) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(-738233045, changed, -1, "com.valsania.englishradio.views.tabviews.settings.membercenter.ComposableSingletons\$MemberCenterScreenKt.lambda-5.<anonymous> (MemberCenterScreen.kt:135)")
                    }
                    EnglishNTitle(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else { composer.skipToGroupEnd() }
            }
        })
}
