/*
 * Inflates the coupon screen, gathers its views into a ScreenBinding and starts CouponFromIdTask
 * for the requested id in the lifecycle scope. The task and other callers then change the
 * favourite labels through setFavouriteState or the static updateFavourite.
 */
package pl.elnobex.ulodziarzy.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.coroutines.AppBaseActivity
import app.coroutines.CouponFromIdTask
import app.coroutines.ViewClickListener
import kotlinx.coroutines.launch
import pl.elnobex.ulodziarzy.R
import viewbinding.ScreenBinding
import viewbinding.ToolbarBinding

/**
 * A coupon's details ("couponId" extra): where it is valid, use it, add it to or remove it from
 * the favourites (CouponDataLoader wires the buttons).
 */
class DetailsCouponActivity : AppBaseActivity() {

    lateinit var binding: ScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details_coupon)
        // The argument order decides which view lands in which ScreenBinding field, so it has to
        // follow the constructor's parameter order.
        binding = ScreenBinding(
            findViewById(R.id.rootLayout),
            findViewById(R.id.buttonUse),
            findViewById(R.id.buttonUseBottom),
            findViewById(R.id.buttonFavourite),
            findViewById(R.id.buttonFavouriteBottom),
            findViewById(R.id.overlayFrame),
            findViewById(R.id.guidelineEnd),
            findViewById(R.id.guidelineLeft),
            findViewById(R.id.guidelineRight),
            findViewById(R.id.guidelineTop),
            ToolbarBinding.bind(findViewById(R.id.include)),
            findViewById(R.id.imageViewIcon),
            findViewById(R.id.imageViewCoupon),
            findViewById(R.id.headerLayout),
            findViewById(R.id.contentLayout),
            findViewById(R.id.scrollView),
            findViewById(R.id.textViewHeader),
            findViewById(R.id.textViewCaption),
            findViewById(R.id.textViewFooter),
            findViewById(R.id.textViewSubtitle),
            findViewById(R.id.textViewTitle),
            findViewById(R.id.textViewBody)
        )
        // Back goes to a ViewClickListener on this activity instead of the default finish.
        showToolbar(binding.toolbar, R.string.tickets, ViewClickListener(this))
        lifecycleScope.launch {
            // A missing couponId extra gives 0, which is passed on unchanged.
            CouponFromIdTask(intent.getIntExtra("couponId", 0), this@DetailsCouponActivity).execute()
        }
    }

    fun setFavouriteState(favourite: Boolean) {
        // Both buttons get one label: true shows the remove text and false the add text.
        val text = getString(if (favourite) R.string.remove_from_favourites else R.string.add_to_favourites)
        binding.thirdButton.text = text
        binding.fourthButton.text = text
    }

    companion object {
        /**
         * JvmStatic lets Java code call DetailsCouponActivity.updateFavourite(activity, flag)
         * without naming Companion. It only forwards to setFavouriteState, so onCreate must
         * already have set the binding.
         */
        @JvmStatic
        fun updateFavourite(activity: DetailsCouponActivity, favourite: Boolean) =
            activity.setFavouriteState(favourite)
    }
}
