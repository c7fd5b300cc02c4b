package app.api

import apiserver.ApiServer
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.elnobex.ulodziarzy.MyApplication

@RunWith(RobolectricTestRunner::class)
class ApiManagerTest {

    private lateinit var server: ApiServer
    private lateinit var api: ApiManager
    private val app get() = MyApplication.instance!!
    private val repository get() = app.repository
    private val dao get() = repository.database!!.couponDao()

    @Before
    fun setUp() {
        server = ApiServer().start()
        ApiManager.baseUrl = server.url
        api = MyApplication.getApiManager(app)
    }

    @After
    fun tearDown() = server.stop()

    /** The ids of a table's rows, in the order of the query. */
    private fun ids(sql: String) = repository.database!!.query(sql, null).use { c -> List(c.count) { c.moveToNext(); c.getInt(0) } }

    private fun code(result: Pair<ApiResponse, String>?) = result!!.first.code

    private fun signIn(email: String = "demo@example.com", password: String = "lody2024") =
        assertEquals(200, code(api.login(email, password)))

    @Test
    fun guestFetchesFillTheCatalogue() {
        assertEquals(200, code(api.getArticle()))
        assertEquals(200, api.getFlavors()!!.first.status)
        assertEquals(200, code(api.getLocations()))
        assertEquals(200, code(api.getCoupons()))
        assertEquals(listOf(3, 2, 1), ids("SELECT id FROM articleData ORDER BY publishAt DESC"))
        assertEquals(4, ids("SELECT id FROM flavorData").size)
        assertEquals(3, repository.getAllLocations().size)
        assertTrue(repository.getAllLocations().none { it.likeStatus })
        assertEquals(3, repository.getCoupons().size)
        assertTrue(repository.getSavedCoupons().isEmpty())
    }

    @Test
    fun registerActivateAndLogIn() {
        assertEquals(998, code(api.getRegister("new@example.com", "onlyletters", true)))
        assertEquals(998, code(api.getRegister("new@example.com", "abc1", true)))
        assertEquals(953, code(api.getRegister("demo@example.com", "lody2025x", true)))
        assertEquals(200, code(api.getRegister("new@example.com", "lody2025x", true)))
        assertEquals(993, code(api.login("new@example.com", "lody2025x")))
        URL(server.url + "/api/1/user/activate.json?token=" + server.mails.last().second).readText()
        assertEquals(954, code(api.login("new", "lody2025x")))
        assertEquals(1009, code(api.login("nobody@example.com", "lody2025x")))
        assertEquals(990, code(api.login("new@example.com", "lody2025y")))
        assertEquals(null, TokenStore(app).getToken())
        signIn("new@example.com", "lody2025x")
        assertTrue(TokenStore(app).getToken()!!.isNotEmpty())
    }

    @Test
    fun wrongPasswordsBlockUntilAResetSetsANewOne() {
        repeat(5) { assertEquals(990, code(api.login("demo@example.com", "wrong1234"))) }
        assertEquals(999, code(api.login("demo@example.com", "lody2024")))
        assertEquals(954, code(api.requestPasswordReset("demo")))
        assertEquals(1009, code(api.requestPasswordReset("nobody@example.com")))
        assertEquals(200, code(api.requestPasswordReset("demo@example.com")))
        val token = server.mails.last().second
        assertEquals(1011, code(api.getTokenChangePassword("bad", "lody2025x")))
        assertEquals(998, code(api.getTokenChangePassword(token, "short1")))
        assertEquals(200, code(api.getTokenChangePassword(token, "lody2025x")))
        assertEquals(1011, code(api.getTokenChangePassword(token, "lody2025x")))
        signIn(password = "lody2025x")
    }

    @Test
    fun accountCallsOfASignedInUser() {
        assertEquals(403, code(api.getUser()))
        signIn()
        assertEquals(990, code(api.getChangePassword("wrong", "lody2025x")))
        assertEquals(998, code(api.getChangePassword("lody2024", "lody")))
        assertEquals(200, code(api.getChangePassword("lody2024", "lody2025x")))
        assertEquals(200, code(api.updatePushStatus(0)))
        assertEquals(false, SettingsStore(app).prefs.getBoolean("sendPush", true))
        assertEquals(200, code(api.getUser()))
        assertEquals(false, SettingsStore(app).prefs.getBoolean("sendPush", true))
        assertEquals(200, code(api.getLogout()))
        // The token ends with the logout.
        assertEquals(403, code(api.getUser()))
        signIn(password = "lody2025x")
        assertEquals(200, code(api.getRemoveAccount()))
        assertEquals(1009, code(api.login("demo@example.com", "lody2025x")))
    }

    @Test
    fun likedShopsAreStoredWithLikeStatus() {
        signIn()
        assertEquals(200, code(api.getLocations()))
        assertEquals(200, code(api.addToMyLocation("2")))
        assertEquals(404, code(api.addToMyLocation("null")))
        assertEquals(200, code(api.getMyLocations()))
        assertEquals(listOf(2), repository.getAllLocations().filter { it.likeStatus }.map { it.locationId })
        assertEquals(200, code(api.removeFromMyLocation("2")))
        assertEquals(200, code(api.getMyLocations()))
        assertTrue(repository.getLocationList().none { it.likeStatus })
    }

    @Test
    fun favouriteCouponsAndCouponUses() {
        signIn()
        assertEquals(200, code(api.addToFavourite("2")))
        assertEquals(200, api.getCoupons()!!.first.status)
        assertEquals(listOf(2), repository.getSavedCoupons().map { it.couponId })
        assertEquals(200, code(api.removeFromFavourite("2")))
        assertEquals(200, code(api.getCoupons()))
        assertTrue(repository.getSavedCoupons().isEmpty())
        // Single use: the second use is refused and the stored coupon shows no use left.
        assertEquals(200, code(api.useCoupon(1)))
        assertEquals(0, dao.getCoupon(1)!!.limit)
        assertEquals(1041, code(api.useCoupon(1)))
        assertEquals(1040, code(api.useCoupon(3)))
        repeat(3) { assertEquals(200, code(api.useCoupon(2))) }
        assertEquals(1039, code(api.useCoupon(2)))
    }

    @Test
    fun ratingsGiveTheAverageOfAllUsers() {
        signIn()
        assertEquals(962, code(api.addRating(1, 6)))
        assertEquals(962, code(api.addRating(1, 0)))
        assertEquals(1008, code(api.addRating(99, 3)))
        assertEquals(200, code(api.addRating(1, 5)))
        assertEquals(1054, code(api.loginByFacebook("fb1", "fbtoken", isCompetition = false, isRegulationsAccepted = false)))
        assertEquals(200, code(api.loginByFacebook("fb1", "fbtoken", true, true)))
        assertEquals(200, code(api.loginByFacebook("fb1", "fbtoken", isCompetition = false, isRegulationsAccepted = false)))
        assertEquals(200, code(api.addRating(1, 2)))
        assertEquals(200, code(api.getFlavors()))
        assertEquals(listOf(4, 2), ids("SELECT ratingsAverage FROM flavorData WHERE id = 1 UNION ALL SELECT userRating FROM flavorData WHERE id = 1"))
    }

    @Test
    fun appDataAndUnreachableServer() {
        signIn()
        assertEquals(200, code(api.getAppData()))
        assertEquals(3, repository.getCoupons().size)
        assertEquals(3, repository.getLocationList().size)
        server.stop()
        assertEquals(-1, code(api.getArticle()))
        assertEquals(-1, code(api.login("demo@example.com", "lody2024")))
    }
}
