/*
 * Adds a context and a slot for the intercepted wrapper to the base continuation; the secondary
 * constructor copies the completion's context. releaseIntercepted hands a wrapper other than this
 * object back to the context's interceptor. It then always stores CompletedContinuation, so the
 * field never again holds the released wrapper.
 */
package s8

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Base class for [Continuation] implementations that can be suspended and intercepted by
 * [ContinuationInterceptor].
 */
abstract class ContinuationImpl(
    completion: Continuation<Any?>?,
    val _context: CoroutineContext?
) : BaseContinuationImpl(completion) {
    /**
     * The context is taken from the completion; with a null completion it stays null.
     */
    constructor(completion: Continuation<Any?>?) : this(
        completion,
        completion?.context
    )

    @Transient
    var intercepted: Continuation<Any?>? = null

    /**
     * Throws if this was built without a context.
     */
    public override val context: CoroutineContext
        get() = _context!!

    override fun releaseIntercepted() {
        val intercepted = this.intercepted
        // Release happens only when an intercepted wrapper exists and is not this object; an
        // interceptor must then be present in the context.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // Storing the sentinel makes any later resume through this field throw instead of reaching
        // a released wrapper.
        this.intercepted = CompletedContinuation
    }
}
