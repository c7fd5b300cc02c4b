/*
 * A click listener for the flavour list fragment whose clickAction picks between closing the
 * activity, the profile, the intro screen and opening a flavour's details.
 */
package app.fragment

import android.content.Intent
import android.view.View
import app.catalog.FlavorData
import pl.elnobex.ulodziarzy.activity.DetailsOurFlavorsActivity
import pl.elnobex.ulodziarzy.activity.IntroActivity

class OurFlavorsClickListener(val owner: OurFlavorsFragment, val clickAction: Int) : View.OnClickListener {
    // 0: back, 1: profile, 2: intro, anything else: open the tapped flavor
    override fun onClick(view: View) {
        when (clickAction) {
            0 -> {
                // activity is null once the fragment is detached, so the tap then does nothing.
                owner.activity?.finish()
            }
            // The profile tap is left wholly to the fragment.
            1 -> owner.handleProfileClick()

            2 -> {
                // requireContext throws if the fragment is not attached at the time of the tap.
                owner.startActivity(Intent(owner.requireContext(), IntroActivity::class.java))
            }
            else -> {
                // The cast throws unless the tapped view's tag holds a FlavorData.
                val data = view.tag as FlavorData

                val intent = Intent(owner.context, DetailsOurFlavorsActivity::class.java)
                // The flavour's id travels under "flavorId".
                intent.putExtra("flavorId", data.flavorId)
                owner.startActivity(intent)
            }
        }
    }
}
