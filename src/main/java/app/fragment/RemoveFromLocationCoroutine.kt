/*
 * Sends the unlike on Dispatchers.IO behind a progress indicator. Only on code 200 does it clear
 * the local like, store the shop, update the button and broadcast "favReload".
 */
package app.fragment

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.catalog.LocationData
import extensions.showToast
import app.util.KeyboardUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.R

/**
 * Unlikes a shop: the mirror of AddToFavouritesTask.
 */
class RemoveFromLocationCoroutine(
    private val fragment: LocationsFragment,
    private val location: LocationData
) {
    suspend fun run() {
        KeyboardUtils.showProgress(fragment.activity)
        val result = withContext(Dispatchers.IO) {
            fragment.repository.removeFromMyLocation(location.locationId.toString())
        }
        KeyboardUtils.hideProgress()
        val code = result?.first?.code
        // On failure the stored shop, the button's tag and the button itself stay liked.
        if (code != 200) {
            fragment.showRequestError(code, true)
            return
        }
        fragment.showToast(fragment.getString(R.string.remove_from_favourite))
        location.likeStatus = false
        withContext(Dispatchers.IO) {
            MyApplication.instance!!.repository.saveLocation(listOf(location))
        }
        // Putting the updated shop back on the tag makes the next tap in LocationsClickListener
        // take the add branch.
        fragment.binding?.primaryButton?.tag = location
        fragment.updateLikeButton(false)
        LocalBroadcastManager.getInstance(fragment.requireContext())
            .sendBroadcast(Intent("favReload"))
    }
}
