/*
 * Stores, changes and queries Session rows through one database handle and three statement
 * adapters built in the constructor. insert, update and delete each wrap their batch in the same
 * b, a, h sequence, calling m only after the batch finishes and i in a finally block. The three
 * read methods run a SELECT, map cursor rows to new Session objects the same way, and release the
 * cursor and statement in finally. The boolean ended is stored as 1 or 0 and read back as true for
 * any nonzero value.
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
public final class SessionDaoImpl implements SessionDao {
  public final x_2 __db;

  public final m_2<Session> __insertionAdapterOfSession;

  public final l_2<Session> __deletionAdapterOfSession;

  public final l_2<Session> __updateAdapterOfSession;

  public SessionDaoImpl(x_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfSession = new m_2<Session>(__db) {
      @Override
      public String c() {
        // nullif(?, 0) sends an id of 0 as NULL; bind positions 1 to 8 must follow this column
        // list in order.
        return "INSERT OR ABORT INTO `Session` (`id`,`start`,`end`,`deviceCode`,`systemVersion`,`appVersion`,`deviceType`,`ended`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void e(j1.e_2 stmt, Session value) {
        stmt.B(1, value.id);
        stmt.B(2, value.start);
        stmt.B(3, value.end);
        // Null strings go through P and the rest through A, so A never receives null; the update
        // adapter repeats the same pattern.
        if (value.deviceCode == null) {
          stmt.P(4);
        } else {
          stmt.A(4, value.deviceCode);
        }
        if (value.systemVersion == null) {
          stmt.P(5);
        } else {
          stmt.A(5, value.systemVersion);
        }
        if (value.appVersion == null) {
          stmt.P(6);
        } else {
          stmt.A(6, value.appVersion);
        }
        stmt.B(7, value.deviceType);
        // ended is written as an int, true as 1 and false as 0, which is the value getEnded's
        // ended = 1 filter matches.
        final int _tmp = value.ended ? 1 : 0;
        stmt.B(8, _tmp);
      }
    };
    this.__deletionAdapterOfSession = new l_2<Session>(__db) {
      @Override
      public String c() {
        // Only id is used to pick the row; a session with no matching row deletes nothing.
        return "DELETE FROM `Session` WHERE `id` = ?";
      }

      @Override
      public void e(j1.e_2 stmt, Session value) {
        stmt.B(1, value.id);
      }
    };
    this.__updateAdapterOfSession = new l_2<Session>(__db) {
      @Override
      public String c() {
        // id appears twice, at position 1 in SET and position 9 in WHERE, both bound from
        // value.id, so the row is found by the object's current id and its id stays as it was.
        // Example: a Session with id 7 becomes SET id = 7 ... WHERE id = 7.
        return "UPDATE OR ABORT `Session` SET `id` = ?,`start` = ?,`end` = ?,`deviceCode` = ?,`systemVersion` = ?,`appVersion` = ?,`deviceType` = ?,`ended` = ? WHERE `id` = ?";
      }

      @Override
      public void e(j1.e_2 stmt, Session value) {
        stmt.B(1, value.id);
        stmt.B(2, value.start);
        stmt.B(3, value.end);
        if (value.deviceCode == null) {
          stmt.P(4);
        } else {
          stmt.A(4, value.deviceCode);
        }
        if (value.systemVersion == null) {
          stmt.P(5);
        } else {
          stmt.A(5, value.systemVersion);
        }
        if (value.appVersion == null) {
          stmt.P(6);
        } else {
          stmt.A(6, value.appVersion);
        }
        stmt.B(7, value.deviceType);
        final int _tmp = value.ended ? 1 : 0;
        stmt.B(8, _tmp);
        stmt.B(9, value.id);
      }
    };
  }

  @Override
  public void delete(final List<Session> logs) {
    __db.b();
    __db.a();
    __db.h();
    try {
      // i sits in finally so it runs even if the adapter throws partway through the list.
      __deletionAdapterOfSession.f(logs);
      __db.m();
    } finally {
      __db.i();
    }
  }

  @Override
  public List<Session> getOpenBefore(final int endBefore) {
    // The comparison is strict: with endBefore 100, a session whose end is 99 is returned and one
    // whose end is 100 is not. Sessions already marked ended are left out whatever their end.
    final String _sql = "SELECT * FROM Session WHERE ended = 0 AND end < ?";
    // The 1 matches the single placeholder, which is bound at position 1 just below.
    final z_2 _statement = z_2.l(_sql, 1);
    int _argIndex = 1;
    _statement.B(_argIndex, endBefore);
    __db.b();
    final Cursor _cursor = h1.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = h1.b_2.a(_cursor, "id");
      final int _cursorIndexOfStart = h1.b_2.a(_cursor, "start");
      final int _cursorIndexOfEnd = h1.b_2.a(_cursor, "end");
      final int _cursorIndexOfDeviceCode = h1.b_2.a(_cursor, "deviceCode");
      final int _cursorIndexOfSystemVersion = h1.b_2.a(_cursor, "systemVersion");
      final int _cursorIndexOfAppVersion = h1.b_2.a(_cursor, "appVersion");
      final int _cursorIndexOfDeviceType = h1.b_2.a(_cursor, "deviceType");
      final int _cursorIndexOfEnded = h1.b_2.a(_cursor, "ended");
      // Capacity comes from the row count; no matching rows give an empty list, not null.
      final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Session _item;
        _item = new Session();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.start = _cursor.getInt(_cursorIndexOfStart);
        _item.end = _cursor.getInt(_cursorIndexOfEnd);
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnded);
        _item.ended = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releasing the cursor and statement in finally holds even when a read throws mid-loop.
      _cursor.close();
      _statement.o();
    }
  }

  @Override
  public List<Session> getEnded() {
    // Only rows whose ended column is exactly 1 are returned, matching the value the adapters
    // write for true.
    final String _sql = "SELECT * FROM Session WHERE ended = 1";
    final z_2 _statement = z_2.l(_sql, 0);
    __db.b();
    final Cursor _cursor = h1.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = h1.b_2.a(_cursor, "id");
      final int _cursorIndexOfStart = h1.b_2.a(_cursor, "start");
      final int _cursorIndexOfEnd = h1.b_2.a(_cursor, "end");
      final int _cursorIndexOfDeviceCode = h1.b_2.a(_cursor, "deviceCode");
      final int _cursorIndexOfSystemVersion = h1.b_2.a(_cursor, "systemVersion");
      final int _cursorIndexOfAppVersion = h1.b_2.a(_cursor, "appVersion");
      final int _cursorIndexOfDeviceType = h1.b_2.a(_cursor, "deviceType");
      final int _cursorIndexOfEnded = h1.b_2.a(_cursor, "ended");
      final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Session _item;
        _item = new Session();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.start = _cursor.getInt(_cursorIndexOfStart);
        _item.end = _cursor.getInt(_cursorIndexOfEnd);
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnded);
        _item.ended = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.o();
    }
  }

  @Override
  public Session getLatest() {
    // The highest start wins; the query does not fix which row is chosen when several share the
    // same start.
    final String _sql = "SELECT * FROM Session ORDER BY start DESC LIMIT 1";
    final z_2 _statement = z_2.l(_sql, 0);
    __db.b();
    final Cursor _cursor = h1.c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = h1.b_2.a(_cursor, "id");
      final int _cursorIndexOfStart = h1.b_2.a(_cursor, "start");
      final int _cursorIndexOfEnd = h1.b_2.a(_cursor, "end");
      final int _cursorIndexOfDeviceCode = h1.b_2.a(_cursor, "deviceCode");
      final int _cursorIndexOfSystemVersion = h1.b_2.a(_cursor, "systemVersion");
      final int _cursorIndexOfAppVersion = h1.b_2.a(_cursor, "appVersion");
      final int _cursorIndexOfDeviceType = h1.b_2.a(_cursor, "deviceType");
      final int _cursorIndexOfEnded = h1.b_2.a(_cursor, "ended");
      final Session _result;
      // moveToFirst is false on an empty table, so the method returns null rather than throwing;
      // callers have to check for it.
      if (_cursor.moveToFirst()) {
        _result = new Session();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.start = _cursor.getInt(_cursorIndexOfStart);
        _result.end = _cursor.getInt(_cursorIndexOfEnd);
        if (_cursor.isNull(_cursorIndexOfDeviceCode)) {
          _result.deviceCode = null;
        } else {
          _result.deviceCode = _cursor.getString(_cursorIndexOfDeviceCode);
        }
        if (_cursor.isNull(_cursorIndexOfSystemVersion)) {
          _result.systemVersion = null;
        } else {
          _result.systemVersion = _cursor.getString(_cursorIndexOfSystemVersion);
        }
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _result.appVersion = null;
        } else {
          _result.appVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        _result.deviceType = _cursor.getInt(_cursorIndexOfDeviceType);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnded);
        _result.ended = _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.o();
    }
  }

  @Override
  public void update(final Session... logs) {
    __db.b();
    __db.a();
    __db.h();
    try {
      final l_2<Session> _adapter = __updateAdapterOfSession;
      // One statement from the adapter's a is reused for every session, and d receives it in a
      // finally block even if an execution throws.
      final j1.e_2 _stmt = _adapter.a();
      try {
        // Bind and execute the update statement once per session
        for (Session _session : logs) {
          _adapter.e(_stmt, _session);
          // All nine positions are rebound from the current session before F runs, so no value
          // carries over from the previous pass.
          _stmt.F();
        }
      } finally {
        _adapter.d(_stmt);
      }
      // m is reached only when every session was processed; a throw skips it and goes straight to
      // i.
      __db.m();
    } finally {
      __db.i();
    }
  }

  @Override
  public void insert(final Session... logs) {
    __db.b();
    __db.a();
    __db.h();
    try {
      // The whole varargs array goes to the adapter in one call, inside the same try/finally
      // pattern as delete and update.
      __insertionAdapterOfSession.g(logs);
      __db.m();
    } finally {
      __db.i();
    }
  }
}
