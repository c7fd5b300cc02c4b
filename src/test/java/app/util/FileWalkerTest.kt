/*
 * Builds a small tree in a temporary folder and walks it with FileWalker in both directions. Each
 * walked file is turned into a path relative to the root's parent. Order is checked only between a
 * directory and its own entries, never across siblings. A separate case covers a root that is a
 * plain file and a root that does not exist.
 */
package app.util

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class FileWalkerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /** root/{a.txt, empty/, sub/{b.txt, deeper/{c.txt}}} */
    private fun tree(): File {
        val root = tmp.newFolder("root")
        File(root, "a.txt").writeText("a")
        File(root, "empty").mkdir()
        File(root, "sub/deeper").mkdirs()
        File(root, "sub/b.txt").writeText("b")
        File(root, "sub/deeper/c.txt").writeText("c")
        return root
    }

    /**
     * Paths are made relative to the root's parent rather than the root itself, so the root shows
     * as "root" instead of an empty path.
     */
    private fun walk(root: File, direction: FileWalkDirection) = FileWalker(root, direction).map { it.relativeTo(root.parentFile).path }.toList()

    @Test
    fun topDownGivesEachDirectoryBeforeItsEntries() {
        val order = walk(tree(), FileWalkDirection.TOP_DOWN)
        // The seven entries are root, a.txt, empty, sub, sub/b.txt, sub/deeper and
        // sub/deeper/c.txt, each given exactly once.
        assertEquals(7, order.size)
        assertEquals("root", order.first())
        assertTrue(order.indexOf("root/sub") < order.indexOf("root/sub/deeper"))
        assertTrue(order.indexOf("root/sub/deeper") < order.indexOf("root/sub/deeper/c.txt"))
        // The empty directory is still listed even though it has no entries.
        assertTrue(order.indexOf("root/empty") >= 0)
    }

    @Test
    fun bottomUpGivesEachDirectoryAfterItsEntries() {
        val order = walk(tree(), FileWalkDirection.BOTTOM_UP)
        assertEquals(7, order.size)
        assertEquals("root", order.last())
        assertTrue(order.indexOf("root/sub/deeper/c.txt") < order.indexOf("root/sub/deeper"))
        assertTrue(order.indexOf("root/sub/b.txt") < order.indexOf("root/sub"))
        assertTrue(order.indexOf("root/empty") >= 0)
    }

    @Test
    fun aFileRootIsItselfAndAMissingRootIsNothing() {
        val file = tmp.newFile("only.txt")
        // A plain-file root yields just itself, while a missing root yields nothing, without
        // throwing.
        assertEquals(listOf(file), FileWalker(file, FileWalkDirection.BOTTOM_UP).toList())
        assertEquals(emptyList<File>(), FileWalker(File(tmp.root, "missing"), FileWalkDirection.TOP_DOWN).toList())
    }
}
