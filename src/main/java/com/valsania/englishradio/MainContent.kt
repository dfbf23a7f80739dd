package com.valsania.englishradio

import app.injection.MainViewModel
import app.home.HomeScreen

import compose.Composer
import compose.ComposerTracing

internal class MainContent(private val activity: MainActivity) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When the caller reports no changed inputs and the composer allows skipping, the whole
        // group is skipped without recomposing HomeScreen.
        if ((changed and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            return
        }

        // The start and end trace events are gated on the same check so they stay paired.
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(1343002061, changed, -1, "com.valsania.englishradio.MainActivity.onCreate.<anonymous>.<anonymous> (MainActivity.kt:31)")
        }
        HomeScreen(
            { controller: MainViewModel -> activity.setContentController(controller) },
            composer,
            0,
            0
        )
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd()
        }
    }
}
