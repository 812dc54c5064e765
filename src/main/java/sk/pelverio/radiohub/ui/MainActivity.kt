/*
 * Hosts the radio app's Compose UI and passes lifecycle events to a shared PlaybackViewModel.
 * onCreate initializes the catalog, draws edge to edge and sets the themed content, then on a
 * fresh start either plays a media search query or autoplays. Later search intents arrive through
 * onNewIntent, restarts autoplay again, and every resume starts a playlist refresh and an update
 * check.
 */
package sk.pelverio.radiohub.ui

import android.app.Application
import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import app.playlist2.CatalogRepository
import app.ui.KeepScreenOnEffect
import app.ui.PlaybackViewModel
import app.ui.Shapes
import app.ui.ResumeRefreshTask
import app.ui.Typography
import app.ui.radioScreen
import app.ui.rememberColorScheme
import app.update.UpdateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    companion object {
        const val INITIAL_STATE = 0
    }

    val viewModel: PlaybackViewModel by viewModels()

    /**
     * Returns true only for a play-from-search intent. The query, empty when the extra is absent,
     * plays at once or waits in pendingUrl until a media controller exists.
     */
    fun handleSearchIntent(intent: Intent?) : Boolean {
        if (intent != null && intent.action == MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH) {
            val vm = viewModel
            val query = intent.getStringExtra(SearchManager.QUERY) ?: ""
            val controller = vm.mediaController
            if (controller == null) {
                // Controller not ready yet — queue up the query for when it is
                vm.pendingUrl = query
            } else {
                vm.playUrl(controller, query)
            }
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CatalogRepository.init(this)
        // Transparent scrims in both light and dark mode leave the status bar see-through over the
        // edge-to-edge content.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                android.graphics.Color.TRANSPARENT,
                android.graphics.Color.TRANSPARENT,
            ),
        )
        setContent {
            val vm = viewModel
            val settingsUi = vm.settingsUi.collectAsState()
            // The window's keep-screen-on flag follows the setting.
            @Suppress("UNCHECKED_CAST")
            LaunchedEffect(settingsUi.value.keepScreenOn, KeepScreenOnEffect(this, settingsUi, null) as suspend CoroutineScope.() -> Unit)

            MaterialTheme(
                colorScheme = rememberColorScheme(),
                shapes = Shapes,
                typography = Typography,
                content = {
                    radioScreen(vm)
                },
            )
        }

        // This runs only on a first creation, not on recreation from saved state, so a recreated
        // activity neither replays the launch intent nor autoplays again. A search intent takes
        // precedence over autoplay.
        if (savedInstanceState == null) {
            if (!handleSearchIntent(intent)) {
                viewModel.autoplayIfEnabled()
            }
        }
    }

    /**
     * Handles a search intent delivered to the already-running activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (handleSearchIntent(intent)) return
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart runs only when the activity returns from stopped, not on its first start,
        // which onCreate already covers.
        viewModel.autoplayIfEnabled()
    }

    override fun onResume() {
        super.onResume()

        val vm = viewModel

        // Every resume refreshes the playlist unforced (throttled) through the ViewModel scope;
        // playback goes on.
        vm.viewModelScope.launch { ResumeRefreshTask().invoke() }

        // The application context outlives this activity, which suits the long-lived update scope
        // below.
        val applicationContext = vm.getApplication<Application>().applicationContext
        // Runs on the update manager's own scope, so the update check is not cancelled
        // when this activity or its ViewModel goes away.
        UpdateManager.scope.launch {
            UpdateManager.checkForUpdateIfDue(applicationContext)
        }
    }
}
