package app.catalog

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The reusable column comes from Migration2To3, so coupons stored before it read as false.
 */
@Entity
data class CouponData(
    @PrimaryKey
    var id: Int,
    var name: String,
    var code: String,
    var limit: Int,
    var expirationAt: String,
    var expiredAt: String,
    var description: String,
    var site: Int,
    var locationsJson: String,
    var assigned: Boolean,
    var reusable: Boolean
)
