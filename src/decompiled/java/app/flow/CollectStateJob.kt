/*
 * Wraps owner in an ObserverGestureBlock, with null as its second argument, and hands it to
 * awaitGestures with scope.
 */
package app.flow

import input.awaitGestures
import kotlinx.coroutines.CoroutineScope
import pointer.PointerScope

/**
 * 在 [scope] 上循环执行以 [owner] 为观察者的手势块。
 */
suspend fun CoroutineScope.CollectStateJob(scope: PointerScope, owner: GestureObserver) {
    val context = ObserverGestureBlock(owner, null)
    awaitGestures(scope, context)
}
