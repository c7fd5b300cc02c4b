/*
 * A sentinel continuation stored after release. Reading its context or resuming it throws
 * IllegalStateException through error, and only toString answers normally.
 */
package s8

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Marks a continuation whose intercepted wrapper has been released; it can never be resumed.
 */
object CompletedContinuation : Continuation<Any?> {
    override val context: CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }

    override fun toString(): String = "This continuation is already complete"
}
