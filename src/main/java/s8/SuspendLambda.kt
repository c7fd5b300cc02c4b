/*
 * Joins ContinuationImpl with FunctionBase, so a suspend lambda reports the arity it was built
 * with and prints through Reflection while it has no completion.
 */
package s8

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class SuspendLambda(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion), FunctionBase<Any?> {
    override fun toString(): String {
        // With no completion the lambda is rendered through Reflection; otherwise the inherited text is
        // used.
        return if (completion == null) Reflection.renderLambdaToString(this) else super.toString()
    }
}
