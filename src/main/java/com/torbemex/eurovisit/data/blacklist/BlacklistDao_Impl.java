/*
 * Carries out the blacklist DAO contract against one RoomDatabase. Two insertion adapters turn
 * BlacklistItem and BlacklistReport objects into bound INSERT OR IGNORE statements. Two shared
 * statements empty the blacklist and blacklist_reports tables, and one query reads the whole
 * blacklist back into BlacklistItem objects. Every write runs inside its own transaction on the
 * shared __db, so a batch is stored as a whole or rolled back if a statement throws. The read
 * takes no transaction and rebuilds each row column by column through the entity setters.
 */
package com.torbemex.eurovisit.data.blacklist;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class BlacklistDao_Impl implements BlacklistDao {
  /**
   * Shared by both adapters, both delete statements and the query; each write method opens and
   * ends its own transaction on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBlacklistItem;

  private final EntityInsertionAdapter __insertionAdapterOfBlacklistReport;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllReports;

  public BlacklistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Builds one INSERT OR IGNORE per item. When the id or another constraint collides with an
    // existing row, that row is skipped without error, so inserting an item whose id is already
    // stored leaves the stored copy unchanged.
    this.__insertionAdapterOfBlacklistItem = new EntityInsertionAdapter<BlacklistItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `blacklist`(`id`,`name`,`address`,`reason`,`reportId`,`time`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlacklistItem value) {
        // Placeholders are 1-based and follow the column order in createQuery. A null name,
        // address or reason is bound as SQL NULL because bindString does not accept null, while
        // the long fields are always bound as numbers.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
        if (value.getReason() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReason());
        }
        stmt.bindLong(5, value.getReportId());
        stmt.bindLong(6, value.getTime());
      }
    };
    // Same pattern for reports with seven placeholders; time, reporterId and itemId are plain
    // longs, so one that was never set is written as 0.
    this.__insertionAdapterOfBlacklistReport = new EntityInsertionAdapter<BlacklistReport>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `blacklist_reports`(`id`,`name`,`address`,`reason`,`time`,`reporterId`,`itemId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlacklistReport value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddress());
        }
        if (value.getReason() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReason());
        }
        stmt.bindLong(5, value.getTime());
        stmt.bindLong(6, value.getReporterId());
        stmt.bindLong(7, value.getItemId());
      }
    };
    // Compiled once and handed out through acquire and release, so repeated deletes reuse the same
    // statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM blacklist";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllReports = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM blacklist_reports";
        return _query;
      }
    };
  }

  @Override
  public void insert(BlacklistItem... items) {
    // One transaction covers the whole varargs array. With three items and an exception on the
    // second, endTransaction runs without setTransactionSuccessful and the first insert is rolled
    // back as well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlacklistItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(BlacklistReport... reports) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlacklistReport.insert(reports);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally after it ends, so the statement goes
    // back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteAllReports() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllReports.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllReports.release(_stmt);
    }
  }

  @Override
  public List<BlacklistItem> getFullBlacklist() {
    final String _sql = "SELECT * FROM blacklist";
    // Pooled query with zero bind arguments; it and the cursor are both released in finally, also
    // when a column lookup throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException at once if the result lacks a column
      // the entity expects.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfReason = _cursor.getColumnIndexOrThrow("reason");
      final int _cursorIndexOfReportId = _cursor.getColumnIndexOrThrow("reportId");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<BlacklistItem> _result = new ArrayList<BlacklistItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BlacklistItem _item;
        _item = new BlacklistItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpReason;
        _tmpReason = _cursor.getString(_cursorIndexOfReason);
        _item.setReason(_tmpReason);
        final long _tmpReportId;
        // getLong turns a NULL column into 0 and getString returns null, so a NULL reportId or
        // time reads back as 0 while a NULL text column stays null.
        _tmpReportId = _cursor.getLong(_cursorIndexOfReportId);
        _item.setReportId(_tmpReportId);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
