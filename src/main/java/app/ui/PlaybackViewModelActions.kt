package app.ui

import androidx.lifecycle.viewModelScope
import app.settings.AppSettings
import app.update.UpdateCheckJob
import app.update.UpdateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The view model's calls that start coroutines.

/** Forced playlist refresh: the header's refresh button. */
fun PlaybackViewModel.reload() {
    viewModelScope.launch { ForcedRefreshTask().invoke() }
}

/** Stores the settings dialog's values; a changed playlist address is loaded at once. */
fun PlaybackViewModel.saveSettings(autoplayOnOpen: Boolean, keepScreenOn: Boolean, playlistUrl: String) {
    // Compared before the write below; afterwards the stored address would always equal the new
    // one.
    val changed = playlistUrl != AppSettings.playlistUrl()
    AppSettings.prefs.edit()
        .putString("playlist_url", playlistUrl)
        .putBoolean("autoplay_open", autoplayOnOpen)
        .putBoolean("keep_screen_on", keepScreenOn)
        .apply()
    // Read back from the preferences, so the dialog state matches what was just stored.
    settingsUiMutable.value = PlaybackViewModel.loadSettings()
    if (changed) reload()
}

fun PlaybackViewModel.checkUpdate() {
    // Runs on the update manager's scope, not viewModelScope, so the check continues after the
    // screen is cleared.
    UpdateManager.scope.launch { UpdateManager.checkForUpdate(getApplication(), true) }
}

/** Downloads the offered update; runs on the update manager's scope, so it outlives the screen. */
fun PlaybackViewModel.downloadUpdate() {
    // With no offered update there is nothing to download.
    val info = updateState.value.info ?: return
    @Suppress("UNCHECKED_CAST")
    UpdateManager.scope.launch(block = UpdateCheckJob(getApplication(), info, null) as suspend CoroutineScope.() -> Unit)
}

fun PlaybackViewModel.dismissUpdate() {
    UpdateManager.dismissUpdate()
}
