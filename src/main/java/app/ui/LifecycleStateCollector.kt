package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class LifecycleStateCollector(
    private val lifecycle: Lifecycle,
    private val context: Context,
    private val canInstallState: MutableState<Boolean>,
) {
    /**
     * Suspends until the lifecycle is destroyed or the calling scope is cancelled.
     */
    suspend fun invoke(scope: CoroutineScope) {
        // Runs the block while the lifecycle is at least STARTED; returns at once if it is destroyed.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Cancelled when the lifecycle drops below STARTED and restarted when it returns.
            @Suppress("UNCHECKED_CAST")
            (InstallPermissionCoroutine(context, canInstallState, null) as suspend CoroutineScope.() -> Unit)(this)
        }
    }
}
