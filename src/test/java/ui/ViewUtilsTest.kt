/*
 * Checks small ViewUtils helpers under Robolectric: identity text for an object, the MD5 of a
 * file, lookup of a child view by id, and asLiveData run in a given coroutine context. The
 * liveData test drains the main looper after it starts observing, so the block has run before its
 * value is read.
 */
package ui

import android.os.Looper
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewUtilsTest {
    @Test
    fun identityIsTheShortClassNameAndTheIdentityHash() {
        val sb = StringBuilder()
        // A null object is written as the text null.
        ViewUtils.appendObjectIdentity(null, sb)
        assertEquals("null", sb.toString())

        val anonymous = object : Any() {
            // hashCode returns 1, so the expected text can only match if the identity hash is used
            // instead of hashCode.
            override fun hashCode() = 1
        }
        sb.setLength(0)
        ViewUtils.appendObjectIdentity(anonymous, sb)
        // Only the part of the class name after its last dot is kept, followed by a brace and the
        // identity hash in hex.
        assertEquals(anonymous.javaClass.name.substringAfterLast('.') + "{" + Integer.toHexString(System.identityHashCode(anonymous)), sb.toString())
    }

    @Test
    fun md5OfAFile() {
        val file = File.createTempFile("md5", ".txt").apply { writeText("abc".repeat(1000)); deleteOnExit() }
        // The expected hex has its leading zero digits trimmed, so md5's result must have none
        // either. The content is a thousand repeats, far longer than the small case.
        assertEquals(java.security.MessageDigest.getInstance("MD5").digest(file.readBytes()).toHex().trimStart('0'), ViewUtils.md5(file.path))
        val small = File.createTempFile("md5", ".txt").apply { writeText("abc"); deleteOnExit() }
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ViewUtils.md5(small.path))
    }

    private fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }

    @Test
    fun childLookupSkipsTheViewItself() {
        val context = RuntimeEnvironment.getApplication()
        val root = FrameLayout(context).apply { id = 1 }
        val group = LinearLayout(context).apply { id = 2 }
        val text = TextView(context).apply { id = 3 }
        group.addView(text)
        root.addView(group)

        // The search descends into nested groups: the text view sits two levels below root.
        assertSame(text, ViewUtils.findViewByIdRecursive<TextView>(root, 3))
        assertSame(group, ViewUtils.findViewByIdRecursive<LinearLayout>(root, 2))
        // The starting view itself is never checked, so root's own id gives null, and so does a
        // leaf's own id.
        assertNull(ViewUtils.findViewByIdRecursive<FrameLayout>(root, 1))
        assertNull(ViewUtils.findViewByIdRecursive<TextView>(text, 3))
    }

    @Test
    fun liveDataRunsTheBlockInTheContextItIsGiven() {
        // The block emits the name of the CoroutineName in its context, or none when its context
        // has none.
        val block: suspend LiveDataScope<String>.() -> Unit = { emit(coroutineContext[CoroutineName]?.name ?: "none") }
        @Suppress("UNCHECKED_CAST")
        fun observe(mask: Int): String? {
            // The cast lets the typed block be passed as a raw two-argument function.
            val data: LiveData<String> = ViewUtils.asLiveData(CoroutineName("shop"), 1000, block as Function2<Any?, Continuation<Unit>, Any?>, mask) as LiveData<String>
            val values = mutableListOf<String>()
            data.observeForever { values += it }
            shadowOf(Looper.getMainLooper()).idle()
            // The block may emit at most one value.
            assertTrue(values.size <= 1)
            return values.firstOrNull()
        }
        assertEquals("shop", observe(0))
        // With mask 1 the given context does not reach the block, so it sees no CoroutineName.
        // With mask 0 it does.
        assertEquals("none", observe(1))
    }
}
