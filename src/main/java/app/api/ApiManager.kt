/*
 * Every public method sends one request through call, which picks the open or secured path, posts
 * JSON bodies and sends GET otherwise, and reduces the answer to a code plus the raw body. Fetch
 * methods chain onOk, whose block stores the data only on code 200. Sign-in calls save tokens
 * through keepTokens, and after that catalogue calls default to the secured path. Fuel's
 * response() blocks the thread, so the callers shown run these methods on Dispatchers.IO.
 */
package app.api

import android.content.Context
import app.catalog.ArticleData
import app.catalog.CouponData
import app.catalog.FlavorData
import app.catalog.LocationData
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.extensions.authentication
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.google.gson.FieldNamingStrategy
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import pl.elnobex.ulodziarzy.MyApplication

/**
 * The app's API client. Every call goes to <baseUrl>/api/1/[secured/]<area>/<action>.json with the
 * stored token as a Bearer token, and answers the app's code with the response body: the server's
 * code (200 when it succeeded), 403 when the server rejects the token, -1 when it cannot be
 * reached, null when the answer cannot be read. Fetched lists go to the catalogue database, where
 * the screens read them.
 */
class ApiManager(private val tokenStore: TokenStore, private val settings: SettingsStore, private val context: Context) {

    private val fuel = FuelManager().apply { baseHeaders = mapOf("Accept" to "application/json") }

    // JSON names are the entities' column names: the primary keys are the column "id".
    private val gson = GsonBuilder().setFieldNamingStrategy(FieldNamingStrategy {
        // Only these four names are renamed. A LocationData field locationId is filled from the
        // JSON key "id", and every other field keeps its Kotlin name.
        if (it.name in setOf("articleId", "flavorId", "locationId", "couponId")) "id" else it.name
    }).create()

    /**
     * This is a getter, so the repository is looked up on every use. While the application or its
     * database is null the !! throws, and inside onOk that gives null.
     */
    private val database get() = MyApplication.instance!!.repository.database!!
    private val dao get() = database.couponDao()

    /**
     * A catalogue call takes the secured path while a token is stored (as the statistics upload
     * does); account calls always take it, sign-in calls never.
     */
    private fun call(action: String, body: JSONObject? = null, path: String = if (tokenStore.getToken() != null) SECURED else OPEN,
                     query: String = ""): Pair<ApiResponse, String>? {
        return try {
            // Example: "coupon/list" with a token stored gives baseUrl +
            // "/api/1/secured/coupon/list.json". A query goes after ".json".
            val url = baseUrl + path + action + ".json" + query
            // A non-null body always means POST, which is why logout and account deletion pass an
            // empty body().
            val request = if (body == null) fuel.get(url) else fuel.post(url).jsonBody(body.toString())
            val response = request.authentication().bearer(tokenStore.getToken() ?: "").response().second
            val text = String(response.data, Charsets.UTF_8)
            // HTTP -1 and 403 are passed on as they are, and any other status takes its code from
            // the body's "code" field. Example: HTTP 200 with {"code":1054} gives 1054, while a
            // body without "code" throws and the result is null.
            val code = when (response.statusCode) {
                -1, 403 -> response.statusCode
                else -> JsonParser.parseString(text).asJsonObject["code"].asInt
            }
            Pair(ApiResponse(code), text)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** Runs block on the body of a successful answer; an answer that cannot be stored gives null. */
    private inline fun Pair<ApiResponse, String>?.onOk(block: (JsonObject) -> Unit): Pair<ApiResponse, String>? {
        // A null result or any code but 200 is handed back unchanged, so the screen still sees the
        // error code.
        if (this?.first?.code != 200) return this
        // On 200, a failure in the block, such as a missing key or a database error, turns the
        // result into null.
        return try {
            block(JsonParser.parseString(second).asJsonObject)
            this
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private inline fun <reified T> JsonObject.list(key: String): List<T> =
        gson.fromJson(this[key], TypeToken.getParameterized(List::class.java, T::class.java).type)

    /**
     * Both keys must be strings in the answer. A missing one throws before anything is saved, and
     * the sign-in then returns null.
     */
    private fun keepTokens(answer: JsonObject) =
        tokenStore.saveTokens(answer["token"].asString, answer["refreshToken"].asString)

    private fun body(vararg values: Pair<String, Any>) = JSONObject(mapOf(*values))

    /**
     * Articles are inserted over what is stored, and unlike shops and coupons, nothing is deleted
     * first.
     */
    fun getArticle() = call("article/list").onOk { dao.insertArticles(it.list<ArticleData>("articles")) }

    fun getFlavors() = call("flavor/list").onOk { dao.insertFlavors(it.list<FlavorData>("flavors")) }

    fun getFlavorApi() = getFlavors()

    /** All shops, each with likeStatus for the signed-in user. */
    fun getLocations() = call("location/list").onOk {
        val locations = it.list<LocationData>("locations")
        // Delete and insert share one transaction, so if the insert throws, the delete is rolled
        // back and the old shops remain.
        database.runInTransaction {
            dao.deleteAllLocations()
            dao.insertLocations(locations)
        }
    }

    /** The user's liked shops: they are stored with likeStatus true, every other shop false. */
    fun getMyLocations() = call("location/my", path = SECURED).onOk {
        val liked = it.list<LocationData>("locations")
        val ids = liked.map { location -> location.locationId }
        database.runInTransaction {
            // Example: stored shops 1, 2, 3 and liked [2] write 1 and 3 back with likeStatus false
            // and 2 as the server sent it. A liked shop not yet stored is added.
            dao.insertLocations(dao.getLocations().filter { location -> location.locationId !in ids }
                .onEach { location -> location.likeStatus = false } + liked)
        }
    }

    /** All coupons, each with assigned (a favourite of the user) and the uses left in limit. */
    fun getCoupons() = call("coupon/list").onOk {
        val coupons = it.list<CouponData>("coupons")
        database.runInTransaction {
            dao.deleteAllCoupons()
            dao.insertCoupons(coupons.toTypedArray())
        }
    }

    /**
     * Only the server is told here, and updating the stored shop's likeStatus is left to the
     * caller, as RemoveFromLocationCoroutine does.
     */
    fun addToMyLocation(locationId: String) = call("location/like", body("locationId" to locationId), SECURED)

    fun removeFromMyLocation(locationId: String) = call("location/unlike", body("locationId" to locationId), SECURED)

    /** The account; its push setting is kept as "sendPush". */
    fun getUser() = call("user/me", path = SECURED).onOk {
        settings.setSendPush(it["user"].asJsonObject["pushStatus"].asInt == 1)
    }

    fun login(email: String, password: String) =
        call("user/login", body("email" to email, "password" to password), OPEN).onOk { keepTokens(it) }

    fun loginByFacebook(userId: String, accessToken: String, isCompetition: Boolean, isRegulationsAccepted: Boolean) =
        call("user/facebook", body("userId" to userId, "accessToken" to accessToken, "isCompetition" to isCompetition,
            "isRegulationsAccepted" to isRegulationsAccepted), OPEN).onOk { keepTokens(it) }

    fun getRegister(email: String, password: String, rules: Boolean) =
        call("user/register", body("email" to email, "password" to password, "rules" to rules), OPEN)

    fun getChangePassword(oldPassword: String, newPassword: String) =
        call("user/password", body("oldPassword" to oldPassword, "newPassword" to newPassword), SECURED)

    /** Sets a new password with the token from the reset mail. */
    fun getTokenChangePassword(token: String, password: String) =
        call("user/newPassword", body("token" to token, "password" to password), OPEN)

    fun requestPasswordReset(email: String) = call("user/reset", body("email" to email), OPEN)

    /** The answer holds the flavour's new average rating in "ratingsAverage". */
    fun addRating(flavorId: Int, rating: Int) = call("flavor/rate", body("flavorId" to flavorId, "rating" to rating), SECURED)

    /**
     * The setting changes only after a 200, so a failed update leaves the stored value as it was.
     */
    fun updatePushStatus(status: Int) =
        call("user/push", body("status" to status), SECURED).onOk { settings.setSendPush(status == 1) }

    fun addToFavourite(couponId: String) = call("coupon/favourite", body("couponId" to couponId), SECURED)

    fun removeFromFavourite(couponId: String) = call("coupon/unfavourite", body("couponId" to couponId), SECURED)

    /** Uses the coupon; the server's copy, with the uses left, replaces the stored one. */
    fun useCoupon(couponId: Int) = call("coupon/use", body("couponId" to couponId), SECURED).onOk {
        dao.insertCoupons(arrayOf(gson.fromJson(it["coupon"], CouponData::class.java)))
    }

    fun getRemoveAccount() = call("user/delete", body(), SECURED)

    fun getLogout() = call("user/logout", body(), SECURED)

    /** The first full load after signing in; stops at the first call that fails. */
    fun getAppData(): Pair<ApiResponse, String>? {
        // This ends as the last call's result: getUser's when all five succeed, otherwise that of
        // the first one that failed, null included.
        var result: Pair<ApiResponse, String>? = null
        // Example: a 403 on locations leaves articles and flavours stored, while coupons and the
        // user are not loaded.
        for (load in listOf(::getArticle, ::getFlavors, ::getLocations, ::getCoupons, ::getUser)) {
            result = load()
            if (result?.first?.code != 200) break
        }
        return result
    }

    /** Sends the push token with the device's uuid; once the server has it, pushStatus is true. */
    fun sendPushToken(token: String): Pair<ApiResponse, String>? {
        // The device uuid comes from the private "uuid" preferences file and travels in the query
        // string.
        val uuid = context.getSharedPreferences("uuid", Context.MODE_PRIVATE).getString("uuid", "")!!
        return call("device/push", body("pushToken" to token), query = "?uuid=$uuid").onOk { settings.setPushToken(token, true) }
    }

    /**
     * baseUrl is read on every call, so assigning it redirects all later requests of every
     * ApiManager.
     */
    companion object {
        private const val OPEN = "/api/1/"
        private const val SECURED = "/api/1/secured/"

        /** The API server. The system property app.api.baseUrl points runs and tests at another one. */
        var baseUrl: String = System.getProperty("app.api.baseUrl") ?: "https://service.example"
    }
}
