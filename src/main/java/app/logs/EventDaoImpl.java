/*
 * Saves, deletes and loads Event rows through one database handle and two statement adapters built
 * in the constructor. insert and delete hand their whole batch to an adapter between the same b,
 * a, h calls, with m after success and i in a finally block; getAll maps each cursor row to a new
 * Event.
 */
package app.logs;

import android.database.Cursor;

import f1.l_2;
import f1.m_2;
import f1.x_2;
import f1.z_2;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EventDaoImpl implements EventDao {
  public final x_2 __db;

  public final m_2<Event> __insertionAdapterOfEvent;

  public final l_2<Event> __deletionAdapterOfEvent;

  public EventDaoImpl(x_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvent = new m_2<Event>(__db) {
      @Override
      public String c() {
        // nullif(?, 0) turns an id of 0 into NULL, so an Event whose id is still 0 is inserted
        // with a NULL id rather than 0; OR ABORT makes a conflicting row fail the statement.
        return "INSERT OR ABORT INTO `Event` (`id`,`sessionId`,`createdAt`,`module`,`eventType`,`eventDetail`,`eventId`,`deviceCode`,`systemVersion`,`appVersion`,`deviceType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void e(j1.e_2 stmt, Event value) {
        // Positions 1 to 11 follow the column list in the SQL string, so adding or reordering a
        // column means changing both together.
        stmt.B(1, value.id);
        stmt.B(2, value.sessionId);
        stmt.B(3, value.createdAt);
        stmt.B(4, value.module);
        stmt.B(5, value.eventType);
        stmt.B(6, value.eventDetail);
        stmt.B(7, value.eventId);
        // The three string fields are the only nullable ones; a null goes through P rather than A,
        // so A only ever receives non-null text.
        if (value.deviceCode == null) {
          stmt.P(8);
        } else {
          stmt.A(8, value.deviceCode);
        }
        if (value.systemVersion == null) {
          stmt.P(9);
        } else {
          stmt.A(9, value.systemVersion);
        }
        if (value.appVersion == null) {
          stmt.P(10);
        } else {
          stmt.A(10, value.appVersion);
        }
        stmt.B(11, value.deviceType);
      }
    };
    this.__deletionAdapterOfEvent = new l_2<Event>(__db) {
      @Override
      public String c() {
        // Only id picks the row, so the other fields of the passed Event do not matter; an id with
        // no matching row deletes nothing.
        return "DELETE FROM `Event` WHERE `id` = ?";
      }

      @Override
      public void e(j1.e_2 stmt, Event value) {
        stmt.B(1, value.id);
      }
    };
  }

  @Override
  public void delete(final List<Event> logs) {
    __db.b();
    __db.a();
    __db.h();
    // i sits in finally so it runs even if the adapter throws, while m is reached only after the
    // whole batch went through.
    try {
      __deletionAdapterOfEvent.f(logs);
      __db.m();
    } finally {
      __db.i();
    }
  }

  @Override
  public void insert(final Event... logs) {
    __db.b();
    __db.a();
    __db.h();
    try {
      __insertionAdapterOfEvent.g(logs);
      __db.m();
    } finally {
      __db.i();
    }
  }

  @Override
  public List<Event> getAll() {
    // No ORDER BY, so the list comes back in whatever order the database returns rows.
    final String _sql = "SELECT * FROM Event";
    final z_2 _statement = z_2.l(_sql, 0);
    __db.b();
    final Cursor _cursor = h1.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = h1.b_2.a(_cursor, "id");
      final int _cursorIndexOfSessionId = h1.b_2.a(_cursor, "sessionId");
      final int _cursorIndexOfCreatedAt = h1.b_2.a(_cursor, "createdAt");
      final int _cursorIndexOfModule = h1.b_2.a(_cursor, "module");
      final int _cursorIndexOfEventType = h1.b_2.a(_cursor, "eventType");
      final int _cursorIndexOfEventDetail = h1.b_2.a(_cursor, "eventDetail");
      final int _cursorIndexOfEventId = h1.b_2.a(_cursor, "eventId");
      final int _cursorIndexOfDeviceCode = h1.b_2.a(_cursor, "deviceCode");
      final int _cursorIndexOfSystemVersion = h1.b_2.a(_cursor, "systemVersion");
      final int _cursorIndexOfAppVersion = h1.b_2.a(_cursor, "appVersion");
      final int _cursorIndexOfDeviceType = h1.b_2.a(_cursor, "deviceType");
      // Capacity comes from the row count; an empty table yields an empty list, never null.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Event _item;
        _item = new Event();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.sessionId = _cursor.getInt(_cursorIndexOfSessionId);
        _item.createdAt = _cursor.getInt(_cursorIndexOfCreatedAt);
        _item.module = _cursor.getInt(_cursorIndexOfModule);
        _item.eventType = _cursor.getInt(_cursorIndexOfEventType);
        _item.eventDetail = _cursor.getInt(_cursorIndexOfEventDetail);
        _item.eventId = _cursor.getInt(_cursorIndexOfEventId);
        // Only the three text columns are null-checked; the int columns are read directly with
        // getInt.
        if (_cursor.isNull(_cursorIndexOfDeviceCode)) {
          _item.deviceCode = null;
        } else {
          _item.deviceCode = _cursor.getString(_cursorIndexOfDeviceCode);
        }
        if (_cursor.isNull(_cursorIndexOfSystemVersion)) {
          _item.systemVersion = null;
        } else {
          _item.systemVersion = _cursor.getString(_cursorIndexOfSystemVersion);
        }
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _item.appVersion = null;
        } else {
          _item.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        _item.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and calling o on the statement in finally keeps both released even if a
      // column lookup or read throws.
      _cursor.close();
      _statement.o();
    }
  }
}
