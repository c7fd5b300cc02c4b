package s8

import kotlin.coroutines.Continuation

/**
 * Base of the continuations in this package: [m] is the completion to resume when this one is done.
 */
abstract class a_2(val m: Continuation<Any?>?) : Continuation<Any?> {
    /** Releases what interception left behind; the base holds nothing. */
    protected open fun n() {}
}
