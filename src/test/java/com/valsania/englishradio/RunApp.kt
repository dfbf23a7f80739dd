package com.valsania.englishradio

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer

/**
 * Not a test: the start runner. Starts the replacement server (stubs/server), then the launcher
 * activity as a user would, prints the texts on the screen and writes a PNG of the window.
 *   mvn -q test -Dtest=RunApp [-Dapp.click="Label"] [-Dapp.wait=3000] [-Dapp.png=target/screen.png]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    @Test
    fun launch() {
        val server = StubServer.start().pointAppHere()
        println("replacement server at ${server.baseUrl()}")
        // Like a launcher: the activity that the manifest gives for MAIN/LAUNCHER
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launcher) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent.setClassName(app, launcher)).setup().get()
        val decor = activity.window.decorView
        idle(0)
        dump("after start", decor)
        idle(System.getProperty("app.wait", "3000").toLong())
        dump("after ${System.getProperty("app.wait", "3000")} ms", decor)
        System.getProperty("app.click")?.takeIf { it.isNotEmpty() }?.let { label ->
            val node = roots(decor).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
                .first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && all(n).any { texts(it).contains(label) } }
            node.config[SemanticsActions.OnClick].action!!.invoke()
            idle(1000)
            dump("after click on '$label'", decor)
        }
        val png = File(System.getProperty("app.png", "target/screen.png"))
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        png.parentFile?.mkdirs()
        FileOutputStream(png).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot ${decor.width}x${decor.height} -> ${png.absolutePath}")
        server.stop()
    }

    /** Lets the main looper run for [ms] of simulated time, with real time for background threads. */
    private fun idle(ms: Long) {
        var left = ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(minOf(left, 100)))
            Thread.sleep(minOf(left, 100).coerceAtLeast(10))
            left -= 100
        } while (left > 0)
    }

    private fun roots(v: View): List<ViewRootForTest> =
        (if (v is ViewRootForTest) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    private fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    private fun dump(title: String, decor: View) {
        println("== screen $title ==")
        for (root in roots(decor)) for (n in all(root.semanticsOwner.unmergedRootSemanticsNode)) {
            val t = texts(n)
            if (t.isNotEmpty()) {
                val click = if (n.config.getOrNull(SemanticsActions.OnClick) != null) " [clickable]" else ""
                println("  ${t.joinToString(" | ")}$click")
            }
        }
    }
}
