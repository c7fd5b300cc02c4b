package app.coroutines

import android.view.View
import android.widget.ImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.activity.DetailsOurFlavorsActivity

/**
 * A loaded photo gets the shadow background behind it; a failed one is replaced by the plain
 * background. Both hide the overlay.
 */
class FlavorImageCallback(val activity: DetailsOurFlavorsActivity) : Callback {
    override fun onSuccess() {
        // No callback is passed here or in onError, so these loads never call back into this
        // class.
        Picasso.get()
            .load(R.drawable.ice_background_shadow)
            .noFade()
            .fit()
            .into(activity.binding.backgroundImage)
        activity.binding.overlayImage.visibility = View.GONE
    }

    override fun onError(e: Exception?) {
        Picasso.get()
            .load(R.drawable.ice_background)
            .noFade()
            .fit()
            .into(activity.binding.flavorImage, null)
        activity.binding.overlayImage.visibility = View.GONE
    }
}
