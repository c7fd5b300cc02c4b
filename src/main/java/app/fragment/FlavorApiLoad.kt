/*
 * Fetches flavor data off the main thread, then shows the given location's label and stops the
 * refresh spinner.
 */
package app.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.catalog.LocationData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FlavorApiLoad(
        private val fragment: LocationsFragment,
        private val flavor: LocationData
) {
    class FlavorApiFetch(private val fragment: LocationsFragment) {
        suspend fun fetch() =
                fragment.repository.getFlavorApi()
    }

    suspend fun load() {
        // The result is ignored; the call only makes the label wait until the fetch completes.
        withContext(Dispatchers.IO) { FlavorApiFetch(fragment).fetch() }
        fragment.showPointLabel(flavor)
        (fragment.binding?.refreshLayout as SwipeRefreshLayout?)?.isRefreshing = false
    }

}
