/*
 * A DiffUtil callback that subclasses such as ListDiffCallback set up by passing only a key
 * function.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil

/** Compares two lists: the same item by its key, the same contents by equals. */
open class KeyedDiffCallback<T>(
    private val oldList: List<T>,
    private val newList: List<T>,
    private val key: (T) -> Any
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * Example: a flavour whose name changed keeps its id, so it counts as the same item with
     * changed contents rather than as a removal and an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        key(oldList[oldItemPosition]) == key(newList[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
