/*
 * Dispatches clicks from several screens through one listener, keyed by an integer that the chosen
 * public constructor stores. Each constructor pairs exactly one screen type with one index, which
 * is what keeps the unchecked cast in onClick valid. Depending on the screen, a click closes it,
 * advances or leaves the intro pager, or posts a runnable to the UI thread. On the two coupon
 * lists, it opens coupon details for the clicked coupon while that coupon is still usable.
 */
package app.coroutines

import android.content.Intent
import android.view.View
import app.fragment.FavouriteTicketsFragment
import app.fragment.NewestTicketsFragment
import app.util.DateParser
import pl.elnobex.ulodziarzy.activity.DetailsCouponActivity
import pl.elnobex.ulodziarzy.activity.DetailsNewsActivity
import pl.elnobex.ulodziarzy.activity.IntroActivity
import pl.elnobex.ulodziarzy.activity.MainActivity
import pl.elnobex.ulodziarzy.activity.ShowCouponCodeActivity
import app.catalog.CouponData

// override onclick to handle click events generically
class ViewClickListener private constructor(
    // determine which activity or fragment is clicked
    private val activityClass: Int,
    private val activity: Any) : View.OnClickListener {

    // SUPPORTED ACTIVITIES OR FRAGMENTS
    companion object {
        /**
         * The values only need to be distinct; they are read solely by the when in onClick.
         */
        const val INDEX_DETAILS_COUPON_ACTIVITY: Int = 0
        const val INDEX_DETAILS_NEWS_ACTIVITY: Int = 1
        const val INDEX_INTRO_ACTIVITY: Int = 2
        const val INDEX_SHOW_COUPON_CODE_ACTIVITY: Int = 3
        const val INDEX_FAVOURITE_TICKETS_FRAGMENT: Int = 4
        const val INDEX_NEWEST_TICKETS_FRAGMENT: Int = 5
    }

    // create constructors with supported activities or fragments
    constructor(activity: DetailsCouponActivity): this(INDEX_DETAILS_COUPON_ACTIVITY, activity)
    constructor(activity: DetailsNewsActivity): this(INDEX_DETAILS_NEWS_ACTIVITY, activity)
    constructor(activity: IntroActivity): this(INDEX_INTRO_ACTIVITY, activity)
    constructor(activity: ShowCouponCodeActivity): this(INDEX_SHOW_COUPON_CODE_ACTIVITY, activity)
    constructor(fragment: FavouriteTicketsFragment): this(INDEX_FAVOURITE_TICKETS_FRAGMENT, fragment)
    constructor(fragment: NewestTicketsFragment): this(INDEX_NEWEST_TICKETS_FRAGMENT, fragment)

    /**
     * The activity branches ignore view. The fragment branches cast its tag to CouponData, so a
     * null view or a view without that tag throws.
     */
    override fun onClick(view: View?) {

        when(activityClass) {
            INDEX_DETAILS_COUPON_ACTIVITY -> {
                val ac = activity as DetailsCouponActivity
                ac.finish()
            }
            INDEX_DETAILS_NEWS_ACTIVITY -> {
                val ac = activity as DetailsNewsActivity
                ac.finish()
            }
            INDEX_INTRO_ACTIVITY -> {
                val ac = activity as IntroActivity
                val binding = ac.binding
                // Pages 0 and 1 move forward by one. From page 2 onward, the click ends the intro
                // instead: for example, currentItem 1 becomes 2, and the next click leaves.
                if  (binding.viewPager.currentItem < 2) {
                    binding.viewPager.currentItem += 1
                } else {

                    // past the last page: open the main screen on first launch, otherwise close
                    if (ac.intent.getBooleanExtra("first", false)) {
                        val intent = Intent(ac, MainActivity::class.java)

                        intent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        )

                        // A request code of -1 means no result is returned to the intro screen.
                        ac.startActivityForResult(intent, -1, null)
                    } else {
                        ac.finish()
                    }
                }
            }
            INDEX_SHOW_COUPON_CODE_ACTIVITY -> {
                val ac = activity as ShowCouponCodeActivity
                try {
                    // When already on the UI thread, runOnUiThread runs the runnable at once, so
                    // exceptions it throws are also caught and printed here.
                    ac.runOnUiThread(ShowCouponCodeRunnable(ac))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            INDEX_FAVOURITE_TICKETS_FRAGMENT -> {
                val ac = activity as FavouriteTicketsFragment
                val coupon = view?.tag as CouponData

                val date = DateParser.parse(coupon.expirationAt)

                // The coupon opens only if its expiry parses to null or lies after now, and its
                // limit is above zero. A coupon with limit 0 ignores the click even when
                // unexpired.
                if ((date == null || date.time > System.currentTimeMillis()) && coupon.limit > 0) {
                    val intent = Intent(ac.requireContext(), DetailsCouponActivity::class.java)
                    // The details screen receives only the coupon id, under the key "couponId".
                    intent.putExtra("couponId", coupon.couponId)
                    ac.startActivity(intent)
                }
            }
            else -> {
                // Only the NewestTicketsFragment constructor yields index 5, so this cast holds.
                // The same expiry and limit rule applies here.
                val ac = activity as NewestTicketsFragment
                val coupon = view?.tag as CouponData

                val date = DateParser.parse(coupon.expirationAt)

                if ((date == null || date.time > System.currentTimeMillis()) && coupon.limit > 0) {
                    val intent = Intent(ac.requireContext(), DetailsCouponActivity::class.java)
                    intent.putExtra("couponId", coupon.couponId)
                    ac.startActivity(intent)
                }
            }
        }
    }
}
