/*
 * Runs LogManager against a real logs database and checks where addEvent files events and how the
 * session threads open and end sessions. The database rejects main-thread queries, so every read
 * and seed runs through onThread. Writes made by LogManager land asynchronously, so they are
 * polled with waitFor. lastSyncMillis is global and is reset after each test, because the start
 * thread depends on it.
 */
package app.logs

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// MyApplication's start-up logs a first-run event into the same logs.sqlite these tests count, so they keep the plain Application.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogManagerTest {
    /**
     * This manager's own database is the one the assertions read.
     */
    private val logManager = LogManager(RuntimeEnvironment.getApplication())
    private val sessions = logManager.database.sessionDao()

    @After
    fun close() {
        // lastSyncMillis is set through the class rather than an instance. It is reset so one
        // test's value cannot leak into the next.
        LogManager.lastSyncMillis = 0
        logManager.database.close()
    }

    /** Room refuses the main thread here (LogDatabase allows no main-thread queries), so reads run on another. */
    private fun <T> onThread(block: () -> T): T {
        var value: T? = null
        // join() makes the value written on the other thread visible here. The cast lets T be
        // nullable, as with getLatest.
        Thread { value = block() }.apply { start(); join() }
        return value as T
    }

    /**
     * Re-reads every 20 ms for up to 5 s. It returns the last value even when done never held, so
     * the assertion that follows reports the failure.
     */
    private fun <T> waitFor(read: () -> T, done: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 5000
        var value = onThread(read)
        while (!done(value) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            value = onThread(read)
        }
        return value
    }

    @Test
    fun addEventStoresTheEventUnderTheLatestSessionOrSessionOne() {
        // With no session stored yet, the event is filed under session 1.
        logManager.addEvent(0, 1, 0, 0)
        val first = waitFor({ logManager.database.eventDao().getAll() }) { it.size == 1 }.single()
        assertEquals(listOf(1, 0, 1, "1.1.11"), listOf(first.sessionId, first.module, first.eventType, first.appVersion))

        // Seeds two sessions, ids 1 and 2. The one starting at 500, id 2, is the latest.
        onThread { sessions.insert(session(100, 100, true), session(500, 500, false)) }
        logManager.addEvent(2, 3, 2, 17)
        val events = waitFor({ logManager.database.eventDao().getAll() }) { it.size == 2 }
        // The first event keeps session 1, and the second goes to the latest session, 2.
        assertEquals(listOf(1, 2), events.sortedBy { it.id }.map { it.sessionId })
        assertEquals(17, events.maxByOrNull { it.id }!!.eventId)
    }

    @Test
    fun sessionStartClosesEarlierOpenSessionsAndSessionEndEndsTheLatest() {
        val now = (System.currentTimeMillis() / 1000).toInt()
        // One open session ended 600 s ago; the other runs 50 s into the future.
        onThread { sessions.insert(session(now - 900, now - 600, false), session(now - 100, now + 50, false)) }
        LogManager.lastSyncMillis = now * 1000L

        // RetryCounter is an inner class, so it is built from this manager.
        SessionStartThread(logManager, logManager.RetryCounter(3)).apply { start(); join() }
        val all = waitFor({ sessions.getEnded() + sessions.getOpenBefore(Int.MAX_VALUE) }) { it.size == 3 }.sortedBy { it.id }
        // The stale session is closed with its end moved up by one second (now - 600 becomes now -
        // 599).
        assertEquals(listOf(now - 599, true), listOf(all[0].end, all[0].ended))
        // The session whose end lies ahead is left open and unchanged.
        assertEquals(listOf(now + 50, false), listOf(all[1].end, all[1].ended))
        // A new session is added that is open, tagged "1.1.11", and has its end equal to its
        // start.
        assertEquals(listOf(false, "1.1.11", all[2].start), listOf(all[2].ended, all[2].appVersion, all[2].end))

        // Ends the latest session, which is the one just started, at the given time.
        SessionEndThread(logManager, now + 999, logManager.RetryCounter(3)).apply { start(); join() }
        val latest = waitFor({ sessions.getLatest() }) { it.ended }
        // The same row is updated: same id, the given end, ended set to true.
        assertEquals(listOf(all[2].id, now + 999, true), listOf(latest.id, latest.end, latest.ended))
    }
}
