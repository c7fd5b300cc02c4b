package database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration

/**
 * Room's database builder in the form MyApplication calls it: main-thread queries as a property,
 * migrations one at a time.
 */
class DatabaseBuilders<T : RoomDatabase>(private val builder: RoomDatabase.Builder<T>) {

    var allowMainThreadQueries: Boolean = false
        set(value) {
            field = value
            if (value) builder.allowMainThreadQueries()
        }

    fun addMigration(migration: Migration) {
        builder.addMigrations(migration)
    }

    fun build(): T = builder.build()

    companion object {
        fun <T : RoomDatabase> create(context: Context, klass: Class<T>, name: String) =
            DatabaseBuilders(Room.databaseBuilder(context, klass, name))
    }
}
