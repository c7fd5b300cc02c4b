/*
 * The same load as RefreshLocationsCoroutine: it hands the fragment to LocationApiLoad and waits
 * for load.
 */
package app.fragment

import kotlinx.coroutines.CoroutineScope

/**
 * The first load of the map's points, launched once the map is ready.
 */
class LoadPoints(private val fragment: LocationsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LocationApiLoad(fragment).load()
    }
}
