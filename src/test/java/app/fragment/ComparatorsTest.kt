/*
 * Checks two comparators by sorting fixed data and reading back the ids. Articles come out newest
 * publishAt first. Coupons come out latest expirationAt first, with the letter case of the date
 * strings ignored. Only the date argument changes between items; the other constructor fields are
 * filler.
 */
package app.fragment

import app.catalog.ArticleData
import app.catalog.CouponData
import org.junit.Assert.assertEquals
import org.junit.Test

class ComparatorsTest {
    private fun article(id: Int, publishAt: String) = ArticleData(id, "t$id", 1, publishAt, "", "", "", 4, "", "", "")
    private fun coupon(id: Int, expirationAt: String) = CouponData(id, "c$id", "", 1, expirationAt, "", "", 4, "", false, false)

    @Test
    fun newsAreSortedNewestFirst() {
        val articles = listOf(article(1, "2023-05-01 10:00:00"), article(2, "2024-01-02 08:00:00"), article(3, "2023-12-31 23:59:59"))
        // Traced: "2024-01-02…" (id 2) sorts before "2023-12-31…" (id 3), which sorts before
        // "2023-05-01…" (id 1), so the ids come out 2, 3, 1.
        assertEquals(listOf(2, 3, 1), articles.sortedWith(CouponDateComparator()).map { it.articleId })
    }

    @Test
    fun couponsAreSortedByLatestExpiryFirstIgnoringCase() {
        @Suppress("UNCHECKED_CAST")
        val comparator = NameComparator.INSTANCE as Comparator<CouponData>
        val coupons = listOf(coupon(1, "2024-06-01t08:00"), coupon(2, "2025-01-01T00:00"), coupon(3, "2024-06-01T10:00"), coupon(4, "2024-06-01t09:00"))
        // Case matters here. Raw char codes put 't' (116) above 'T' (84), so a plain descending
        // sort would give 2, 4, 1, 3. Ignoring case compares the times instead (10:00 > 09:00 >
        // 08:00), which gives 2, 3, 4, 1.
        assertEquals(listOf(2, 3, 4, 1), coupons.sortedWith(comparator).map { it.couponId })
    }
}
