/*
 * Declares the Room database that holds the Session and Event tables, with one DAO accessor for
 * each.
 */
package pl.elnobex.log

import androidx.room.Database
import androidx.room.RoomDatabase
import app.logs.Event
import app.logs.EventDao
import app.logs.Session
import app.logs.SessionDao

/**
 * Usage statistics, file "logs.sqlite": sessions and the events recorded in them.
 */
@Database(entities = [Session::class, Event::class], version = 1)
abstract class LogDatabase : RoomDatabase() {

    abstract fun sessionDao(): SessionDao

    abstract fun eventDao(): EventDao
}
