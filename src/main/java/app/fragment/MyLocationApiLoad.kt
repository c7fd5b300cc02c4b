/*
 * Fetches the user's own locations off the main thread and stops the refresh spinner; on a 200
 * response it draws markers from the stored location list and sends a local "favReload" broadcast.
 */
package app.fragment

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.MyApplication

class MyLocationApiLoad(private val fragment: LocationsFragment) {

    class MyLocationApiFetch(private val fragment: LocationsFragment) {
        suspend fun fetch() =
                fragment.repository.getMyLocations()
    }

    suspend fun load() {
        val result = withContext(Dispatchers.IO) {
            MyLocationApiFetch(fragment).fetch()
        }
        (fragment.binding?.refreshLayout as SwipeRefreshLayout?)?.isRefreshing = false
        // A null or non-200 result ends here, without markers or broadcast.
        if (result?.first?.code != 200) {
            fragment.showRequestError(result?.first?.code)
            return
        }
        val list = withContext(Dispatchers.IO) {
            MyLocationsCopy().copy()
        }
        // A null list yields an empty marker set.
        LocationsFragment.addMarkers(fragment, fragment.googleMap, ArrayList(list ?: listOf()))
        // requireContext throws if the fragment was detached while the fetches ran.
        LocalBroadcastManager.getInstance(fragment.requireContext()).sendBroadcast(Intent("favReload"))
    }

    class MyLocationsCopy {
        fun copy() =
                MyApplication.instance!!.repository.getLocationList()
    }
}
