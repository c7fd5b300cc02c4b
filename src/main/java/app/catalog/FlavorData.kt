package app.catalog

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The listPhoto column comes from Migration1To2, so rows stored earlier hold "".
 */
@Entity
data class FlavorData(
    @PrimaryKey
    var id: Int,
    var position: Int,
    var name: String,
    var description: String,
    var userRating: Int,
    var ratingsAverage: Int,
    var site: Int,
    var photo: String,
    var listPhoto: String
)
