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
    private class Interceptor : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
        val released = mutableListOf<Continuation<*>>()
        override fun <T> interceptContinuation(continuation: Continuation<T>) = continuation
        override fun releaseInterceptedContinuation(continuation: Continuation<*>) { released += continuation }
    }

    private class Step(completion: Continuation<Any?>?) : c_2(completion) {
        override fun resumeWith(result: Result<Any?>) {}
        fun release() = n()
    }

    private class Restricted(completion: Continuation<Any?>?) : g_2(completion) {
        override fun resumeWith(result: Result<Any?>) {}
    }

    private class Lambda(completion: Continuation<Any?>?) : h_2(1, completion), (Any?) -> Any? {
        override fun resumeWith(result: Result<Any?>) {}
        override fun invoke(p: Any?) = p
    }

    private fun completion(context: kotlin.coroutines.CoroutineContext) = Continuation<Any?>(context) {}

    @Test
    fun stepTakesItsCompletionsContextAndHandsItsWrapperBackToTheInterceptor() {
        val interceptor = Interceptor()
        val step = Step(completion(interceptor))
        assertSame(interceptor, step.context[ContinuationInterceptor])

        val wrapper = completion(EmptyCoroutineContext)
        step.n = wrapper
        step.release()
        assertEquals(listOf(wrapper), interceptor.released)
        assertSame(b_2, step.n)
        assertThrows(IllegalStateException::class.java) { step.n!!.resumeWith(Result.success(1)) }
    }

    @Test
    fun releaseWithoutAWrapperOrWithItselfNeedsNoInterceptorAndNoCompletionMeansNoContext() {
        val bare = Step(completion(EmptyCoroutineContext))
        bare.release()
        val self = Step(completion(EmptyCoroutineContext)).apply { n = this }
        self.release()
        assertEquals(listOf(b_2, b_2), listOf(bare.n, self.n))
        assertThrows(NullPointerException::class.java) { Step(null).context }
    }

    @Test
    fun restrictedStepsAcceptOnlyTheEmptyContext() {
        assertSame(EmptyCoroutineContext, Restricted(null).context)
        assertSame(EmptyCoroutineContext, Restricted(completion(EmptyCoroutineContext)).context)
        assertThrows(IllegalArgumentException::class.java) { Restricted(completion(Interceptor())) }
    }

    @Test
    fun aLambdaWithoutCompletionPrintsItsFunctionType() {
        val lambda = Lambda(null)
        assertEquals(Reflection.renderLambdaToString(lambda as FunctionBase<*>), lambda.toString())
        assertTrue(lambda.toString(), lambda.toString().startsWith("Function1"))
        assertTrue(Lambda(completion(EmptyCoroutineContext)).toString().startsWith(Lambda::class.java.name + "@"))
    }
}
