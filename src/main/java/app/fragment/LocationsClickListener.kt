/*
 * The like button reads its shop from the primary button's tag. RemoveFromLocationCoroutine resets
 * that tag after an unlike, so the next tap takes the other branch. The request coroutines run in
 * the fragment's lifecycleScope, and anonymous users get the sign-in dialog and send nothing.
 */
package app.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.elnobex.ulodziarzy.MyApplication
import app.catalog.LocationData

/**
 * Action 0 toggles the favourite state of the location held by primaryButton. Any other value
 * starts location updates.
 */
class LocationsClickListener internal constructor(
    owner: LocationsFragment,
    action: Int
) : View.OnClickListener {
    /**
     * Both fields are assigned in the init block below, from the constructor arguments.
     */
    private val owner: LocationsFragment
    private val action: Int
    override fun onClick(view: View) {
        when (action) {
            0 ->{
                // primaryButton's tag must already hold a LocationData. A null tag or one of
                // another type makes this cast throw.
                val location = owner.binding?.primaryButton?.tag as LocationData
                // The anonymous check comes after the cast, so a missing tag throws even for an
                // anonymous user.
                if (MyApplication.isAnonymous(owner.requireContext())) {
                    owner.showLoginRequiredDialog()
                } else {
                    // likeStatus decides the direction: a location not yet liked is added, a liked
                    // one is removed. Both run in the owner's lifecycleScope.
                    if (!location.likeStatus) {
                        owner.lifecycleScope.launch { AddToFavouritesTask(owner, location).run() }
                    } else {
                        owner.lifecycleScope.launch {
                            RemoveFromLocationCoroutine(owner, location).run()
                        }
                    }
                }


            }
            else -> owner.startLocationUpdates()
        }
    }

    init {
        this.owner = owner
        this.action = action
    }
}
