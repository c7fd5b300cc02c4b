package app.catalog

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The hours column comes from Migration4To5, so rows stored earlier hold "".
 */
@Entity
data class LocationData(
    @PrimaryKey
    var id: Int,
    var city: String,
    var street: String,
    var voivodeship: Int,
    var latitude: String,
    var longitude: String,
    var flavors: String,
    var site: Int,
    var photo: String,
    var likeStatus: Boolean,
    var hours: String
)
