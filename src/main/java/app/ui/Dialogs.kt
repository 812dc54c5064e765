/*
 * Compose dialogs for the settings and for an offered app update. settingsDialog keeps editable
 * copies of the settings and hands them on only through its save action, drawing each switch with
 * settingRow. updateDialog picks its text and main button from the UpdateInfo, the download's
 * UpdateResult and whether the app may install packages, which it reads again when the screen
 * starts.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.update.Checking
import app.update.Downloading
import app.update.Failed
import app.update.Ready
import app.update.UpdateInfo
import app.update.UpdateManager
import app.update.UpdateResult
import app.update.UpdateState

/**
 * Shows the settings. The remembered callback objects are cast to function types, hence the
 * suppressed warning. onSave is handed only to the save action, so dismissing the dialog saves no
 * edit.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun settingsDialog(
    settingsUi: SettingsUi,
    updateState: UpdateState,
    onDismiss: () -> Unit,
    onSave: (Boolean, Boolean, String) -> Unit,
    onCheckUpdate: () -> Unit
) {
    // Each field starts from settingsUi once, when the dialog enters composition; a new settingsUi
    // while it stays open does not reset the edits.
    val autoplay = remember { mutableStateOf(settingsUi.autoplayOnOpen) }
    val keepScreenOn = remember { mutableStateOf(settingsUi.keepScreenOn) }
    val url = remember { mutableStateOf(settingsUi.playlistUrl) }
    val urlValid = url.value.startsWith("https://")

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Nastavenia") },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // remember keeps one callback object, built from the autoplay state, for this row
                // across recompositions.
                settingRow(
                    "Pri otvorení appky prehrať posledné rádio",
                    autoplay.value,
                    remember { StateSetterCallback(autoplay, 0) } as (Boolean) -> Unit
                )
                settingRow(
                    "Nevypínať obrazovku (držiak v aute)",
                    keepScreenOn.value,
                    remember { StateSetterCallback(keepScreenOn, 1) } as (Boolean) -> Unit
                )
                Spacer(Modifier.height(12.dp))
                OutlinedTextField(
                    value = url.value,
                    onValueChange = remember { StateSetterCallback(url, 2) } as (String) -> Unit,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Adresa playlistu") },
                    isError = !urlValid,
                    singleLine = true,
                    supportingText = { if (!urlValid) Text("Adresa musí začínať https://") }
                )
                TextButton(onClick = remember { StateResetAction(url, 0) } as () -> Unit) {
                    Text("Predvolená adresa")
                }
                HorizontalDivider(Modifier.padding(vertical = 8.dp))
                Text("Verzia 1.0.0 (1)", style = MaterialTheme.typography.bodyMedium)
                // The order picks the text: a running check hides both an offered version and an
                // earlier failure, and an offer hides a failure. With none of these, no status
                // line is drawn.
                val status = when {
                    updateState.checking -> "Overujem…"
                    updateState.info != null -> "Dostupná verzia " + updateState.info.versionName
                    updateState.lastCheckFailed -> "Server s aktualizáciami je nedostupný"
                    else -> null
                }
                status?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                // Disabled while a check runs, so this button cannot start a second one.
                TextButton(onClick = onCheckUpdate, enabled = !updateState.checking) {
                    Text("Skontrolovať aktualizácie")
                }
                Text(
                    "Tip: dlhým podržaním stanice ju pridáte do obľúbených. V Android Aute zapnite „Spúšťať médiá automaticky“ — po pripojení začne hrať posledné rádio.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        },
        confirmButton = {
            val save = remember(onSave) { PreferenceSaveAction(onSave as Function3<*, *, *, *>, autoplay, keepScreenOn, url) }
            Button(onClick = save as () -> Unit, enabled = urlValid) { Text("Uložiť") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Zrušiť") } }
    )
}

/**
 * Stateless row: the switch shows checked and reports the toggled value to onCheckedChange, which
 * has to feed it back into checked for the switch to move. The label's weight takes the width left
 * beside the switch.
 */
@Composable
fun settingRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

/**
 * Offers the update in info. A mandatory update ignores back presses and outside taps and has no
 * dismiss button, so nothing in it calls onDismiss.
 */
@Composable
fun updateDialog(
    info: UpdateInfo,
    download: UpdateResult,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // Kept as state, so a value read again on screen start recomposes the text and buttons.
    val canInstall = remember { mutableStateOf(context.packageManager.canRequestPackageInstalls()) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Re-reads the permission each time the screen starts, e.g. back from the system's screen.
    LaunchedEffect(lifecycle) { LifecycleStateCollector(lifecycle, context, canInstall).invoke(this) }

    AlertDialog(
        onDismissRequest = { if (!info.mandatory) onDismiss() },
        title = { Text(if (info.mandatory) "Aktualizujte aplikáciu" else "Nová verzia " + info.versionName) },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                if (info.mandatory) {
                    Text("Táto verzia už nie je podporovaná. Pred ďalším používaním je potrebné aktualizovať na " + info.versionName + ".")
                    Spacer(Modifier.height(8.dp))
                }
                if (info.changelog.isNotEmpty()) {
                    Text("Čo je nové:", style = MaterialTheme.typography.titleSmall)
                    Text(info.changelog, style = MaterialTheme.typography.bodyMedium)
                }
                info.sizeText?.let {
                    Text("Veľkosť: $it", modifier = Modifier.padding(top = 8.dp), style = MaterialTheme.typography.labelMedium)
                }
                Spacer(Modifier.height(12.dp))
                // A when without else: Idle adds no line, and Ready adds one only while installing
                // is not allowed. Checking is matched by equality with its single instance.
                when (download) {
                    is Downloading -> {
                        Text("Sťahujem…")
                        // Copied to a local val so the nullable Float smart-casts. Null draws an
                        // indeterminate bar; 0.25f fills a quarter.
                        val progress = download.progress
                        if (progress != null) {
                            LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
                        } else {
                            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                        }
                    }
                    Checking.INSTANCE -> Text("Overujem stiahnutý súbor…")
                    is Failed -> Text(download.message, color = MaterialTheme.colorScheme.error)
                    is Ready -> if (!canInstall.value) {
                        Text("Android sa raz opýta, či smie RadioHub inštalovať aktualizácie. V nasledujúcej obrazovke zapnite „Povoliť z tohto zdroja“ a vráťte sa späť.")
                    }
                }
            }
        },
        confirmButton = {
            when {
                // The cases run in order, so Ready is split by the permission first. With it, the
                // APK is installed; without it, the system's unknown-sources screen for this
                // package opens.
                download is Ready && canInstall.value ->
                    Button(onClick = { UpdateManager.install(context, download.apk) }) { Text("Inštalovať") }
                download is Ready -> Button(onClick = {
                    context.startActivity(
                        Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.packageName))
                    )
                }) { Text("Povoliť inštaláciu") }
                // Shown but disabled while downloading or verifying, so no second download starts
                // from here.
                download is Downloading || download == Checking.INSTANCE ->
                    Button(onClick = {}, enabled = false) { Text("Sťahujem…") }
                else -> Button(onClick = onConfirm) {
                    // Idle and Failed both reach onConfirm; only the label differs after a
                    // failure.
                    Text(if (download is Failed) "Skúsiť znova" else "Stiahnuť a nainštalovať")
                }
            }
        },
        dismissButton = if (info.mandatory) null else {
            { TextButton(onClick = onDismiss) { Text("Neskôr") } }
        }
    )
}
