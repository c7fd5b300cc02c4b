/*
 * Rebuilds the map's markers from a list of shops and refreshes the search box's source list with
 * the same shops.
 */
package app.fragment

import app.catalog.LocationData
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.CoroutineScope

/**
 * Puts one marker per shop on the map (the shop is the marker's tag) and gives the shops to the
 * search box. A shop whose coordinates do not parse gets no marker but can still be searched.
 */
class LoadPointsCoroutine(
    private val map: GoogleMap,
    private val fragment: LocationsFragment,
    private val data: ArrayList<LocationData>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Clearing first keeps a reload from stacking new markers on top of the old ones.
        map.clear()
        for (location in data) {
            val latitude = location.latitude.toDoubleOrNull() ?: continue
            val longitude = location.longitude.toDoubleOrNull() ?: continue
            map.addMarker(MarkerOptions().position(LatLng(latitude, longitude)).title(location.city)).tag = location
        }
        // A copy is given, so later changes to data do not reach the search list. With no search
        // adapter yet, this step is skipped.
        fragment.searchAdapter?.sourceItems = ArrayList(data)
    }
}
