/*
 * Builds a geo URI from the shop's coordinates and opens it with ACTION_VIEW.
 */
package app.coroutines

import android.content.Intent
import android.net.Uri
import android.view.View
import app.catalog.LocationData
import app.fragment.LocationsFragment

/**
 * The navigate button of a shop's label: hands the shop's position to a maps or navigation app.
 */
class NavigateClickListener(
    private val location: LocationData,
    private val fragment: LocationsFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = location.latitude + "," + location.longitude
        // Example: latitude "50.06", longitude "19.94" and city "Krakow" give
        // geo:50.06,19.94?q=50.06%2C19.94(Krakow). Uri.encode escapes the comma but not the
        // parentheses.
        val uri = Uri.parse("geo:" + position + "?q=" + Uri.encode(position + "(" + location.city + ")"))
        fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
