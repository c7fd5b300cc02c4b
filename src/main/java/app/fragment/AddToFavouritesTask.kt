/*
 * Sends a request to add a location to favourites, then updates local state only if the server
 * answers 200. On success it marks the location liked, saves it through the application
 * repository, refreshes the fragment's button, and broadcasts "favReload".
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

class AddToFavouritesTask(
    private val fragment: LocationsFragment,
    private val location: LocationData?
) {
    suspend fun run() {
        KeyboardUtils.showProgress(fragment.activity)
        // run() suspends while the request runs on the IO dispatcher, then resumes on the caller's
        // dispatcher for the UI updates below.
        val result = withContext(Dispatchers.IO) {
            fragment.repository.addToMyLocation(location?.locationId.toString())
        }
        KeyboardUtils.hideProgress()
        val code = result?.first?.code
        // A null result or null first component gives a null code, which is handled as an error.
        if (code != 200) {
            fragment.showRequestError(code, true)
            return
        }
        fragment.showToast(fragment.getString(R.string.added_to_favourite))
        location?.apply {
            likeStatus = true
            MyApplication.instance!!.repository.saveLocation(
                listOf(this)
            )
            fragment.binding?.primaryButton?.tag = this
            fragment.updateLikeButton(likeStatus)
            LocalBroadcastManager.getInstance(fragment.requireContext())
                .sendBroadcast(Intent("favReload"))
        }
    }
}
