/*
 * Robolectric tests of MeasurementClient over a MeasurementConnection that runs its work on a
 * single-thread executor, with app id "app-1" and a limit of 10 for origin "shop". They check
 * several things: the app instance id is fetched once and then cached, and event ids count up from
 * 1. A screen_view event sets the current screen name until endSession clears it. Only some user
 * property types are kept, and limits and ids fall back when the connection never answers. The
 * executor is shut down after each test so no thread outlives it.
 */
package analytics

import android.os.Bundle
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import measurement.MeasurementConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeasurementClientTest {
    private val executor = Executors.newSingleThreadExecutor()
    private val client = MeasurementClient(MeasurementConnection(executor, "app-1", mapOf("shop" to 10)))

    @After
    fun stop() {
        executor.shutdownNow()
    }

    /**
     * Each value goes in by its runtime type; a value of any other type is skipped.
     */
    private fun bundleOf(vararg pairs: Pair<String, Any>) = Bundle().apply {
        for ((k, v) in pairs) when (v) {
            is String -> putString(k, v)
            is Long -> putLong(k, v)
            is Double -> putDouble(k, v)
            is Int -> putInt(k, v)
            is Boolean -> putBoolean(k, v)
        }
    }

    @Test
    fun idsAndScreenNameComeFromTheConnection() {
        assertNull(client.cachedAppInstanceId)
        val id = client.appInstanceId
        assertNotNull(id)
        assertEquals(id, client.appInstanceId)
        assertEquals(id, client.cachedAppInstanceId)
        assertEquals("app-1", client.gmpAppId)
        assertEquals(1L, client.generateEventId())
        assertEquals(2L, client.generateEventId())

        client.logEvent("shop", "screen_view", bundleOf("screen_name" to "Menu"))
        assertEquals("Menu", client.currentScreenName)
        client.endSession("Menu")
        assertNull(client.currentScreenName)
    }

    @Test
    fun userPropertiesPassOnOnlyDoublesLongsAndStrings() {
        client.setUserProperty("shop", "favourite", bundleOf("favourite" to "mint"))
        client.setUserProperty("shop", "visits", bundleOf("visits" to 3L))
        client.setUserProperty("shop", "rating", bundleOf("rating" to 4.5))
        client.setUserProperty("shop", "count", bundleOf("count" to 7))
        client.setUserProperty("shop", "member", bundleOf("member" to true))
        client.setUserProperty("shop", "_first", bundleOf("_first" to "x"))

        // The Int and Boolean properties are dropped, leaving three of six. "_first" is left out
        // here with the last argument false, but it is returned with it true.
        assertEquals(mapOf("favourite" to "mint", "visits" to 3L, "rating" to 4.5), client.getUserProperties("shop", null, false))
        // The "fav" prefix keeps only the name starting with it.
        assertEquals(mapOf("favourite" to "mint"), client.getUserProperties("shop", "fav", false))
        assertEquals("x", client.getUserProperties("shop", "_", true)["_first"])
        assertEquals(emptyMap<String, Any>(), client.getUserProperties("other", null, true))
    }

    @Test
    fun limitsAndEventIdsFallBackWhenTheConnectionGivesNothing() {
        assertEquals(10, client.getMaxUserProperties("shop"))
        // 25 is what the client gives for an origin the connection's map lacks.
        assertEquals(25, client.getMaxUserProperties("other"))

        // A connection whose executor never runs its tasks: the client waits, then makes up an id.
        val silent = MeasurementConnection(Executor { }, "app-1", emptyMap())
        val offline = MeasurementClient(silent)
        val first = offline.generateEventId()
        val second = offline.generateEventId()
        // The silent connection's counter reads 2 after two id requests, yet the ids differ, so
        // the client made each one up after waiting.
        assertEquals(2, silent.counter)
        assertNotEquals(first, second)
        assertNull(offline.gmpAppId)
    }
}
