package s8

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class g_2(completion: Continuation<Any?>?) :
    a_2(completion) {
    init {
        // Restricted suspension allows no context, so any completion must carry exactly
        // EmptyCoroutineContext.
        require(completion == null || completion.context === EmptyCoroutineContext) { "Coroutines with restricted suspension must have EmptyCoroutineContext" }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
