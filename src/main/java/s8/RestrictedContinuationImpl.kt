/*
 * A continuation base for restricted suspension whose context is always EmptyCoroutineContext.
 * Construction fails with IllegalArgumentException from require when a non-null completion carries
 * any other context.
 */
package s8

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class RestrictedContinuationImpl(completion: Continuation<Any?>?) :
    BaseContinuationImpl(completion) {
    init {
        // Restricted suspension allows no context, so any completion must carry exactly
        // EmptyCoroutineContext.
        require(completion == null || completion.context === EmptyCoroutineContext) { "Coroutines with restricted suspension must have EmptyCoroutineContext" }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
