/*
 * Room entity for one flavor row, keyed by the id column; listPhoto comes from the version 1 to 2
 * migration, which fills existing rows with empty text.
 */
package app.catalog

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class FlavorData(
    @PrimaryKey
    @ColumnInfo(name = "id")
    @JvmField
    var flavorId: Int,
    @JvmField
    var position: Int,
    @JvmField
    var name: String,
    @JvmField
    var description: String,
    @JvmField
    var userRating: Int,
    @JvmField
    var ratingsAverage: Int,
    @JvmField
    var site: Int,
    @JvmField
    var photo: String,
    @JvmField
    var listPhoto: String
)
