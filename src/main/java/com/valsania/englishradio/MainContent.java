/*
 * Draws the main activity's Compose content: the home screen, whose controller is handed to the
 * activity. When Compose reports nothing changed, the drawing is skipped.
 */
package com.valsania.englishradio;

import app.home.HomeScreenKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class MainContent implements Function2<Composer, Integer, Unit> {
    private final MainActivity activity;

    MainContent(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // The low two bits equal 2 when no input changed; only then, and with the composer
        // skipping, is this group skipped.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }

        // Start and end trace events are sent only while tracing runs, and must stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1343002061, changed, -1, "com.valsania.englishradio.MainActivity.onCreate.<anonymous>.<anonymous> (MainActivity.kt:31)");
        }
        HomeScreenKt.HomeScreen(
            controller -> { activity.setContentController(controller); return Unit.INSTANCE; },
            composer,
            0,
            0
        );
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
