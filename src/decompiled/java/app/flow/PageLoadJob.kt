/*
 * Runs a GestureDetectBlock over pointerScope inside a fresh coroutineScope. It passes
 * PressHandlers.none, nulls for three slots, and a TapCallback built from pageRef with index 1.
 */
package app.flow

import field.FieldState
import gestures.GestureDetectBlock
import gestures.PressHandlers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import pointer.PointerScope

/**
 * 在新的协程作用域内，对 [pointerScope] 运行手势检测，
 * 点击回调绑定到 [pageRef]。
 */
suspend fun CoroutineScope.PageLoadJob(pointerScope: PointerScope, pageRef: FieldState) {
    // coroutineScope returns only after the block and all its children finish.
    coroutineScope(
        GestureDetectBlock(
            pointerScope,
            PressHandlers.none,
            null,
            null,
            TapCallback(pageRef, 1),
            null,
        )
    )
}
