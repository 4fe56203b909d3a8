/*
 * Carries out ElementDao over three tables, directions, categories and solutions, on one
 * RoomDatabase. Each table has an INSERT OR IGNORE adapter and a shared DELETE statement, and
 * every insert or delete runs in its own transaction. A direction's superId refers either to a
 * category, when superIsCat is true, or to another direction, when it is false. The two find
 * methods read the directions under one category or under one direction by filtering on both
 * columns. Categories are read all at once, and solutions are looked up by id.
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

public class ElementDao_Impl implements ElementDao {
  /**
   * Shared by every adapter, statement and query; the three insert and three delete methods each
   * open and end a transaction on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDirection;

  private final EntityInsertionAdapter __insertionAdapterOfCategory;

  private final EntityInsertionAdapter __insertionAdapterOfSolution;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDirections;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCategories;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSolutions;

  public ElementDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds a Direction into five placeholders. solutionId and superId are always bound as
    // numbers, and superIsCat is stored as 1 or 0, the values the two find queries compare
    // against.
    this.__insertionAdapterOfDirection = new EntityInsertionAdapter<Direction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `directions`(`id`,`text`,`solutionId`,`superId`,`superIsCat`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Direction value) {
        stmt.bindLong(1, value.getId());
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        stmt.bindLong(3, value.getSolutionId());
        stmt.bindLong(4, value.getSuperId());
        final int _tmpSuperIsCat;
        // SQLite has no separate boolean storage class, so true becomes 1 and false 0; a direction
        // under category 5 is stored with superId 5 and superIsCat 1.
        _tmpSuperIsCat = value.isSuperIsCat() ? 1 : 0;
        stmt.bindLong(5, _tmpSuperIsCat);
      }
    };
    // Binds a Category into six placeholders: the icon and header byte arrays as blobs and the two
    // tags as text, each as SQL NULL when absent.
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `categories`(`id`,`name`,`iconData`,`headerData`,`iconTag`,`headerTag`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getIconData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindBlob(3, value.getIconData());
        }
        if (value.getHeaderData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindBlob(4, value.getHeaderData());
        }
        if (value.getIconTag() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIconTag());
        }
        if (value.getHeaderTag() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHeaderTag());
        }
      }
    };
    // Solutions carry only an id and text, with null text bound as SQL NULL.
    this.__insertionAdapterOfSolution = new EntityInsertionAdapter<Solution>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `solutions`(`id`,`text`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Solution value) {
        stmt.bindLong(1, value.getId());
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
      }
    };
    // Each of the three delete statements empties exactly one table, with no WHERE clause.
    this.__preparedStmtOfDeleteAllDirections = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM directions";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM categories";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllSolutions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM solutions";
        return _query;
      }
    };
  }

  @Override
  public void insertDirections(Direction... directions) {
    // The whole varargs array goes in one transaction. Rows whose key already exists are skipped,
    // and an exception rolls back the rows already inserted in this call. The category and
    // solution inserts below follow the same pattern.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDirection.insert(directions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCategories(Category... categories) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategory.insert(categories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSolutions(Solution... solutions) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSolution.insert(solutions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDirections() {
    // Acquired before and released after the transaction, in finally, so the statement goes back
    // for reuse even when the delete throws; the other two delete methods do the same.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDirections.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDirections.release(_stmt);
    }
  }

  @Override
  public void deleteAllCategories() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCategories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCategories.release(_stmt);
    }
  }

  @Override
  public void deleteAllSolutions() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSolutions.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSolutions.release(_stmt);
    }
  }

  @Override
  public List<Direction> findDirectionsByCategoryId(long catId) {
    // Directions under a category. Only rows flagged superIsCat = 1 match, so a direction whose
    // parent is direction 5 is not returned for category 5 even though both rows hold superId 5.
    final String _sql = "SELECT * FROM directions WHERE superIsCat = 1 AND superId = ?";
    // Pooled query with one bind argument, filled at 1-based index 1 with catId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, catId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfSolutionId = _cursor.getColumnIndexOrThrow("solutionId");
      final int _cursorIndexOfSuperId = _cursor.getColumnIndexOrThrow("superId");
      final int _cursorIndexOfSuperIsCat = _cursor.getColumnIndexOrThrow("superIsCat");
      // Sized to the match count; no match gives an empty list.
      final List<Direction> _result = new ArrayList<Direction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Direction _item;
        _item = new Direction();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final long _tmpSolutionId;
        // getLong yields 0 for a NULL solutionId or superId.
        _tmpSolutionId = _cursor.getLong(_cursorIndexOfSolutionId);
        _item.setSolutionId(_tmpSolutionId);
        final long _tmpSuperId;
        _tmpSuperId = _cursor.getLong(_cursorIndexOfSuperId);
        _item.setSuperId(_tmpSuperId);
        final boolean _tmpSuperIsCat;
        final int _tmp_superIsCat;
        _tmp_superIsCat = _cursor.getInt(_cursorIndexOfSuperIsCat);
        // Any nonzero stored value reads back as true, matching the 1 written on insert.
        _tmpSuperIsCat = _tmp_superIsCat != 0;
        _item.setSuperIsCat(_tmpSuperIsCat);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closed and query returned to the pool on every path, including a failed column
      // lookup.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Direction> findDirectionsBySuperDirection(long dirId) {
    // Directions under another direction: the same superId filter, restricted to superIsCat = 0 so
    // that categories sharing that id number are excluded.
    final String _sql = "SELECT * FROM directions WHERE superIsCat = 0 AND superId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dirId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfSolutionId = _cursor.getColumnIndexOrThrow("solutionId");
      final int _cursorIndexOfSuperId = _cursor.getColumnIndexOrThrow("superId");
      final int _cursorIndexOfSuperIsCat = _cursor.getColumnIndexOrThrow("superIsCat");
      final List<Direction> _result = new ArrayList<Direction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Direction _item;
        _item = new Direction();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        final long _tmpSolutionId;
        _tmpSolutionId = _cursor.getLong(_cursorIndexOfSolutionId);
        _item.setSolutionId(_tmpSolutionId);
        final long _tmpSuperId;
        _tmpSuperId = _cursor.getLong(_cursorIndexOfSuperId);
        _item.setSuperId(_tmpSuperId);
        final boolean _tmpSuperIsCat;
        final int _tmp_superIsCat;
        _tmp_superIsCat = _cursor.getInt(_cursorIndexOfSuperIsCat);
        _tmpSuperIsCat = _tmp_superIsCat != 0;
        _item.setSuperIsCat(_tmpSuperIsCat);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Category> getAllCategories() {
    // Reads every category with no filter and no ORDER BY, so list order is whatever SQLite
    // returns.
    final String _sql = "SELECT * FROM categories";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIconData = _cursor.getColumnIndexOrThrow("iconData");
      final int _cursorIndexOfHeaderData = _cursor.getColumnIndexOrThrow("headerData");
      final int _cursorIndexOfIconTag = _cursor.getColumnIndexOrThrow("iconTag");
      final int _cursorIndexOfHeaderTag = _cursor.getColumnIndexOrThrow("headerTag");
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Category _item;
        _item = new Category();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final byte[] _tmpIconData;
        // getBlob and getString return null for NULL columns, so a category stored without icon,
        // header or tags reads back with those fields null.
        _tmpIconData = _cursor.getBlob(_cursorIndexOfIconData);
        _item.setIconData(_tmpIconData);
        final byte[] _tmpHeaderData;
        _tmpHeaderData = _cursor.getBlob(_cursorIndexOfHeaderData);
        _item.setHeaderData(_tmpHeaderData);
        final String _tmpIconTag;
        _tmpIconTag = _cursor.getString(_cursorIndexOfIconTag);
        _item.setIconTag(_tmpIconTag);
        final String _tmpHeaderTag;
        _tmpHeaderTag = _cursor.getString(_cursorIndexOfHeaderTag);
        _item.setHeaderTag(_tmpHeaderTag);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Solution> findSolutionsById(long solutionId) {
    // Matches on the id column and returns a list, which is empty when no solution has that id.
    final String _sql = "SELECT * FROM solutions WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, solutionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final List<Solution> _result = new ArrayList<Solution>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Solution _item;
        _item = new Solution();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.setText(_tmpText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
