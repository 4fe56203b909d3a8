/*
 * Carries out ElementConnectionDao against a RoomDatabase. The constructor builds one insertion
 * adapter and one reusable delete statement. Each write runs in its own transaction, which commits
 * only if setTransactionSuccessful is reached. Both reads run a query, map each cursor row to a
 * new ElementConnection through its setters, and always close the cursor and release the query
 * object.
 */
package com.torbemex.eurovisit.data.content;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ElementConnectionDao_Impl implements ElementConnectionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfElementConnection;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ElementConnectionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // bind fills the three placeholders in column order: id, elementId, childId. OR IGNORE skips a
    // row whose id already exists.
    this.__insertionAdapterOfElementConnection = new EntityInsertionAdapter<ElementConnection>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `element_connections`(`id`,`elementId`,`childId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ElementConnection value) {
        // Positions start at 1, as in SQLite parameter binding.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getElementId());
        stmt.bindLong(3, value.getChildId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM element_connections";
        return _query;
      }
    };
  }

  @Override
  public void insert(ElementConnection element) {
    // An exception inside the insert skips setTransactionSuccessful, so endTransaction rolls the
    // write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfElementConnection.insert(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(ElementConnection... element) {
    __db.beginTransaction();
    try {
      // The cast to Object[] hands the array to the adapter as its list of rows. All rows share
      // one transaction, so an exception rolls back every row of the call.
      __insertionAdapterOfElementConnection.insert((Object[])element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is borrowed from the shared holder and handed back in finally, after the
    // transaction ends, even if the delete throws.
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
  public List<ElementConnection> loadAllConnections() {
    final String _sql = "SELECT * FROM element_connections";
    // The query takes no bound arguments; the query object is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once per query; a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfElementId = _cursor.getColumnIndexOrThrow("elementId");
      final int _cursorIndexOfChildId = _cursor.getColumnIndexOrThrow("childId");
      // The list is sized to the row count, and no rows gives an empty list, never null.
      final List<ElementConnection> _result = new ArrayList<ElementConnection>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ElementConnection _item;
        _item = new ElementConnection();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpElementId;
        _tmpElementId = _cursor.getLong(_cursorIndexOfElementId);
        _item.setElementId(_tmpElementId);
        final long _tmpChildId;
        _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
        _item.setChildId(_tmpChildId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, whether the read succeeded or
      // threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ElementConnection> findChildrenById(long id) {
    final String _sql = "SELECT * FROM element_connections WHERE elementId = ?";
    // One argument slot. Index 1 receives the parent id, so for example id 4 returns every row
    // whose elementId is 4.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfElementId = _cursor.getColumnIndexOrThrow("elementId");
      final int _cursorIndexOfChildId = _cursor.getColumnIndexOrThrow("childId");
      final List<ElementConnection> _result = new ArrayList<ElementConnection>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ElementConnection _item;
        _item = new ElementConnection();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpElementId;
        _tmpElementId = _cursor.getLong(_cursorIndexOfElementId);
        _item.setElementId(_tmpElementId);
        final long _tmpChildId;
        _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
        _item.setChildId(_tmpChildId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
