/*
 * Calls top-level helpers directly and checks their results: radix bounds, character comparison,
 * reading text, HTTP method rules, coroutine exception routing, and dispatchResume. The file-level
 * suppression lets the test reach kotlinx.coroutines internals such as DispatchedTask. The
 * coroutine tests first capture real continuations that are already resumed, then feed them to
 * dispatchResume. The thread's uncaught-exception handler is swapped for a collector and restored
 * afterwards.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.util

import java.io.IOException
import java.io.StringReader
import java.util.concurrent.Executors
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonUtilsTest {
    @Test
    fun textAndHttpMethodRules() {
        assertEquals(2, 2.checkRadix())
        assertEquals(36, 36.checkRadix())
        // 1 and 37 lie just outside the accepted range of 2 to 36, and each must throw
        // IllegalArgumentException.
        for (bad in listOf(1, 37)) {
            try {
                bad.checkRadix()
                fail("radix $bad")
            } catch (expected: IllegalArgumentException) {
            }
        }
        // The third argument turns case-insensitive comparison on or off.
        assertTrue('a'.charsEqual('A', true))
        assertFalse('a'.charsEqual('A', false))
        // Equal only once both are upper- and then lower-cased.
        assertTrue('\u0130'.charsEqual('i', true))
        assertTrue('\t'.isBlankChar())
        assertFalse('x'.isBlankChar())
        // 20,000 characters are read and must come back whole.
        val long = "ice cream ".repeat(2000)
        assertEquals(long, StringReader(long).readAll())

        assertTrue("POST".requiresRequestBody())
        assertTrue("PROPPATCH".requiresRequestBody())
        assertFalse("DELETE".requiresRequestBody())
        // Method names are matched case-sensitively, so "post" does not count.
        assertFalse("post".requiresRequestBody())
        assertTrue("DELETE".permitsRequestBody())
        // DELETE may carry a body but does not need one. HEAD may not carry one at all.
        assertFalse("HEAD".permitsRequestBody())
        assertTrue(2.isValidStatus)
        assertFalse(0.isValidStatus)
    }

    @Test
    fun coroutineExceptionsGoToTheContextsHandlerElseToTheThreadsHandler() {
        val thread = Thread.currentThread()
        val saved = thread.uncaughtExceptionHandler
        val uncaught = mutableListOf<Throwable>()
        // The runner thread is shared, so its handler is saved and put back in finally.
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            val boom = IllegalStateException("boom")
            val handled = mutableListOf<Throwable>()
            // When the context has a handler, the exception reaches only that handler.
            handleCoroutineException(CoroutineExceptionHandler { _, e -> handled += e }, boom)
            assertEquals(listOf(boom), handled)
            assertTrue(uncaught.isEmpty())

            // With no handler in the context, the exception reaches this thread's uncaught handler
            // unchanged.
            handleCoroutineException(EmptyCoroutineContext, boom)
            assertSame(boom, uncaught[0])

            handleCoroutineException(CoroutineExceptionHandler { _, _ -> throw IOException("handler") }, boom)
            // When the handler itself throws, the thread receives a new exception. Its cause is
            // the handler's exception, and the original is attached as suppressed.
            assertTrue(uncaught[1].cause is IOException)
            assertTrue(boom in uncaught[1].suppressed)

            handleCoroutineException(CoroutineExceptionHandler { _, e -> throw e }, boom)
            // When the handler rethrows the same exception, it arrives unwrapped.
            assertSame(boom, uncaught[2])
        } finally {
            thread.uncaughtExceptionHandler = saved
        }
    }

    @Test
    fun dispatchResumePassesTheTasksResultOnDirectlyOrInTheContinuationsThreadContext() = runBlocking {
        var done: CancellableContinuation<Int>? = null
        // The continuation is resumed inside the block, so this returns 42 at once and done keeps
        // the resumed state.
        suspendCancellableCoroutine<Int> { done = it; it.resume(42) }
        var failed: CancellableContinuation<Int>? = null
        try {
            // Resuming with an exception makes the call rethrow it, and the catch swallows it.
            suspendCancellableCoroutine<Int> { failed = it; it.resumeWithException(IOException("gone")) }
        } catch (expected: IOException) {
        }

        var got: Result<Int>? = null
        (done as DispatchedTask<Int>).dispatchResume(Continuation(EmptyCoroutineContext) { got = it }, false)
        assertEquals(42, got!!.getOrThrow())
        (failed as DispatchedTask<Int>).dispatchResume(Continuation(EmptyCoroutineContext) { got = it }, false)
        // A stored failure arrives as a failed Result carrying the same exception type.
        assertTrue(got!!.exceptionOrNull() is IOException)

        val local = ThreadLocal<String>()
        val executor = Executors.newSingleThreadExecutor()
        val dispatcher = executor.asCoroutineDispatcher()
        var seen: Pair<String?, Thread>? = null
        // The target's context pairs the executor's dispatcher with a ThreadLocal element set to
        // "inside".
        val target = Continuation<Int>(dispatcher + local.asContextElement("inside")) { seen = local.get() to Thread.currentThread() }
        (done as DispatchedTask<Int>).dispatchResume(dispatcher.interceptContinuation(target), true)
        executor.shutdown()
        // Resumed here and now, with the continuation's thread-local value, which is put back afterwards.
        assertEquals("inside" to Thread.currentThread(), seen)
        // After the resume, this thread's ThreadLocal is back to unset.
        assertNull(local.get())
    }
}
