/*
 * Starts MainActivity on default preferences and checks that the header and the groups and
 * stations of the bundled playlist are displayed.
 */
package sk.pelverio.radiohub

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sk.pelverio.radiohub.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Order 0 makes RadioHubRule reset the singletons and bind the service before the order-1 rule
     * launches MainActivity.
     */
    @get:Rule(order = 0)
    val app = RadioHubRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsHeaderGroupsAndStationsOfTheBundledPlaylist() {
        rule.onNodeWithText("RadioHub").assertIsDisplayed()
        listOf("Správy", "Hudba", "Regionálne", "Rádio Slovensko", "Info Rádio").forEach {
            rule.onNodeWithText(it).assertIsDisplayed()
        }
    }
}
