/*
 * Room entity for one article row, keyed by the id column; mobilePhoto was added by the version 3
 * to 4 migration with an empty-string default.
 */
package app.catalog

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ArticleData(
    @PrimaryKey
    @ColumnInfo(name = "id")
    @JvmField
    var articleId: Int,
    @JvmField
    var title: String,
    @JvmField
    var status: Int,
    @JvmField
    var publishAt: String,
    @JvmField
    var contentShort: String,
    @JvmField
    var content: String,
    @JvmField
    var entityStatus: String,
    @JvmField
    var site: Int,
    @JvmField
    var photo: String,
    @JvmField
    var listPhoto: String,
    @JvmField
    var mobilePhoto: String
)
