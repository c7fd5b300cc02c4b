/*
 * Reads one coupon by id from the local database on the IO dispatcher, then on the calling context
 * fills the activity's name (parsed as HTML), code and single-or-multi type label.
 */
package app.coroutines

import android.widget.TextView
import androidx.core.text.HtmlCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.R
import pl.elnobex.ulodziarzy.activity.ShowCouponCodeActivity
import pl.elnobex.ulodziarzy.db.DatabaseInstance

suspend fun ShowCouponCodeActivity.loadCouponJob(couponId: Int) {
    val coupon = withContext(Dispatchers.IO) {
        // Throws if the application instance is unset or the repository's database is not a
        // DatabaseInstance.
        val database = MyApplication.instance!!.repository.database as DatabaseInstance
        database.couponDao().getCoupon(couponId)
    }

    // When no coupon is found, every view is left unchanged.
    if (coupon != null) {
        (binding.name as TextView).text = HtmlCompat.fromHtml(coupon.name, HtmlCompat.FROM_HTML_MODE_COMPACT)

        (binding.code as TextView).text = coupon.code

        if (coupon.reusable) {
            (binding.type as TextView).setText(R.string.coupon_multi)
        } else {
            (binding.type as TextView).setText(R.string.single_coupon)
        }
    }
}
