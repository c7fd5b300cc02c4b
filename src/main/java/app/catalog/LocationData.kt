/*
 * Room entity for one location row, keyed by the id column; flavors and hours are plain strings,
 * and hours was added by the version 4 to 5 migration.
 */
package app.catalog

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class LocationData(
    @PrimaryKey
    @ColumnInfo(name = "id")
    @JvmField
    var locationId: Int,
    @JvmField
    var city: String,
    @JvmField
    var street: String,
    @JvmField
    var voivodeship: Int,
    @JvmField
    var latitude: String,
    @JvmField
    var longitude: String,
    @JvmField
    var flavors: String,
    @JvmField
    var site: Int,
    @JvmField
    var photo: String,
    @JvmField
    var likeStatus: Boolean,
    @JvmField
    var hours: String
)
