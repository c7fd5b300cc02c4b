/*
 * Draws markers for anonymous users from the repository's stored list, read on the IO dispatcher;
 * signed-in users are handed to MyLocationApiLoad in a new lifecycle coroutine, which fetches from
 * the network first.
 */
package app.fragment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import app.util.KeyboardUtils
import com.google.android.gms.maps.GoogleMap
import pl.elnobex.ulodziarzy.MyApplication

class MyPointsLoad(private val fragment: LocationsFragment,
                   private val adapter: GoogleMap?) {

    class MyPointsCopy {
        fun copy() =
                MyApplication.instance!!.repository.getLocationList()
    }

    suspend fun load() {
        // Nothing is loaded once the fragment is detached.
        if (fragment.context == null) return
        if (MyApplication.isAnonymous(fragment.requireContext())) {
            KeyboardUtils.hideProgress()
            val list = withContext(Dispatchers.IO) {
                MyPointsCopy().copy()
            }
            // A null list leaves the map without new markers.
            if (list != null) {
                LocationsFragment.addMarkers(fragment, adapter, ArrayList(list))
            }
        } else
            fragment.lifecycleScope.launch {
                // load returns at once without waiting for this launch to finish.
                MyLocationApiLoad(fragment).load()
            }
    }
}
