/*
 * Fetches the flavour LiveData once, when the view model is built.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.catalog.FlavorData
import pl.elnobex.ulodziarzy.db.DatabaseInstance

/**
 * The stored flavours, which the map screen names in a shop's label.
 */
class LocationsViewModel : ViewModel() {
    /**
     * DatabaseInstance.instance must be set first, or the !! throws.
     */
    val flavors: LiveData<List<FlavorData>> = DatabaseInstance.instance!!.flavorDao().observeFlavors()
}
