/*
 * Fetches the article LiveData once, at construction, through couponDao.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.catalog.ArticleData
import pl.elnobex.ulodziarzy.db.DatabaseInstance

/** The stored articles, as Room keeps them. */
class NewsViewModel : ViewModel() {
    /**
     * Throws at construction if DatabaseInstance.instance is still null.
     */
    val articles: LiveData<List<ArticleData>> = DatabaseInstance.instance!!.couponDao().observeArticles()
}
