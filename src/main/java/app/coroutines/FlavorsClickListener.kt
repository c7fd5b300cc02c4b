/*
 * Opens FlavoursActivity from a shop's label and passes the shop's flavour id list as text.
 */
package app.coroutines

import android.content.Intent
import android.view.View
import app.fragment.LocationsFragment
import pl.elnobex.ulodziarzy.activity.FlavoursActivity

/**
 * The flavour line of a shop's label: opens the shop's flavours, given as ids like "1,4".
 */
class FlavorsClickListener(
    private val fragment: LocationsFragment,
    private val flavorIds: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(fragment.requireContext(), FlavoursActivity::class.java)
        // The ids travel unparsed under "flavorArrayString", the key the opened screen has to read
        // them from.
        intent.putExtra("flavorArrayString", flavorIds)
        fragment.startActivity(intent)
    }
}
