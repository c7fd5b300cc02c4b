/*
 * Stand-in for the app's HTTP API server, which cannot be reached from here. It serves
 * <url>/api/1/[secured/]<area>/<action>.json on 127.0.0.1 and keeps its state in memory:
 * accounts and passwords, access tokens (HTTP 403 for a missing or bad one on a secured path),
 * activation and reset tokens (the mails it would send are kept in `mails` and printed), liked
 * shops, favourite coupons and their uses, flavour ratings, push tokens and push settings, and the
 * statistics it receives. Its catalogue comes from catalog.json beside this file, and /img/ serves
 * one plain placeholder picture for the catalogue's pictures. Every answer is JSON with the app's
 * own code in "code".
 */
package apiserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import javax.imageio.ImageIO

class ApiServer(dataFile: File = File("stubs/apiserver/catalog.json"), port: Int = 0) {

    class User(val email: String, var password: String, val facebookId: String? = null) {
        var enabled = false
        var blocked = false
        var failedLogins = 0
        var pushStatus = 1
        var competition = false
        var regulations = false
        val likedShops = mutableSetOf<Int>()
        val favouriteCoupons = mutableSetOf<Int>()
        val couponUses = mutableMapOf<Int, Int>()
    }

    private val catalog = JsonParser.parseString(dataFile.readText()).asJsonObject
    val users = mutableListOf<User>()
    private val tokens = mutableMapOf<String, User>()
    private val activationTokens = mutableMapOf<String, User>()
    private val resetTokens = mutableMapOf<String, User>()
    /** The mails the server sends (account activation, password reset): address to token. */
    val mails = mutableListOf<Pair<String, String>>()
    /** Flavour id to each user's rating. */
    private val ratings = mutableMapOf<Int, MutableMap<User, Int>>()
    /** Push tokens by the device's uuid. */
    val pushTokens = mutableMapOf<String, String>()
    /** Every statistics body received, with the sender's "uuid" added. */
    val statistics = mutableListOf<JsonObject>()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val url: String get() = "http://127.0.0.1:" + http.address.port

    init {
        for (u in catalog.getAsJsonArray("users")) {
            val o = u.asJsonObject
            users.add(User(o["email"].asString, o["password"].asString).apply { enabled = true })
        }
        http.createContext("/api/1/") { handle(it) }
        // Every picture of the catalogue is one plain placeholder.
        http.createContext("/img/") { ex ->
            val png = ByteArrayOutputStream()
            ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB).apply {
                createGraphics().apply { color = Color(0xF2, 0xC4, 0xCE); fillRect(0, 0, 64, 64) }
            }, "png", png)
            ex.responseHeaders.add("Content-Type", "image/png")
            ex.sendResponseHeaders(200, png.size().toLong())
            ex.responseBody.use { it.write(png.toByteArray()) }
        }
    }

    fun start() = apply { http.start() }

    fun stop() = http.stop(0)

    @Synchronized
    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.removePrefix("/api/1/").removeSuffix(".json")
        val query = (ex.requestURI.rawQuery ?: "").split("&").filter { "=" in it }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") ?: ""
        val user = tokens[token]
        val answer = if (path.startsWith("secured/") && user == null) code(403)
            else route(path.removePrefix("secured/"), body, query, user, token) ?: code(404)
        val status = answer["code"].asInt
        val bytes = answer.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(if (status in 400..599) status else 200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(action: String, body: JsonObject, query: Map<String, String>, user: User?, token: String): JsonObject? {
        fun str(key: String) = body[key]?.takeIf { !it.isJsonNull }?.asString ?: ""
        fun flag(key: String) = str(key) == "true"
        return when (action) {
            "user/register" -> when {
                !EMAIL.matches(str("email")) -> code(954)
                users.any { it.email.equals(str("email"), true) } -> code(953)
                !passwordOk(str("password")) -> code(998)
                else -> {
                    val created = User(str("email"), str("password")).apply { regulations = flag("rules") }
                    users.add(created)
                    mail(created, activationTokens)
                    code(200)
                }
            }
            "user/activate" -> activationTokens.remove(query["token"])?.let { it.enabled = true; code(200) } ?: code(1011)
            "user/login" -> login(str("email"), str("password"))
            "user/facebook" -> {
                if (str("userId").isBlank() || str("accessToken").isBlank()) return code(1009)
                // A Facebook user gets an account only once the regulations are accepted.
                val account = users.find { it.facebookId == str("userId") }
                    ?: if (!flag("isRegulationsAccepted")) return code(1054)
                    else User("", "", str("userId")).apply { enabled = true; competition = flag("isCompetition"); users.add(this) }
                signIn(account)
            }
            "user/reset" -> if (!EMAIL.matches(str("email"))) code(954)
                else users.find { it.email.equals(str("email"), true) }?.let { mail(it, resetTokens); code(200) } ?: code(1009)
            "user/newPassword" -> {
                val account = resetTokens[str("token")]
                when {
                    account == null -> code(1011)
                    !passwordOk(str("password")) -> code(998)
                    else -> {
                        resetTokens.remove(str("token"))
                        account.password = str("password")
                        account.blocked = false
                        account.failedLogins = 0
                        code(200)
                    }
                }
            }
            "device/push" -> if (str("pushToken").isBlank()) code(400)
                else { pushTokens[query["uuid"] ?: ""] = str("pushToken"); code(200) }
            "statistics/send" -> { body.addProperty("uuid", query["uuid"]); statistics.add(body); code(200) }
            "article/list" -> code(200).apply { add("articles", list("articles") {}) }
            "flavor/list" -> code(200).apply { add("flavors", flavors(user)) }
            "location/list" -> code(200).apply { add("locations", locations(user)) }
            "coupon/list" -> code(200).apply { add("coupons", coupons(user)) }
            else -> if (user == null) code(403) else account(action, user, token, ::str)
        }
    }

    /** The actions of a signed-in user; null for an unknown one. */
    private fun account(action: String, user: User, token: String, str: (String) -> String): JsonObject? {
        fun id(key: String) = str(key).toIntOrNull()
        fun known(list: String, id: Int?) = catalog.getAsJsonArray(list).map { it.asJsonObject["id"].asInt }.find { it == id }
        return when (action) {
            "user/me" -> code(200).apply {
                add("user", JsonObject().apply { addProperty("email", user.email); addProperty("pushStatus", user.pushStatus) })
            }
            "user/password" -> when {
                user.password != str("oldPassword") -> code(990)
                !passwordOk(str("newPassword")) -> code(998)
                else -> { user.password = str("newPassword"); code(200) }
            }
            "user/push" -> id("status")?.takeIf { it in 0..1 }?.let { user.pushStatus = it; code(200) } ?: code(400)
            "user/logout" -> { tokens.remove(token); code(200) }
            "user/delete" -> {
                users.remove(user)
                tokens.values.removeAll { it === user }
                ratings.values.forEach { it.remove(user) }
                code(200)
            }
            "location/my" -> code(200).apply { add("locations", locations(user) { it in user.likedShops }) }
            "location/like" -> known("locations", id("locationId"))?.let { user.likedShops.add(it); code(200) } ?: code(404)
            "location/unlike" -> known("locations", id("locationId"))?.let { user.likedShops.remove(it); code(200) } ?: code(404)
            "coupon/favourite" -> known("coupons", id("couponId"))?.let { user.favouriteCoupons.add(it); code(200) } ?: code(404)
            "coupon/unfavourite" -> known("coupons", id("couponId"))?.let { user.favouriteCoupons.remove(it); code(200) } ?: code(404)
            "coupon/use" -> {
                val coupon = coupons(user).map { it.asJsonObject }.find { it["id"].asInt == id("couponId") } ?: return code(1039)
                val expiry = coupon["expirationAt"].asString
                when {
                    expiry != "null" && DATE.parse(expiry).time <= System.currentTimeMillis() -> code(1040)
                    // "limit" is what is left of the uses the coupon allows one user.
                    coupon["limit"].asInt <= 0 -> code(if (coupon["reusable"].asBoolean) 1039 else 1041)
                    else -> {
                        val id = coupon["id"].asInt
                        user.couponUses[id] = (user.couponUses[id] ?: 0) + 1
                        coupon.addProperty("limit", coupon["limit"].asInt - 1)
                        code(200).apply { add("coupon", coupon) }
                    }
                }
            }
            "flavor/rate" -> {
                val flavor = known("flavors", id("flavorId"))
                val rating = id("rating") ?: 0
                when {
                    flavor == null -> code(1008)
                    rating !in 1..5 -> code(962)
                    else -> {
                        ratings.getOrPut(flavor) { mutableMapOf() }[user] = rating
                        code(200).apply { addProperty("ratingsAverage", average(flavor)) }
                    }
                }
            }
            else -> null
        }
    }

    private fun login(email: String, password: String): JsonObject {
        if (!EMAIL.matches(email)) return code(954)
        val user = users.find { it.email.equals(email, true) } ?: return code(1009)
        if (user.blocked) return code(999)
        if (user.password != password) {
            // Five wrong passwords in a row block the account until its password is reset.
            if (++user.failedLogins >= 5) user.blocked = true
            return code(990)
        }
        if (!user.enabled) return code(993)
        user.failedLogins = 0
        return signIn(user)
    }

    private fun signIn(user: User) = code(200).apply {
        addProperty("token", newToken(tokens, user))
        addProperty("refreshToken", UUID.randomUUID().toString())
    }

    private fun newToken(map: MutableMap<String, User>, user: User) = UUID.randomUUID().toString().also { map[it] = user }

    private fun mail(user: User, map: MutableMap<String, User>) {
        val token = newToken(map, user)
        mails.add(user.email to token)
        println("mail to " + user.email + ": " + token)
    }

    private fun average(flavor: Int) = ratings[flavor]?.values?.takeIf { it.isNotEmpty() }?.average()?.let { Math.round(it).toInt() } ?: 0

    private fun list(name: String, keep: (Int) -> Boolean = { true }, fill: JsonObject.(Int) -> Unit) = JsonArray().apply {
        for (e in catalog.getAsJsonArray(name)) {
            val o = e.asJsonObject.deepCopy()
            val id = o["id"].asInt
            // Picture paths of the data file are served here.
            for (key in listOf("photo", "listPhoto", "mobilePhoto")) {
                o[key]?.asString?.takeIf { it.startsWith("/") }?.let { o.addProperty(key, url + it) }
            }
            if (keep(id)) add(o.apply { fill(id) })
        }
    }

    private fun flavors(user: User?) = list("flavors") {
        addProperty("userRating", ratings[it]?.get(user) ?: 0)
        addProperty("ratingsAverage", average(it))
    }

    private fun locations(user: User?, keep: (Int) -> Boolean = { true }) = list("locations", keep) {
        addProperty("likeStatus", user?.likedShops?.contains(it) == true)
    }

    private fun coupons(user: User?) = list("coupons") {
        addProperty("assigned", user?.favouriteCoupons?.contains(it) == true)
        addProperty("limit", this["limit"].asInt - (user?.couponUses?.get(it) ?: 0))
    }

    companion object {
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")
        val DATE = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

        /** The app's own password rule: at least 8 characters, with a letter and a digit. */
        fun passwordOk(password: String) = password.length >= 8 && password.any { it.isLetter() } && password.any { it.isDigit() }

        fun code(code: Int) = JsonObject().apply { addProperty("code", code) }
    }
}

/** Starts the server: optional arguments are the port (default: a free one) and the data file. */
fun main(args: Array<String>) {
    val server = ApiServer(File(args.getOrElse(1) { "stubs/apiserver/catalog.json" }), args.getOrNull(0)?.toInt() ?: 0).start()
    println("API server stand-in on " + server.url + " (run the app with -Dapp.api.baseUrl=" + server.url + ")")
}
