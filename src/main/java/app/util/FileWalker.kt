/*
 * Lazily walks a file tree as a Sequence and yields the root and every entry below it, either
 * parents before children or children before parents. Each iterator keeps a stack of per-directory
 * states. gotoNext asks the top state for its next file, pushes a new state when that file is a
 * subdirectory, and pops the top state once it is exhausted. A directory is therefore reported by
 * its own state and not by its parent's, and the chosen direction decides whether that happens
 * before or after its children.
 */
package app.util

import java.io.File
import java.util.ArrayDeque

@PublishedApi
internal class FileWalker(private val root: File, private val direction: FileWalkDirection) : Sequence<File> {

    /**
     * This is fixed at Int.MAX_VALUE, so the depth check in gotoNext never stops descent in
     * practice.
     */
    private val maxDepth: Int = Int.MAX_VALUE

    override fun iterator(): Iterator<File> = FileWalkIterator()

    private inner class FileWalkIterator : AbstractIterator<File>() {
        private val stack = ArrayDeque<WalkState>()

        // If the root is neither a directory nor a file, for example because it does not exist,
        // the sequence is empty.
        init {
            if (root.isDirectory) {
                stack.push(directoryState(root))
            } else if (root.isFile) {
                stack.push(SingleFileState(root))
            } else {
                done()
            }
        }

        override fun computeNext() {
            val nextInIterator = gotoNext()
            if (nextInIterator != null) setNext(nextInIterator) else done()
        }

        private fun directoryState(rootDir: File): DirectoryState {
            return when (direction) {
                FileWalkDirection.TOP_DOWN -> TopDownDirectoryState(rootDir)
                FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryState(rootDir)
            }
        }

        private fun gotoNext(): File? {
            while (true) {
                val state = stack.peek() ?: return null
                val nextInState = state.next()
                if (nextInState == null) {
                    stack.pop()
                } else if (nextInState == state.rootFile || !nextInState.isDirectory || stack.size >= maxDepth) {
                    return nextInState
                } else {
                    stack.push(directoryState(nextInState))
                }
            }
        }

        private inner class SingleFileState(rootFile: File) : WalkState(rootFile) {
            private var visited = false

            override fun next(): File? {
                return if (visited) {
                    null
                } else {
                    visited = true
                    rootFile
                }
            }
        }

        private inner class TopDownDirectoryState(rootDir: File) : DirectoryState(rootDir) {
            private var rootVisited = false

            private var fileList: Array<File>? = null

            private var fileIndex = 0

            /**
             * Yields the directory first and calls listFiles only on the second call. A null
             * listing (unreadable directory) or an empty one ends the state. For a directory
             * holding files a and b, this yields dir, a, b.
             */
            override fun next(): File? {
                if (!rootVisited) {
                    rootVisited = true
                    return rootFile
                }

                val fileList = this.fileList
                if (fileList != null && fileIndex >= fileList.size) {
                    return null
                }

                if (fileList == null) {
                    this.fileList = rootFile.listFiles()

                    if (this.fileList == null || this.fileList!!.isEmpty()) {
                        return null
                    }
                }

                return this.fileList!![fileIndex++]
            }
        }

        private inner class BottomUpDirectoryState(rootDir: File) : DirectoryState(rootDir) {

            private var rootVisited = false

            private var fileList: Array<File>? = null

            private var fileIndex = 0

            private var failed = false

            override fun next(): File? {
                // Lists the children on the first call so they come out before the directory
                // itself, which is returned last. failed keeps a null listing from being retried.
                // For files a and b, this yields a, b, dir.
                if (!failed && fileList == null) {
                    fileList = rootFile.listFiles()

                    if (fileList == null) failed = true
                }

                if (fileList!=null && fileIndex < fileList!!.size) {
                    return fileList!![fileIndex++]
                }

                if (!rootVisited) {
                    rootVisited = true
                    return rootFile
                }

                return null
            }
        }
    }

    private abstract class WalkState(val rootFile: File) {
        abstract fun next(): File?
    }

    private abstract class DirectoryState(rootDir: File) : WalkState(rootDir)
}
