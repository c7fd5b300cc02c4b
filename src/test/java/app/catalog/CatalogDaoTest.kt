/*
 * Robolectric tests of the catalog DAOs on an in-memory DatabaseInstance rebuilt before each test,
 * with main-thread queries allowed so plain DAO calls run on the test thread. The builder
 * functions make one row of each kind with fixed values, so tests compare whole rows by equality.
 * LiveData results are read through awaitValue, which drives the main looper until Room posts a
 * value. The tests cover which liked shops, stored coupons and articles come back and in what
 * order. They also check that insert replaces, update changes only existing rows, and delete
 * removes.
 */
package app.catalog

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.elnobex.ulodziarzy.db.DatabaseInstance

/** Waits for the first value Room computes on its query thread and posts to the main looper. */
fun <T> LiveData<T>.awaitValue(): T {
    // awaitValue cannot tell a null emission from none: it keeps waiting until 5000 ms pass, then
    // value!! throws NullPointerException.
    var value: T? = null
    val observer = Observer<T> { value = it }
    observeForever(observer)
    val end = System.currentTimeMillis() + 5000
    while (value == null && System.currentTimeMillis() < end) {
        // The posted value is delivered only when the main looper is idled; the sleep gives Room's
        // query thread time to finish.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    removeObserver(observer)
    return value!!
}

fun location(id: Int, city: String, liked: Boolean) =
    LocationData(id, city, "Piotrkowska $id", 5, "51.7", "19.4", "[1,4]", 4, "shop.png", liked, "10:00-20:00")

/**
 * The last field is true for even ids, so coupon(4, true) has it true and coupon(1, true) false.
 */
fun coupon(id: Int, assigned: Boolean) =
    CouponData(id, "Coupon $id", "C$id", 2, "2030-01-01 00:00:00", "null", "two scoops", 4, "[3,7]", assigned, id % 2 == 0)

fun flavor(id: Int, position: Int, name: String) =
    FlavorData(id, position, name, "sweet", 0, 4, 4, "f.png", "fl.png")

fun article(id: Int, publishAt: String) =
    ArticleData(id, "Title $id", 1, publishAt, "short", "<p>long</p>", "active", 4, "a.png", "al.png", "am.png")

@RunWith(RobolectricTestRunner::class)
class CatalogDaoTest {
    private lateinit var database: DatabaseInstance
    private lateinit var dao: AppDao

    @Before
    fun open() {
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DatabaseInstance::class.java)
            .allowMainThreadQueries().build()
        // Most checks use the DAO returned by couponDao, which also serves shops, flavours and
        // articles.
        dao = database.couponDao()
    }

    @After
    fun close() = database.close()

    @Test
    fun likedShopsOnlyOrderedByCity() {
        dao.insertLocations(listOf(location(1, "Zgierz", true), location(2, "Krakow", false), location(3, "Gdansk", true)))

        val liked = runBlocking { database.locationDao().loadLocations() }

        // Only liked rows come back, sorted by city, so Gdansk precedes Zgierz and Krakow is left
        // out; getLocations still returns all three.
        assertEquals(listOf(location(3, "Gdansk", true), location(1, "Zgierz", true)), liked)
        assertEquals(setOf(1, 2, 3), dao.getLocations().map { it.locationId }.toSet())
    }

    @Test
    fun storedCouponsAreTheAssignedOnesAndACouponByIdIsNullWhenAbsent() {
        dao.insertCoupons(arrayOf(coupon(1, true), coupon(2, false), coupon(4, true)))

        // Coupon 2 is stored but not assigned, so only 1 and 4 count as stored, while getCoupons
        // returns all three.
        assertEquals(listOf(1, 4), dao.getStoredCoupons().map { it.couponId }.sorted())
        assertEquals(listOf(1, 2, 4), dao.getCoupons().map { it.couponId }.sorted())
        assertEquals(coupon(4, true), dao.getCoupon(4))
        assertNull(dao.getCoupon(3))
    }

    @Test
    fun articlesNewestFirst() {
        dao.insertArticles(listOf(article(1, "2024-01-05 10:00:00"), article(2, "2024-03-01 08:00:00"),
            article(3, "2023-12-31 23:59:59")))

        // Article 2 has the latest publishAt and article 3 the earliest, so newest first gives 2,
        // 1, 3.
        assertEquals(listOf(2, 1, 3), dao.observeArticles().awaitValue().map { it.articleId })
    }

    @Test
    fun insertReplacesUpdateChangesOnlyKnownRowsAndDeletesRemove() {
        dao.insertFlavors(listOf(flavor(1, 1, "Vanilla"), flavor(2, 2, "Lemon")))
        // A second insert with id 1 replaces the row, so position 3 and the new name win.
        dao.insertFlavors(listOf(flavor(1, 3, "Vanilla bean")))
        // Id 9 has no row, so the update adds nothing, while flavour 2 gets its new average.
        database.flavorDao().updateFlavors(listOf(flavor(2, 2, "Lemon").copy(ratingsAverage = 5), flavor(9, 9, "Ghost")))

        assertEquals(listOf(flavor(1, 3, "Vanilla bean"), flavor(2, 2, "Lemon").copy(ratingsAverage = 5)),
            dao.observeFlavors().awaitValue().sortedBy { it.flavorId })

        dao.insertLocations(listOf(location(1, "Lodz", true)))
        dao.insertLocations(listOf(location(1, "Lodz", false)))
        assertEquals(listOf(location(1, "Lodz", false)), dao.getLocations())
        dao.deleteAllLocations()
        assertTrue(dao.getLocations().isEmpty())

        dao.insertCoupons(arrayOf(coupon(1, true), coupon(2, false)))
        dao.deleteAllCoupons()
        assertTrue(dao.getCoupons().isEmpty())

        dao.insertArticles(listOf(article(1, "2024-01-01 00:00:00"), article(2, "2024-01-02 00:00:00")))
        dao.deleteArticle(2)
        // Deleting the absent id 7 changes nothing and does not throw.
        dao.deleteArticle(7)
        assertEquals(listOf(1), dao.observeArticles().awaitValue().map { it.articleId })
    }
}
