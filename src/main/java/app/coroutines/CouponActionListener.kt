/*
 * Both public constructors take the same two arguments, and only their order chooses between the
 * use dialog and the favourite toggle. The favourite call runs as a coroutine in the activity's
 * lifecycleScope, so it is cancelled if the screen is destroyed first.
 */
package app.coroutines

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.catalog.CouponData
import app.util.showInfoDialog
import kotlinx.coroutines.launch
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.activity.DetailsCouponActivity

/**
 * The coupon screen's buttons. Built with the coupon first, it asks whether to use the coupon
 * (CouponUseListener runs the use); built with the activity first, it adds the coupon to the
 * favourites or removes it, by its assigned flag.
 */
class CouponActionListener private constructor(
    private val activity: DetailsCouponActivity,
    private val coupon: CouponData,
    private val use: Boolean
) : View.OnClickListener {

    /**
     * With the coupon first, use is true, so a tap asks before using the coupon.
     */
    constructor(coupon: CouponData, activity: DetailsCouponActivity) : this(activity, coupon, true)
    /**
     * With the activity first, use is false, so a tap adds or removes the favourite.
     */
    constructor(activity: DetailsCouponActivity, coupon: CouponData) : this(activity, coupon, false)

    override fun onClick(view: View?) {
        if (use) {
            activity.showInfoDialog(
                activity.getString(R.string.use_coupon_question),
                activity.getString(R.string.no),
                activity.getString(R.string.yes),
                CouponUseListener(activity, coupon)
            )
        } else {
            activity.lifecycleScope.launch {
                if (coupon.assigned) {
                    RemoveFavouriteCoroutine(activity, coupon).removeFavourite()
                } else {
                    addToFavouriteCoroutine(activity, coupon)
                }
            }
        }
    }
}
