/*
 * Loads locations on the IO dispatcher, reports any non-200 response and then draws markers,
 * either through MyPointsLoad for signed-in users or directly from the repository's stored list.
 */
package app.fragment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.KeyboardUtils
import pl.elnobex.ulodziarzy.MyApplication

class LocationApiLoad(private val fragment: LocationsFragment) {

    class LocationApiFetch(private val fragment: LocationsFragment) {
        suspend fun fetch() =
                fragment.repository.getLocations()
    }

    suspend fun load() {
        val result = withContext(Dispatchers.IO) {
            LocationApiFetch(fragment).fetch()
        }
        KeyboardUtils.hideProgress()
        // A null result counts as an error too, with a null code; unlike MyLocationApiLoad,
        // loading then still goes on.
        if (result?.first?.code != 200) {
            fragment.showRequestError(result?.first?.code)
        }
        // With no context the comparison is null == false, so a detached fragment takes the
        // anonymous branch.
        if (fragment.context?.let { MyApplication.isAnonymous(it) } == false) {
            val pointsLoad = MyPointsLoad(fragment, fragment.googleMap)
            fragment.lifecycleScope.launch {
                pointsLoad.load()
            }
        } else {
            val list = MyApplication.instance!!.repository.getLocationList()
            LocationsFragment.addMarkers(fragment, fragment.googleMap, ArrayList(list))
            (fragment.binding?.refreshLayout as SwipeRefreshLayout?)?.isRefreshing = false
        }
    }
}
