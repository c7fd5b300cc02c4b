/*
 * Room entity for one coupon row, keyed by the id column; Room stores reusable as the integer
 * column that the version 2 to 3 migration adds with default 0.
 */
package app.catalog

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CouponData(
    @PrimaryKey
    @ColumnInfo(name = "id")
    @JvmField
    var couponId: Int,
    @JvmField
    var name: String,
    @JvmField
    var code: String,
    @JvmField
    var limit: Int,
    @JvmField
    var expirationAt: String,
    @JvmField
    var expiredAt: String,
    @JvmField
    var description: String,
    @JvmField
    var site: Int,
    @JvmField
    var locationsJson: String,
    @JvmField
    var assigned: Boolean,
    @JvmField
    var reusable: Boolean
)
