/*
 * Pins how this package's continuation base classes get their context, release an intercepted
 * wrapper and print themselves. The private subclasses give resumeWith an empty body, and some of
 * them also expose protected members. completion builds a plain continuation with a chosen
 * context, which is the only place a step's context can come from.
 */
package s8

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ContinuationBasesTest {
    /**
     * Returns continuations unchanged and records every one released to it, so a test can see
     * which wrapper was handed back.
     */
    private class Interceptor : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
        val released = mutableListOf<Continuation<*>>()
        override fun <T> interceptContinuation(continuation: Continuation<T>) = continuation
        override fun releaseInterceptedContinuation(continuation: Continuation<*>) { released += continuation }
    }

    private class Step(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
        override fun resumeWith(result: Result<Any?>) {}
        /**
         * Exposes releaseIntercepted to the tests.
         */
        fun release() = releaseIntercepted()
    }

    private class Restricted(completion: Continuation<Any?>?) : RestrictedContinuationImpl(completion) {
        override fun resumeWith(result: Result<Any?>) {}
    }

    /**
     * The arity of 1 is what makes toString render as a one-argument function type.
     */
    private class Lambda(completion: Continuation<Any?>?) : SuspendLambda(1, completion), (Any?) -> Any? {
        override fun resumeWith(result: Result<Any?>) {}
        override fun invoke(p: Any?) = p
    }

    private fun completion(context: kotlin.coroutines.CoroutineContext) = Continuation<Any?>(context) {}

    @Test
    fun stepTakesItsCompletionsContextAndHandsItsWrapperBackToTheInterceptor() {
        val interceptor = Interceptor()
        val step = Step(completion(interceptor))
        // A step's context is its completion's context, so the interceptor is found there.
        assertSame(interceptor, step.context[ContinuationInterceptor])

        val wrapper = completion(EmptyCoroutineContext)
        // The wrapper is set by hand so that release has something other than the step itself to
        // hand back.
        step.intercepted = wrapper
        step.release()
        assertEquals(listOf(wrapper), interceptor.released)
        // After release the field holds CompletedContinuation, which throws IllegalStateException
        // if it is resumed.
        assertSame(CompletedContinuation, step.intercepted)
        assertThrows(IllegalStateException::class.java) { step.intercepted!!.resumeWith(Result.success(1)) }
    }

    @Test
    fun releaseWithoutAWrapperOrWithItselfNeedsNoInterceptorAndNoCompletionMeansNoContext() {
        // A null intercepted field, or one that points at the step itself, is never handed to an
        // interceptor. The empty context has no interceptor, yet release still completes.
        val bare = Step(completion(EmptyCoroutineContext))
        bare.release()
        val self = Step(completion(EmptyCoroutineContext)).apply { intercepted = this }
        self.release()
        assertEquals(listOf(CompletedContinuation, CompletedContinuation), listOf(bare.intercepted, self.intercepted))
        // Without a completion there is no context to read, so the getter throws.
        assertThrows(NullPointerException::class.java) { Step(null).context }
    }

    @Test
    fun restrictedStepsAcceptOnlyTheEmptyContext() {
        // Restricted steps report the empty context whether or not a completion is given.
        // Construction rejects a completion that has any other context.
        assertSame(EmptyCoroutineContext, Restricted(null).context)
        assertSame(EmptyCoroutineContext, Restricted(completion(EmptyCoroutineContext)).context)
        assertThrows(IllegalArgumentException::class.java) { Restricted(completion(Interceptor())) }
    }

    @Test
    fun aLambdaWithoutCompletionPrintsItsFunctionType() {
        val lambda = Lambda(null)
        // Without a completion, toString goes through Reflection.renderLambdaToString. With a
        // completion it falls back to the class-name-and-@ form.
        assertEquals(Reflection.renderLambdaToString(lambda as FunctionBase<*>), lambda.toString())
        assertTrue(lambda.toString(), lambda.toString().startsWith("Function1"))
        assertTrue(Lambda(completion(EmptyCoroutineContext)).toString().startsWith(Lambda::class.java.name + "@"))
    }
}
