/*
 * Runs the session and event DAOs against an in-memory LogDatabase that is built before each test
 * and closed after. The tests insert rows, read them back through each query, and update or delete
 * them. The results show which rows each query selects and which defaults Room fills in.
 */
package app.logs

import androidx.room.Room
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.elnobex.log.LogDatabase

/**
 * Builds an unsaved Session with a fixed deviceCode. Its id is left for Room to assign.
 * LogManagerTest in the same package uses it too.
 */
fun session(start: Int, end: Int, ended: Boolean) = Session().also {
    it.start = start
    it.end = end
    it.ended = ended
    it.deviceCode = "Pixel"
}

@RunWith(RobolectricTestRunner::class)
class LogDaoTest {
    private lateinit var database: LogDatabase

    @Before
    fun open() {
        // The database lives only in memory and is discarded on close. Main-thread queries are
        // allowed because the DAO calls run on the test thread.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LogDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = database.close()

    @Test
    fun openAndEndedSessionsAndTheirUpdate() {
        val dao = database.sessionDao()
        // On an empty table getLatest returns null.
        assertNull(dao.getLatest())
        // Room assigns ids 1, 2 and 3 in insertion order.
        dao.insert(session(100, 150, false), session(200, 300, false), session(50, 60, true))

        // Only open sessions whose end is strictly below the bound match. End 150 passes; end 300
        // equals the bound and does not; the ended session is excluded.
        assertEquals(listOf(150), dao.getOpenBefore(300).map { it.end })
        assertEquals(listOf(60), dao.getEnded().map { it.end })
        val latest = dao.getLatest()
        // Latest means the highest start (200), not the last row inserted (start 50). deviceType
        // defaults to 1.
        assertEquals(listOf(200, 1, "Pixel"), listOf(latest.start, latest.deviceType, latest.deviceCode))

        latest.end = 400
        latest.ended = true
        dao.update(latest)
        assertEquals(listOf(60, 400), dao.getEnded().map { it.end }.sorted())
        // After update, the three ids are still 1, 2 and 3, so update changed the row in place.
        assertEquals(setOf(1, 2, 3), (dao.getEnded() + dao.getOpenBefore(1000)).map { it.id }.toSet())

        dao.delete(dao.getEnded())
        // Deleting the ended list leaves only the session that starts at 100.
        assertEquals(listOf(100), (dao.getEnded() + dao.getOpenBefore(1000)).map { it.start })
    }

    @Test
    fun eventsInAndOut() {
        val dao = database.eventDao()
        val event = Event()
        event.sessionId = 3
        event.module = 2
        event.eventType = 3
        event.eventDetail = 2
        event.eventId = 17
        event.createdAt = 1700000000
        event.appVersion = "1.1.11"
        // A default Event is inserted alongside the filled one. The two get ids 1 and 2.
        dao.insert(event, Event())

        val stored = dao.getAll().sortedBy { it.id }
        assertEquals(listOf(1, 2), stored.map { it.id })
        // deviceType defaults to 1 and deviceCode stays null unless set. The other fields come
        // back as written.
        assertEquals(listOf(3, 2, 3, 2, 17, 1700000000, 1, "1.1.11", null),
            stored[0].let { listOf(it.sessionId, it.module, it.eventType, it.eventDetail, it.eventId, it.createdAt, it.deviceType, it.appVersion, it.deviceCode) })

        dao.delete(stored)
        assertTrue(dao.getAll().isEmpty())
    }
}
