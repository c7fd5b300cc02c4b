/*
 * Fetches coupons on Dispatchers.IO, then on the caller's thread stops the refresh spinner and
 * lists the stored coupons or shows the error. It then sets the empty view from the adapter's row
 * count.
 */
package app.fragment

import android.view.View
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.MyApplication

class NewestCouponsLoadCoroutine(private val fragment: NewestTicketsFragment) {

    suspend operator fun invoke() {
        // The network call and the database write leave the calling thread, and the rest of the
        // method touches views.
        val responseOfCoupons = withContext(Dispatchers.IO) {
            fragment.repository.getCoupons()
        }
        // The spinner is cleared for every outcome, including a null response, before the list or
        // the error is shown.
        fragment.binding?.refreshLayout?.isRefreshing = false
        // HttpURLConnection.HTTP_OK is 200, the code ApiManager reports for success.
        when (responseOfCoupons?.first?.code) {
            HttpURLConnection.HTTP_OK -> {
                // The fetched coupons are read back from the application's local repository
                fragment.updateList(MyApplication.instance!!.repository.getCoupons())
            }
            else -> {
                // A null response passes a null code to showRequestError.
                fragment.showRequestError(responseOfCoupons?.first?.code)
            }
        }
        // Runs after either branch, so a failed fetch still hides the empty view when coupons from
        // an earlier load remain in the adapter.
        if (fragment.adapter.itemCount > 0) {
            fragment.binding?.emptyView?.visibility = View.GONE
        } else {
            fragment.binding?.emptyView?.visibility = View.VISIBLE
        }
    }
}
