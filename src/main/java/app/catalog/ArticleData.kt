package app.catalog

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The mobilePhoto column comes from Migration3To4, so rows stored before it hold "".
 */
@Entity
data class ArticleData(
    @PrimaryKey
    var articleId: Int,
    var title: String,
    var status: Int,
    var publishAt: String,
    var contentShort: String,
    var content: String,
    var entityStatus: String,
    var site: Int,
    var photo: String,
    var listPhoto: String,
    var mobilePhoto: String
)
