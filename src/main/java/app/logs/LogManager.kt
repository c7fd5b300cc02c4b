/*
 * Records analytics events and sessions in a Room database and uploads them as one JSON batch.
 * addEvent writes each event on its own background thread and tags it with the id of the session
 * that getLatest returns. SessionStartThread and SessionEndThread reach the same database through
 * this class to open and close those sessions. sendLogsToServer reads the list from getEnded and
 * every stored event, posts them with Fuel, and deletes exactly those rows once the server answers
 * with success. Failed database writes are retried on fresh threads that share one RetryCounter.
 */
package app.logs

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.room.Room
import app.api.ApiManager
import app.api.TokenStore
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.extensions.authentication
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.result.Result
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pl.elnobex.log.LogDatabase
import pl.elnobex.ulodziarzy.BuildConfig

class LogManager(val context: Context) {

    /**
     * Built on first use, so the token store is only created once sendLogsToServer runs.
     */
    val tokenStore by lazy { TokenStore(context) }
    /**
     * The single Room instance for this manager; the session threads also use it through this
     * property.
     */
    val database = Room.databaseBuilder(context, LogDatabase::class.java, "logs.sqlite").build()
    /**
     * Cleared when a send has nothing to post and after either request result.
     */
    var sending = false

    fun addEvent(module: Int, eventType: Int, eventDetail: Int, eventId: Int) {
        // The default budget is three: the shared counter drops to 2, 1 and then 0 on consecutive
        // failures, so at most three attempts are made.
        addEvent(module, eventType, eventDetail, eventId, RetryCounter(3))
    }

    fun addEvent(module: Int, eventType: Int, eventDetail: Int, eventId: Int, retryCounter: RetryCounter) {
        // Database work runs off the caller's thread, so the caller returns before the insert
        // happens and never sees a failure.
        object : Thread("LogManagerThread") {
            override fun run() {
                super.run()
                try {
                    val session = database.sessionDao().getLatest()
                    val event = Event()
                    // When there is no session, the event is filed under id 1.
                    event.sessionId = session?.id ?: 1
                    event.module = module
                    event.eventType = eventType
                    event.eventDetail = eventDetail
                    event.eventId = eventId
                    // Seconds since the epoch, truncated to Int.
                    event.createdAt = (System.currentTimeMillis() / 1000).toInt()
                    event.appVersion = BuildConfig.VERSION_NAME
                    event.deviceCode = Build.MODEL
                    event.systemVersion = Build.VERSION.RELEASE
                    database.eventDao().insert(event)
                } catch (e: Exception) {
                    // The prefix decrement changes the counter shared with every retry thread, so
                    // the message shows the attempts left after this failure.
                    val message = "[LogManager] addEvent ERROR " + --retryCounter.retries
                    Log.e("LogManager", message, e)
                    if (retryCounter.retries > 0) {
                        // A retry starts another thread rather than looping inside this one.
                        addEvent(module, eventType, eventDetail, eventId, retryCounter)
                    }
                }
            }
        }.start()
    }

    suspend fun sendLogsToServer() {

        // A stored token switches the request to the secured path and is sent as the bearer token.
        val token =  tokenStore.getToken()
        var path = "/api/1/"
        if (token != null) path = "/api/1/secured/"

        val session = database.sessionDao().getEnded()
        val events = database.eventDao().getAll()

        // Nothing is posted when both lists are empty.
        if (session.size <= 0 && events.size <= 0) {
            sending = false
            return
        }

        val json = JSONObject()
        val sessions = JSONArray()

        // Each row becomes one object; a JSONException skips only that row.
        for (i in session) {
            try {
                val tmpJson = JSONObject()
                tmpJson.put("sessionId", i.id)
                tmpJson.put("start", i.start)
                tmpJson.put("end", i.end)
                tmpJson.put("deviceType", i.deviceType)
                tmpJson.put("deviceCode", i.deviceCode)
                tmpJson.put("systemVersion", i.systemVersion)
                tmpJson.put("appVersion", i.appVersion)
                tmpJson.put("site", "4")
                sessions.put(tmpJson)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        try {
            json.put("sessions", sessions)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val ev = JSONArray()

        for (i in events) {
            try {
                val tmp = JSONObject()
                tmp.put("sessionId", i.sessionId)
                tmp.put("module", i.module)
                tmp.put("eventType", i.eventType)
                tmp.put("eventDetail", i.eventDetail)
                tmp.put("eventId", i.eventId)
                tmp.put("deviceType", i.deviceType)
                tmp.put("deviceCode", i.deviceCode)
                tmp.put("systemVersion", i.systemVersion)
                tmp.put("appVersion", i.appVersion)
                tmp.put("createdAt", i.createdAt)
                tmp.put("site", "4")
                ev.put(tmp)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        try {
            json.put("events", ev)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        json.put("device_type", "android")
        json.put("app_version", BuildConfig.VERSION_NAME)

        // A fresh FuelManager is created for each send, so its Accept header does not change any
        // shared Fuel instance.
        var fuelManager = FuelManager()
        fuelManager.baseHeaders = mapOf("Accept" to "application/json")

        val body = json.toString()
        // The uuid value from the private uuid preferences is appended to the query string.
        val uuid = context.getSharedPreferences("uuid", Context.MODE_PRIVATE).getString("uuid", "")!!
        val request = fuelManager.post(ApiManager.baseUrl + path + "statistics/send.json?uuid=" + uuid)
            .apply {
                header("Content-Type", "application/json")
            }
            .body(body, Charsets.UTF_8)
            .jsonBody(body)
            .authentication().bearer(token ?: "")

        // Rows are deleted only on a successful answer; only the lists read above are deleted, so rows
        // added during the request stay for the next send.
        when (val result = request.response().third) {
            is Result.Success -> {
                try {
                    database.sessionDao().delete(session)
                    database.eventDao().delete(events)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                sending = false
            }
            is Result.Failure -> {
                sending = false
            }
        }
    }

    /**
     * This is an inner class, so instances are made through a LogManager, for example
     * logManager.RetryCounter(3); one instance is passed along a whole retry chain.
     */
    inner class RetryCounter(var retries: Int)

    companion object {
        /**
         * Held in milliseconds; SessionStartThread divides it by 1000 before comparing it with
         * session times, which are stored in seconds.
         */
        var lastSyncMillis: Long = 0
    }

}
