package diff

import app.catalog.ArticleData
import app.diff.KeyedDiffCallback

/** Article lists, keyed by article id. */
class ArticleDiffCallback(oldList: List<ArticleData>, newList: List<ArticleData>) :
    KeyedDiffCallback<ArticleData>(oldList, newList, { it.articleId })
