/*
 * Reports horizontal drags to the view model as a running total since the gesture began, not as
 * single deltas.
 */
package app.ui

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

class HorizontalSwipeDetector(
    private val owner: PlaybackViewModel,
) {
    suspend fun invoke(scope: PointerInputScope) {
        // Drag distance accumulated over the current gesture.
        var totalDrag = 0f
        // Resetting on start and end keeps gestures apart; deltas 12 then -5 report 12, then 7.
        scope.detectHorizontalDragGestures(
            onDragStart = { totalDrag = 0f },
            onDragEnd = { totalDrag = 0f },
            onHorizontalDrag = { _, amount ->
                totalDrag += amount
                owner.onHorizontalDrag(totalDrag)
            },
        )
    }
}
