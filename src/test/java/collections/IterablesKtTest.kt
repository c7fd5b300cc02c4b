/*
 * Checks that IterablesKt.toList runs the sequence once, copies its elements in order at call
 * time, and returns a list that refuses changes.
 */
package collections

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class IterablesKtTest {
    @Test
    fun toListWalksTheSequenceOnceIntoAReadOnlyCopyInOrder() {
        val source = mutableListOf("a", "b", "c")
        var walks = 0
        val list = IterablesKt.toList(Sequence { walks++; source.iterator() })
        // This element is added after the call and does not appear, so the result is a copy rather
        // than a view of the source.
        source += "d"

        assertEquals(listOf("a", "b", "c"), list)
        assertEquals(1, walks)
        assertThrows(UnsupportedOperationException::class.java) { (list as MutableList<String>).add("e") }
    }
}
