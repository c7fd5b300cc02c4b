/*
 * Loads a coupon by id from the Room database on the IO dispatcher, then passes it to
 * CouponDataLoader in the activity's lifecycle scope. The nested loader writes its result into a
 * shared Ref holder, and execute reads that holder after the background block returns.
 */
package app.coroutines

import androidx.lifecycle.lifecycleScope
import app.catalog.CouponData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.elnobex.ulodziarzy.MyApplication
import pl.elnobex.ulodziarzy.activity.DetailsCouponActivity
import pl.elnobex.ulodziarzy.db.DatabaseInstance

class CouponFromIdTask(private val couponId: Int,
                       private val activity: DetailsCouponActivity) {
    suspend fun execute() {
        val savedResult = Ref.ObjectRef<CouponData>()
        withContext(Dispatchers.IO) { //on background thread
            CouponFromDbLoader(savedResult, couponId).load()
        }
        // If the DAO found no coupon, the holder stays null, nothing is launched and the activity
        // is left as it was.
        savedResult.element?.let { couponData ->
            activity.lifecycleScope.launch {
                CouponDataLoader(couponData, activity).load()
            }
        }
        return
    }

    class CouponFromDbLoader(private val result: Ref.ObjectRef<CouponData>,
                             private val couponId: Int) {
        fun load() {
            val room = MyApplication.instance!!.appModule.database as DatabaseInstance?
            result.element = room!!.couponDao().getCoupon(couponId)
        }
    }
}
