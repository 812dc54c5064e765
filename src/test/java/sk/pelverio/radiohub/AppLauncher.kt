package sk.pelverio.radiohub

import android.graphics.Bitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import sk.pelverio.radiohub.ui.MainActivity
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app under Robolectric: launches MainActivity, prints every visible text and saves a
 * screenshot. No *Test suffix, so the test run skips it; run it with `mvn -q test-compile exec:exec`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    /**
     * Order 0 sets up the app before the compose rule launches MainActivity.
     */
    @get:Rule(order = 0)
    val app = RadioHubRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun launch() {
        // Lets composition settle so every text is present before listing.
        rule.waitForIdle()
        val hasText = SemanticsMatcher("has text") { SemanticsProperties.Text in it.config }
        println("=== visible texts ===")
        // The unmerged tree lists texts that merging would fold into parent nodes.
        rule.onAllNodes(hasText, useUnmergedTree = true).fetchSemanticsNodes().forEach { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  " + it.text) }
        }
        val shot = File(System.getProperty("screenshot", "target/screenshots/app.png"))
        shot.parentFile.mkdirs()
        // captureToImage() times out under Robolectric; the decor view is drawn into a Bitmap.
        val bmp = rule.runOnUiThread {
            val v = rule.activity.window.decorView
            // Runs on the UI thread. The decor view must already have a non-zero size, or
            // createBitmap throws.
            Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(android.graphics.Canvas(it)) }
        }
        shot.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== screenshot: ${shot.absolutePath} (${bmp.width}x${bmp.height}) ===")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            // Exits with 1 on any failure, so the calling build step fails too.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
