/*
 * A tap sends the flavour's rating through submitRatingCoroutine, launched in the activity's
 * lifecycleScope so it stops if the screen is destroyed.
 */
package app.coroutines

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.catalog.FlavorData
import kotlinx.coroutines.launch
import pl.elnobex.ulodziarzy.activity.DetailsOurFlavorsActivity

/** Sends the rating chosen on the flavour screen. */
class FlavorClickListener(private val activity: DetailsOurFlavorsActivity, private val flavor: FlavorData) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        activity.lifecycleScope.launch { submitRatingCoroutine(activity, flavor) }
    }
}
