package s8

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class h_2(
    override val arity: Int,
    completion: Continuation<Any?>?
) : c_2(completion), FunctionBase<Any?> {
    override fun toString(): String {
        // With m null the lambda is rendered through Reflection; otherwise the inherited text is
        // used.
        return if (m == null) Reflection.renderLambdaToString(this) else super.toString()
    }
}
