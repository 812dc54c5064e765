/*
 * Opens the settings screen of MainActivity on default preferences. One test saves changed
 * settings and checks that they reach AppSettings.prefs and that keep-screen-on sets the window
 * flag. The other checks that a plain http playlist address blocks saving until the default
 * address is restored.
 */
package sk.pelverio.radiohub

import android.view.WindowManager
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.settings.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sk.pelverio.radiohub.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule(order = 0)
    val app = RadioHubRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Reads FLAG_KEEP_SCREEN_ON from the activity window's layout flags.
     */
    private fun keepsScreenOn() = rule.activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    @Test
    fun savedSettingsAreStoredAndKeepTheScreenOn() {
        assertFalse(keepsScreenOn())
        rule.onNodeWithContentDescription("Nastavenia").performClick()
        rule.onNodeWithText("Verzia 1.0.0 (1)").assertExists()
        // The assertions below show the first toggle is autoplay on open, on by default, and the
        // second keep screen on, off by default.
        rule.onAllNodes(isToggleable())[0].performClick()
        rule.onAllNodes(isToggleable())[1].performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("https://127.0.0.1:9/my.m3u")
        rule.onNodeWithText("Uložiť").performClick()
        rule.waitForIdle()
        assertFalse(AppSettings.prefs.getBoolean("autoplay_open", true))
        assertTrue(AppSettings.prefs.getBoolean("keep_screen_on", false))
        assertEquals("https://127.0.0.1:9/my.m3u", AppSettings.prefs.getString("playlist_url", null))
        // Saving also applies the flag to the already open window.
        assertTrue(keepsScreenOn())
        // After saving, no Uložiť node remains.
        assertTrue(rule.onAllNodesWithText("Uložiť").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun httpAddressIsWarnedAndCannotBeSavedUntilTheDefaultIsBack() {
        rule.onNodeWithContentDescription("Nastavenia").performClick()
        // An http address brings up the https warning and disables Uložiť.
        rule.onNode(hasSetTextAction()).performTextReplacement("http://127.0.0.1:9/my.m3u")
        rule.onNodeWithText("Adresa musí začínať https://").assertExists()
        rule.onNodeWithText("Uložiť").assertIsNotEnabled()
        // Predvolená adresa puts DEFAULT_PLAYLIST_URL, the local address set by the rule, back in
        // the field.
        rule.onNodeWithText("Predvolená adresa").performClick()
        rule.onNodeWithText(AppSettings.DEFAULT_PLAYLIST_URL).assertExists()
        rule.onNodeWithText("Zrušiť").performClick()
        // Zrušiť saves nothing, so playlist_url stays unset.
        assertEquals(null, AppSettings.prefs.getString("playlist_url", null))
    }
}
