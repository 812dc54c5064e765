/*
 * Builds four callbacks from owner, two of them ObserverCallback instances with indices 0 and 1.
 * It wraps two of those in adapters and passes all four into a DragGestureBlock, which
 * awaitGestures runs on scope.
 */
package app.flow

import gestures.DragGestureBlock
import gestures.GestureCallback
import gestures.GestureLambdas
import input.awaitGestures
import kotlinx.coroutines.CoroutineScope
import pointer.PointerScope
import v3.t_2

/**
 * 将 [owner] 的各回调组合成手势块，并在 [scope] 上循环执行。
 */
suspend fun CoroutineScope.ConfigureViewJob(scope: PointerScope, owner: GestureObserver) {
    val contentPadding = ObserverStartCallback(owner, 0)
    val constraints = ObserverCallback(owner, 0)
    val reverseLayout = ObserverCallback(owner, 1)
    val clip = ClampDuplicatedTopLevelWriteOrder(1, owner)

    val start = CallbackAdapter(5, contentPadding)
    val end = GestureCallback(0, constraints)
    // The arguments fill fixed positions, so start, clip, reverseLayout and end must keep this
    // order; null fills the third and last slots.
    val context = DragGestureBlock(
        GestureLambdas.defaultCheck,
        t_2(),
        null,
        start,
        clip,
        reverseLayout,
        end,
        null,
    )
    awaitGestures(scope, context)
}
