/*
 * Fills the coupon details screen from one CouponData: it matches the coupon's location ids
 * against every stored location and renders the matches as HTML into the body text, then sets the
 * title, footer, subtitle, button listeners and favourite state. Only the location query runs on
 * Dispatchers.IO. Every view write happens after withContext returns, so load must run in a
 * coroutine context that is allowed to touch views.
 */
package app.coroutines

import android.view.View
import androidx.core.text.HtmlCompat
import app.catalog.CouponData
import app.catalog.LocationData
import java.text.Collator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.activity.DetailsCouponActivity

class CouponDataLoader(
    private val couponData: CouponData,
    private val activity: DetailsCouponActivity
) {
    /**
     * Alias for loadData; both run the whole fill.
     */
    suspend fun load() = loadData()

    suspend fun loadData() {
        var locationsNames = ""

        // A length above 2 means the text holds more than its two enclosing characters, so "[]"
        // skips this block and leaves the body text and buttons untouched.
        if (couponData.locationsJson.length > 2) {
            var locationsInRow = 0
            // For example, "[3,7]" becomes ["3","7"]; each id is converted to Int only at
            // comparison time.
            val ids =
                couponData
                    .locationsJson
                    .substring(1, couponData.locationsJson.length - 1)
                    .split(",")
            var locations: List<LocationData>? = null
            withContext(Dispatchers.IO) { locations = MyApplication.instance!!.repository.getAllLocations() }
            locations?.let { locationList ->
                val col:Collator = Collator.getInstance();
                // Matches follow the city order given by the default-locale Collator, not the
                // order of ids; a location whose id appears twice in ids is appended twice.
                for (location in locationList.sortedWith { lhs, rhs -> col.compare(lhs.city, rhs.city) }) {
                    for (locationName in ids) {
                        if (locationName.toInt() == location.locationId) {
                            // This counts matches, not distinct locations, and it alone decides
                            // the button hiding below.
                            locationsInRow++
                            locationsNames += location.city + "<br>"
                            locationsNames += location.street
                            locationsNames +=
                                if (location.hours.isNotEmpty()) {
                                    "<br>" + location.hours.replace("\n", "<br>")
                                } else {
                                    ""
                                }
                            // Every entry ends with this 8-character separator, which is what the
                            // dropLast(8) below relies on; with no matches the string stays empty
                            // and dropLast leaves it empty.
                            locationsNames += "<br><br>"
                        }
                    }
                }

                if (ids.isNotEmpty() && locationList.isNotEmpty()) {
                    activity.binding.bodyText.visibility = View.VISIBLE
                    // drop the trailing "<br><br>"
                    locationsNames = locationsNames.dropLast(8)

                    // The joined entries are substituted into the avalible_in resource, and the
                    // whole result is parsed as HTML so the <br> tags become line breaks.
                    activity.binding.bodyText.text = HtmlCompat.fromHtml(
                        activity.getString(R.string.avalible_in, locationsNames),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                } else {
                    activity.binding.bodyText.visibility = View.GONE
                }
            }

            // This is also true when the location query returned null, because the counter then
            // stays 0. With 2 matches both buttons are hidden; with 3 they keep their current
            // visibility.
            if (locationsInRow < 3) {
                activity.binding.secondButton.visibility = View.GONE
                activity.binding.fourthButton.visibility = View.GONE
            }
        }

        if (couponData.reusable) {
            activity.binding.titleText.setText(R.string.coupon_multi)
        } else {
            activity.binding.titleText.setText(R.string.single_coupon)
        }

        // This compares against the literal text "null", not a Kotlin null; any other value is
        // parsed as HTML.
        if (couponData.description != "null") {
            activity.binding.footerText.text = HtmlCompat.fromHtml(couponData.description,
                HtmlCompat.FROM_HTML_MODE_COMPACT)
        } else {
            activity.binding.footerText.visibility = View.GONE
        }

        activity.binding.subtitleText.text =
            HtmlCompat.fromHtml(couponData.name, HtmlCompat.FROM_HTML_MODE_COMPACT)

        // The first two buttons use the (couponData, activity) constructor and the last two use
        // (activity, couponData); each button gets its own listener instance.
        activity.binding.firstButton.setOnClickListener(
            CouponActionListener(couponData, activity)
        )
        activity.binding.secondButton.setOnClickListener(
            CouponActionListener(couponData, activity)
        )
        activity.binding.thirdButton.setOnClickListener(
            CouponActionListener(activity, couponData)
        )
        activity.binding.fourthButton.setOnClickListener(
            CouponActionListener(activity, couponData)
        )

        DetailsCouponActivity.updateFavourite(activity, couponData.assigned)
    }
}
