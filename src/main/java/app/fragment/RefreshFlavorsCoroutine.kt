/*
 * Wraps loadFlavors as a suspend block so Java can launch it. The completion argument is not
 * stored.
 */
package app.fragment

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The swipe refresh of the flavour list, as a coroutine block: loads the flavours again.
 */
class RefreshFlavorsCoroutine(private val fragment: OurFlavorsFragment, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.loadFlavors()
}
