/*
 * The flavour LiveData is fetched from the DAO once, when the view model is built. The rating
 * state holds nothing until code sets it.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.catalog.FlavorData
import app.coroutines.RatingState
import pl.elnobex.ulodziarzy.db.DatabaseInstance

/** The stored flavours, as Room keeps them, and the state of the last rating. */
class FlavorsViewModel : ViewModel() {
    val flavorsLiveData: LiveData<List<FlavorData>> = DatabaseInstance.instance!!.flavorDao().observeFlavors()
    val ratingState = MutableLiveData<RatingState>()
}
