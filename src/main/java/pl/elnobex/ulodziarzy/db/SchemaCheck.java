/*
 * Checks the database's tables one at a time, in argument order, against what each column list
 * describes. It returns at the first table that differs, with a message made of that pair's first
 * string and both descriptions. Only when every table matches is the result valid.
 */
package pl.elnobex.ulodziarzy.db;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's schema check in a shorter form than its compiler gives, for the hand-written databases:
 * each table's expected columns are written as in a CREATE TABLE statement ("name TYPE", then
 * NOT NULL, PRIMARY KEY and DEFAULT as the entity has them) and compared with TableInfo.read.
 */
public final class SchemaCheck {
  private SchemaCheck() {
  }

  /** Pairs of "table(entity class)" and its columns; the first table that differs makes the result invalid. */
  public static RoomOpenHelper.ValidationResult check(SupportSQLiteDatabase db, String... tables) {
    for (int i = 0; i < tables.length; i += 2) {
      // The table name is the text before '(', so "couponData(app.catalog.CouponData)" gives
      // "couponData". A first string without '(' makes substring throw, and an odd number of
      // arguments fails at tables[i + 1].
      final String name = tables[i].substring(0, tables[i].indexOf('('));
      final HashMap<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>();
      // Columns are split on ", ", so no column's text, its default included, may contain that
      // sequence.
      for (String column : tables[i + 1].split(", ")) {
        final String[] words = column.split(" ");
        // " DEFAULT " is 9 characters, so the default is everything after it to the end, and
        // DEFAULT must come last. For example, "hours TEXT NOT NULL DEFAULT ''" gives name hours,
        // type TEXT, not null, key position 0 and default ''.
        final int defaultAt = column.indexOf(" DEFAULT ");
        columns.put(words[0], new TableInfo.Column(words[0], words[1], column.contains(" NOT NULL"),
            column.contains(" PRIMARY KEY") ? 1 : 0, defaultAt < 0 ? null : column.substring(defaultAt + 9),
            TableInfo.CREATED_FROM_ENTITY));
      }
      // The expected table carries empty foreign key and index sets, so it matches only tables
      // that declare none.
      final TableInfo expected = new TableInfo(name, columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
      final TableInfo found = TableInfo.read(db, name);
      if (!expected.equals(found)) {
        return new RoomOpenHelper.ValidationResult(false, tables[i] + ".\n Expected:\n" + expected + "\n Found:\n" + found);
      }
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
