package s8

import kotlin.coroutines.Continuation

/**
 * Base of the continuations in this package: [completion] is the continuation to resume when this one is done.
 */
abstract class BaseContinuationImpl(val completion: Continuation<Any?>?) : Continuation<Any?> {
    /** Releases what interception left behind; the base holds nothing. */
    protected open fun releaseIntercepted() {}
}
