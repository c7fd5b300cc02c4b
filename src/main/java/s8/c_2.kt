package s8

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Base class for [Continuation] implementations that can be suspended and intercepted by
 * [ContinuationInterceptor].
 */
abstract class c_2(
    completion: Continuation<Any?>?,
    val o: CoroutineContext?
) : a_2(completion) {
    /**
     * The context is taken from the completion; with a null completion it stays null.
     */
    constructor(completion: Continuation<Any?>?) : this(
        completion,
        completion?.context
    )

    @Transient
    var n: Continuation<Any?>? = null

    /**
     * Throws if this was built without a context.
     */
    public override val context: CoroutineContext
        get() = o!!

    override fun n() {
        val intercepted = n
        // Release happens only when an intercepted wrapper exists and is not this object; an
        // interceptor must then be present in the context.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.n = b_2
    }
}
