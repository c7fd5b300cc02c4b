/*
 * Orders articles newest first by comparing publishAt in reverse.
 */
package app.fragment

import app.catalog.ArticleData

class CouponDateComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o2 as ArticleData).publishAt, (o1 as ArticleData).publishAt)
}
