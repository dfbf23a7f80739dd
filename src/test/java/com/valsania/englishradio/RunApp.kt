package com.valsania.englishradio

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import java.io.File
import java.io.FileOutputStream
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/**
 * Not a test: the start runner. Starts the replacement server (stubs/server), then the launcher
 * activity as a user would, prints the texts on the screen and writes a PNG of the window.
 * Time on the main thread is driven by the compose test clock (the app has endless animations).
 *   mvn -q test -Dtest=RunApp [-Dapp.click="Label"] [-Dapp.wait=3000] [-Dapp.png=target/screen.png]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launch() {
        val server = StubServer.start().pointAppHere()
        println("replacement server at ${server.baseUrl()}")
        // Like a launcher: the activity that the manifest gives for MAIN/LAUNCHER
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo.name
        try {
            ActivityScenario.launch<Activity>(intent.setClassName(app, launcher)).use { scenario ->
                idle(0)
                dump("after start")
                val wait = System.getProperty("app.wait", "3000").toLong()
                idle(wait)
                dump("after $wait ms")
                System.getProperty("app.click")?.takeIf { it.isNotEmpty() }?.let { label ->
                    compose.onAllNodesWithText(label).onFirst().performClick()
                    idle(1000)
                    dump("after click on '$label'")
                }
                val png = File(System.getProperty("app.png", "target/screen.png"))
                lateinit var bmp: Bitmap
                scenario.onActivity { activity ->
                    val decor = activity.window.decorView
                    bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
                    decor.draw(Canvas(bmp))
                }
                png.parentFile?.mkdirs()
                FileOutputStream(png).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screenshot ${bmp.width}x${bmp.height} -> ${png.absolutePath}")
            }
        } finally {
            server.stop()
        }
    }

    /** Advances the compose clock by [ms] in steps, with real time for background threads. */
    private fun idle(ms: Long) {
        var left = ms
        do {
            compose.mainClock.advanceTimeBy(minOf(left, 100))
            Thread.sleep(minOf(left, 100).coerceAtLeast(10))
            compose.waitForIdle()
            left -= 100
        } while (left > 0)
    }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    private fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    private fun dump(title: String) {
        println("== screen $title ==")
        for (root in compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()) for (n in all(root)) {
            val t = texts(n)
            if (t.isNotEmpty()) {
                val click = if (n.config.getOrNull(SemanticsActions.OnClick) != null) " [clickable]" else ""
                println("  ${t.joinToString(" | ")}$click")
            }
        }
    }
}
