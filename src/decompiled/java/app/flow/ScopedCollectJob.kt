/*
 * Runs AtomRegistry with this pointer scope, owner, pageRef and null inside coroutineScope,
 * suspending until it completes.
 */
package app.flow

import field.FieldState
import kotlinx.coroutines.coroutineScope
import pointer.PointerScope

/**
 * 在新的协程作用域内，以当前指针作用域运行 [AtomRegistry]。
 */
suspend fun PointerScope.ScopedCollectJob(owner: GestureObserver, pageRef: FieldState) {
    coroutineScope(AtomRegistry(this, owner, pageRef, null))
}
