/*
 * A suspend block that the Java swipe listener can launch. Each run hands the fragment to
 * LocationApiLoad and waits for it.
 */
package app.fragment

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A pull-to-refresh of the map's points. The continuation argument of the Java caller is not used.
 */
class RefreshLocationsCoroutine(
    private val fragment: LocationsFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LocationApiLoad(fragment).load()
    }
}
